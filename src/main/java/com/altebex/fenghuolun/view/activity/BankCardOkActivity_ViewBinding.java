/*
 * Connects BankCardOkActivity's annotated fields and click methods to the views of an inflated
 * layout, and undoes that on request. The constructor looks up each id in source, casts the view
 * to the field's type and stores it on target. For the three clickable views it also keeps the
 * view and installs a debouncing listener that forwards to the matching onViewClicked overload.
 * unbind clears the fields and the listeners, and works only once per binding.
 */
package com.altebex.fenghuolun.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altebex.fenghuolun.R;

public class BankCardOkActivity_ViewBinding<T extends BankCardOkActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener after the target's field has already been nulled.
   */
  private View bankCardOkDhView;

  private View bankCardLijiView;

  private View zaixianKefuView;

  @UiThread
  public BankCardOkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field if the id is missing or
    // the view has another type, so a layout change shows up at bind time.
    target.bankCardImg = Utils.findRequiredViewAsType(source, R.id.bank_card_ok_img, "field 'bankCardImg'", ImageView.class);
    target.bankCardEnter = Utils.findRequiredViewAsType(source, R.id.bank_card_ok_enter, "field 'bankCardEnter'", TextView.class);
    target.bankCardName = Utils.findRequiredViewAsType(source, R.id.bank_card_ok_name, "field 'bankCardName'", TextView.class);
    target.bankCardTime = Utils.findRequiredViewAsType(source, R.id.bank_card_ok_time, "field 'bankCardTime'", TextView.class);
    // Found once and used for both the field and the listener. The quoted text names both members,
    // so a failure says which ones needed the view.
    view = Utils.findRequiredView(source, R.id.bank_card_ok_dh, "field 'bankCardOkDh' and method 'onViewClicked'");
    target.bankCardOkDh = Utils.castView(view, R.id.bank_card_ok_dh, "field 'bankCardOkDh'", LinearLayout.class);
    bankCardOkDhView = view;
    // DebouncingOnClickListener ignores a click that follows another debounced click too closely,
    // so a fast double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_card_ok_liji, "field 'bankCardLiji' and method 'onViewClicked'");
    target.bankCardLiji = Utils.castView(view, R.id.bank_card_ok_liji, "field 'bankCardLiji'", Button.class);
    bankCardLijiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zaixian_kefu, "field 'zaixianKefu' and method 'onViewClicked'");
    target.zaixianKefu = Utils.castView(view, R.id.zaixian_kefu, "field 'zaixianKefu'", LinearLayout.class);
    zaixianKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This row uses the no-argument overload, so it needs no id switch.
        target.onViewClicked();
      }
    });
    target.bankCardFail = Utils.findRequiredViewAsType(source, R.id.bank_card_fail, "field 'bankCardFail'", TextView.class);
    target.authenticatingIdText = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'authenticatingIdText'", TextView.class);
    target.bankCardOkTel = Utils.findRequiredViewAsType(source, R.id.bank_card_ok_tel, "field 'bankCardOkTel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing the views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bankCardImg = null;
    target.bankCardEnter = null;
    target.bankCardName = null;
    target.bankCardTime = null;
    target.bankCardOkDh = null;
    target.bankCardLiji = null;
    target.zaixianKefu = null;
    target.bankCardFail = null;
    target.authenticatingIdText = null;
    target.bankCardOkTel = null;

    // Listeners are removed from the kept views, so those views no longer reach target through the
    // listener closures.
    bankCardOkDhView.setOnClickListener(null);
    bankCardOkDhView = null;
    bankCardLijiView.setOnClickListener(null);
    bankCardLijiView = null;
    zaixianKefuView.setOnClickListener(null);
    zaixianKefuView = null;

    this.target = null;
  }
}
