/*
 * Finds the views HomePageFragment uses in its inflated view, assigns them to its fields and gives
 * the four clickable ones one shared listener; unbind undoes all of it. The viewSource fields keep
 * the clickable views so their listeners can be removed after the fragment's fields are cleared.
 */
package com.altebex.fenghuolun.view.fragment;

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

/**
 * Binds the credit figures and the four home buttons of HomePageFragment; the buttons' clicks go
 * to its onViewClicked.
 */
public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  /**
   * Null after unbind; that is how a second unbind is caught.
   */
  protected T target;

  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  @UiThread
  public HomePageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted text if the id is missing or of another type, so the layout must hold
    // all six ids.
    target.undrawn = Utils.findRequiredViewAsType(source, R.id.undrawn, "field 'undrawn'", TextView.class);
    target.remainingUndrawn = Utils.findRequiredViewAsType(source, R.id.remaining_undrawn, "field 'remainingUndrawn'", TextView.class);
    // One listener for all four views; the fragment tells them apart by id. Debouncing ignores
    // further clicks until the main thread has run its pending work.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    view = Utils.findRequiredView(source, R.id.approve_ok, "field 'approveOk' and method 'onViewClicked'");
    // castView checks the type, so approve_ok must be a LinearLayout in the layout;
    // borrow_money_ok must be a Button.
    target.approveOk = Utils.castView(view, R.id.approve_ok, "field 'approveOk'", LinearLayout.class);
    viewSource = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.chaxun, "field 'chaxun' and method 'onViewClicked'");
    target.chaxun = Utils.castView(view, R.id.chaxun, "field 'chaxun'", LinearLayout.class);
    viewSource1 = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.huankuan, "field 'huankuan' and method 'onViewClicked'");
    target.huankuan = Utils.castView(view, R.id.huankuan, "field 'huankuan'", LinearLayout.class);
    viewSource2 = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.borrow_money_ok, "field 'borrow_money_ok' and method 'onViewClicked'");
    target.borrow_money_ok = Utils.castView(view, R.id.borrow_money_ok, "field 'borrow_money_ok'", Button.class);
    viewSource3 = view;
    view.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.undrawn = null;
    target.remainingUndrawn = null;
    target.approveOk = null;
    target.chaxun = null;
    target.huankuan = null;
    target.borrow_money_ok = null;

    // Removing the listeners drops their hold on the fragment through target.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;

    this.target = null;
  }
}
