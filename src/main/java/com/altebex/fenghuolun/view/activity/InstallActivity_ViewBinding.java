/*
 * Binds InstallActivity's two LinearLayout entries and forwards their clicks, through a debouncing
 * listener, to onViewClicked. The views are kept in view2131230959 and view2131230958 so unbind
 * can remove the listeners later.
 */
package com.altebex.fenghuolun.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altebex.fenghuolun.R;

public class InstallActivity_ViewBinding<T extends InstallActivity> implements Unbinder {
  protected T target;

  private View view2131230959;

  private View view2131230958;

  @UiThread
  public InstallActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when install_pass is missing from source, and names the field and
    // method from the quoted text in its message.
    view = Utils.findRequiredView(source, R.id.install_pass, "field 'installPass' and method 'onViewClicked'");
    target.installPass = Utils.castView(view, R.id.install_pass, "field 'installPass'", LinearLayout.class);
    view2131230959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.install_gx, "field 'installGx' and method 'onViewClicked'");
    target.installGx = Utils.castView(view, R.id.install_gx, "field 'installGx'", LinearLayout.class);
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; after it clears target, a second call throws instead of touching the view
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.installPass = null;
    target.installGx = null;

    // Removing the listeners drops the target they captured, so the views no longer reference the
    // activity.
    view2131230959.setOnClickListener(null);
    view2131230959 = null;
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
  }
}
