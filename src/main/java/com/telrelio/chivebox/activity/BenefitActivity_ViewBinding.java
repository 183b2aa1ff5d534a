/*
 * Wires BenefitActivity's @BindView fields and its @OnClick handler to the layout. The constructor
 * finds each view under the given source and stores it in the matching activity field; the source
 * is the decor view when only the activity is passed. For the seven clickable ids it also attaches
 * a debouncing listener that forwards the clicked view to onViewClicked. It keeps its own
 * references to those seven views, so unbind can remove their listeners after clearing the
 * activity's fields. unbind may run only once.
 */
package com.telrelio.chivebox.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrelio.chivebox.R;

public class BenefitActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses that null as its marker that the
   * bindings were already cleared.
   */
  private BenefitActivity target;

  /**
   * These references exist only so unbind can remove the listener from each clickable view after
   * the activity's own fields have been nulled.
   */
  private View ivBackView;
  private View btnWithdrawView;
  private View llReallyEarningView;
  private View llNowMonthEarningView;
  private View llLastMonthEarningView;
  private View tvTodayView;
  private View tvYesterdayView;

  @UiThread
  public BenefitActivity_ViewBinding(BenefitActivity target) {
    // This form searches the whole window, so it must be used after setContentView has inflated
    // activity_benefit.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BenefitActivity_ViewBinding(final BenefitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming both the field and the method if the id is
    // missing; castView then checks that the view is the expected type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling doClick. The clicked
    // view p0 is passed on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one step and get no listener.
    target.tvBenefitMoney = Utils.findRequiredViewAsType(source, R.id.tv_benefit_money, "field 'tvBenefitMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onViewClicked'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", QMUIRoundButton.class);
    btnWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReallyEarning = Utils.findRequiredViewAsType(source, R.id.tv_really_earning, "field 'tvReallyEarning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_really_earning, "field 'llReallyEarning' and method 'onViewClicked'");
    target.llReallyEarning = Utils.castView(view, R.id.ll_really_earning, "field 'llReallyEarning'", LinearLayout.class);
    llReallyEarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNowMonthEarning = Utils.findRequiredViewAsType(source, R.id.tv_now_month_earning, "field 'tvNowMonthEarning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_now_month_earning, "field 'llNowMonthEarning' and method 'onViewClicked'");
    target.llNowMonthEarning = Utils.castView(view, R.id.ll_now_month_earning, "field 'llNowMonthEarning'", LinearLayout.class);
    llNowMonthEarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLastMonthEarning = Utils.findRequiredViewAsType(source, R.id.tv_last_month_earning, "field 'tvLastMonthEarning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_last_month_earning, "field 'llLastMonthEarning' and method 'onViewClicked'");
    target.llLastMonthEarning = Utils.castView(view, R.id.ll_last_month_earning, "field 'llLastMonthEarning'", LinearLayout.class);
    llLastMonthEarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tv_today and tv_yesterday labels are clickable, unlike the count and earning cells
    // beside them.
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'onViewClicked'");
    target.tvToday = Utils.castView(view, R.id.tv_today, "field 'tvToday'", TextView.class);
    tvTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTodayCount = Utils.findRequiredViewAsType(source, R.id.tv_today_count, "field 'tvTodayCount'", TextView.class);
    target.tvTodayEarning = Utils.findRequiredViewAsType(source, R.id.tv_today_earning, "field 'tvTodayEarning'", TextView.class);
    target.tvTodayOther = Utils.findRequiredViewAsType(source, R.id.tv_today_other, "field 'tvTodayOther'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_yesterday, "field 'tvYesterday' and method 'onViewClicked'");
    target.tvYesterday = Utils.castView(view, R.id.tv_yesterday, "field 'tvYesterday'", TextView.class);
    tvYesterdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYesterdayCount = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_count, "field 'tvYesterdayCount'", TextView.class);
    target.tvYesterdayEarning = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_earning, "field 'tvYesterdayEarning'", TextView.class);
    target.tvYesterdayOther = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_other, "field 'tvYesterdayOther'", TextView.class);
    // groupListView is bound but gets no listener here; its rows take their click handling from
    // the QMUI section built in doOnCreate.
    target.groupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'groupListView'", QMUIGroupListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and then nulling the field makes any later call hit the
    // IllegalStateException below.
    BenefitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.ivBack = null;
    target.tvBenefitMoney = null;
    target.btnWithdraw = null;
    target.tvReallyEarning = null;
    target.llReallyEarning = null;
    target.tvNowMonthEarning = null;
    target.llNowMonthEarning = null;
    target.tvLastMonthEarning = null;
    target.llLastMonthEarning = null;
    target.tvToday = null;
    target.tvTodayCount = null;
    target.tvTodayEarning = null;
    target.tvTodayOther = null;
    target.tvYesterday = null;
    target.tvYesterdayCount = null;
    target.tvYesterdayEarning = null;
    target.tvYesterdayOther = null;
    target.groupListView = null;

    // Each listener holds the target captured as final in the constructor, so setting it to null
    // breaks the link from the view back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
    llReallyEarningView.setOnClickListener(null);
    llReallyEarningView = null;
    llNowMonthEarningView.setOnClickListener(null);
    llNowMonthEarningView = null;
    llLastMonthEarningView.setOnClickListener(null);
    llLastMonthEarningView = null;
    tvTodayView.setOnClickListener(null);
    tvTodayView = null;
    tvYesterdayView.setOnClickListener(null);
    tvYesterdayView = null;
  }
}
