/*
 * Binds the password-reset form of a ForgetPassActivity to its views. The constructor looks up
 * four EditText fields and two Button fields in source, and sends clicks on both buttons to the
 * target's onViewClicked. unbind undoes all of it. The two clicked views are kept in
 * view2131230933 and view2131230930 only so unbind can detach their listeners, and unbind may run
 * only once.
 */
package com.altebex.fenghuolun.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altebex.fenghuolun.R;

public class ForgetPassActivity_ViewBinding<T extends ForgetPassActivity> implements Unbinder {
  protected T target;

  private View view2131230933;

  private View view2131230930;

  @UiThread
  public ForgetPassActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and uses the quoted text to name the field in the message.
    target.forRegisterMobile = Utils.findRequiredViewAsType(source, R.id.for_register_mobile, "field 'forRegisterMobile'", EditText.class);
    target.forRegisterValid = Utils.findRequiredViewAsType(source, R.id.for_register_valid, "field 'forRegisterValid'", EditText.class);
    view = Utils.findRequiredView(source, R.id.for_register_validcode, "field 'forRegisterValidcode' and method 'onViewClicked'");
    target.forRegisterValidcode = Utils.castView(view, R.id.for_register_validcode, "field 'forRegisterValidcode'", Button.class);
    view2131230933 = view;
    // The debouncing listener drops any click that arrives before the main thread has run the
    // reset posted by the previous click, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.forRegisterPassword = Utils.findRequiredViewAsType(source, R.id.for_register_password, "field 'forRegisterPassword'", EditText.class);
    target.forOkPassword = Utils.findRequiredViewAsType(source, R.id.for_ok_password, "field 'forOkPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.for_register_ok, "field 'forRegisterOk' and method 'onViewClicked'");
    target.forRegisterOk = Utils.castView(view, R.id.for_register_ok, "field 'forRegisterOk'", Button.class);
    view2131230930 = view;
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
    // A second unbind fails here instead of calling setOnClickListener on the view fields that
    // were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forRegisterMobile = null;
    target.forRegisterValid = null;
    target.forRegisterValidcode = null;
    target.forRegisterPassword = null;
    target.forOkPassword = null;
    target.forRegisterOk = null;

    // Each anonymous listener holds target, so clearing the listeners stops these views from
    // keeping the activity reachable.
    view2131230933.setOnClickListener(null);
    view2131230933 = null;
    view2131230930.setOnClickListener(null);
    view2131230930 = null;
  }
}
