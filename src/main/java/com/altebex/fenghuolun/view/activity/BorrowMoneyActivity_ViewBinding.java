/*
 * Connects BorrowMoneyActivity's annotated fields to the views of an inflated layout and undoes
 * that on request. The constructor finds each id in source, casts the view to the field's type and
 * stores it on target. Only the confirm button also gets a debouncing click listener, which
 * forwards to onViewClicked. unbind nulls every field, removes that listener and works only once
 * per binding.
 */
package com.altebex.fenghuolun.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altebex.fenghuolun.R;
import com.altebex.fenghuolun.view.MyGridView;

public class BorrowMoneyActivity_ViewBinding<T extends BorrowMoneyActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the listener after the target's moneyOk field has been nulled.
   */
  private View moneyOkView;

  @UiThread
  public BorrowMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.money_ok, "field 'moneyOk' and method 'onViewClicked'");
    target.moneyOk = Utils.castView(view, R.id.money_ok, "field 'moneyOk'", Button.class);
    moneyOkView = view;
    // Debounced, so a rapid double tap on confirm reaches onViewClicked only once and opens the
    // next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lGa = Utils.findRequiredViewAsType(source, R.id.l_ga, "field 'lGa'", LinearLayout.class);
    target.lGb = Utils.findRequiredViewAsType(source, R.id.l_gb, "field 'lGb'", LinearLayout.class);
    target.lGc = Utils.findRequiredViewAsType(source, R.id.l_gc, "field 'lGc'", LinearLayout.class);
    target.borrowDays = Utils.findRequiredViewAsType(source, R.id.borrow_days, "field 'borrowDays'", TextView.class);
    target.interestFee = Utils.findRequiredViewAsType(source, R.id.interest_fee, "field 'interestFee'", TextView.class);
    target.manageFee = Utils.findRequiredViewAsType(source, R.id.manage_fee, "field 'manageFee'", TextView.class);
    target.transferredAmount = Utils.findRequiredViewAsType(source, R.id.transferred_amount, "field 'transferredAmount'", TextView.class);
    target.bankcardName = Utils.findRequiredViewAsType(source, R.id.bankcard_name, "field 'bankcardName'", TextView.class);
    target.borrowFormula = Utils.findRequiredViewAsType(source, R.id.borrow_formula, "field 'borrowFormula'", TextView.class);
    // The grid is bound as MyGridView, so the layout must declare that class for this id or
    // binding fails.
    target.borrowGridview = Utils.findRequiredViewAsType(source, R.id.borrow_gridview, "field 'borrowGridview'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here rather than touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moneyOk = null;
    target.lGa = null;
    target.lGb = null;
    target.lGc = null;
    target.borrowDays = null;
    target.interestFee = null;
    target.manageFee = null;
    target.transferredAmount = null;
    target.bankcardName = null;
    target.borrowFormula = null;
    target.borrowGridview = null;

    moneyOkView.setOnClickListener(null);
    moneyOkView = null;

    this.target = null;
  }
}
