/*
 * Connects WebViewActivity's fields to views in its layout and sends taps on pact_ok to
 * onViewClicked. The constructor does the binding and unbind reverses it. Each lookup throws when
 * the id is missing or the view has another type, so the layout must hold all four views. unbind
 * may run only once; after it the activity holds no view references and the button has no
 * listener.
 */
package com.altebex.fenghuolun.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altebex.fenghuolun.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from pact_ok.
   */
  private View viewSource;

  @UiThread
  public WebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.biaoti = Utils.findRequiredViewAsType(source, R.id.biaoti, "field 'biaoti'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.pact_ok, "field 'pactOk' and method 'onViewClicked'");
    target.pactOk = Utils.castView(view, R.id.pact_ok, "field 'pactOk'", Button.class);
    viewSource = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.pactWeb = Utils.findRequiredViewAsType(source, R.id.pact_web, "field 'pactWeb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.biaoti = null;
    target.webView = null;
    target.pactOk = null;
    target.pactWeb = null;

    viewSource.setOnClickListener(null);
    viewSource = null;

    this.target = null;
  }
}
