/*
 * Connects AccountFragment's eight view fields to its layout and sends taps on six of them to
 * onViewClicked. The tapped view is passed along so the fragment can branch on its id. The
 * constructor looks each id up in the given root view and throws when a view is missing or has
 * another type. unbind undoes everything and may run only once. Views that get click listeners are
 * also kept in the viewSource fields so unbind can detach those listeners.
 */
package com.altebex.fenghuolun.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altebex.fenghuolun.R;

public class AccountFragment_ViewBinding<T extends AccountFragment> implements Unbinder {
  protected T target;

  /**
   * viewSource through viewSource5 hold, in order, nav_my_rz, my_approve, my_feilvchaxun,
   * my_guanyu, my_lianxi and my_sezhi, the six views given listeners.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  @UiThread
  public AccountFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns the untyped view, which is needed both for the cast and for
    // attaching the listener.
    view = Utils.findRequiredView(source, R.id.nav_my_rz, "field 'navMyRz' and method 'onViewClicked'");
    target.navMyRz = Utils.castView(view, R.id.nav_my_rz, "field 'navMyRz'", TextView.class);
    viewSource = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // nav_my_dr and nav_my_tel only display text, so they get no listener and no viewSource slot.
    target.navMyDr = Utils.findRequiredViewAsType(source, R.id.nav_my_dr, "field 'navMyDr'", TextView.class);
    target.navMyTel = Utils.findRequiredViewAsType(source, R.id.nav_my_tel, "field 'navMyTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_approve, "field 'myApprove' and method 'onViewClicked'");
    target.myApprove = Utils.castView(view, R.id.my_approve, "field 'myApprove'", LinearLayout.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_feilvchaxun, "field 'myfeilvchaxun' and method 'onViewClicked'");
    target.myfeilvchaxun = Utils.castView(view, R.id.my_feilvchaxun, "field 'myfeilvchaxun'", LinearLayout.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_guanyu, "field 'myGuanyu' and method 'onViewClicked'");
    target.myGuanyu = Utils.castView(view, R.id.my_guanyu, "field 'myGuanyu'", LinearLayout.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_lianxi, "field 'myLianxi' and method 'onViewClicked'");
    target.myLianxi = Utils.castView(view, R.id.my_lianxi, "field 'myLianxi'", LinearLayout.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_sezhi, "field 'mySezhi' and method 'onViewClicked'");
    target.mySezhi = Utils.castView(view, R.id.my_sezhi, "field 'mySezhi'", LinearLayout.class);
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navMyRz = null;
    target.navMyDr = null;
    target.navMyTel = null;
    target.myApprove = null;
    target.myfeilvchaxun = null;
    target.myGuanyu = null;
    target.myLianxi = null;
    target.mySezhi = null;

    // Removing the listeners releases the anonymous listeners, each of which captures target and
    // so holds on to the fragment.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;

    // Cleared last, so an exception above leaves the binding still marked as bound.
    this.target = null;
  }
}
