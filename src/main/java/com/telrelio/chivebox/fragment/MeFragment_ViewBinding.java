/*
 * Wires MeFragment's annotated fields and its click handler to the inflated view hierarchy, and
 * later removes that wiring. The constructor looks up each id in source, casts the view to the
 * field's type and stores it on the target. The eleven clickable views also get a
 * DebouncingOnClickListener that passes the clicked view to target.onViewClicked. Each clickable
 * view is kept in its own field so unbind can detach its listener. unbind clears the target
 * reference first, nulls every injected field, then removes the listeners; a second call throws
 * IllegalStateException.
 */
package com.telrelio.chivebox.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrelio.chivebox.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is set to null by unbind and serves as the marker that the bindings
   * are already cleared.
   */
  private MeFragment target;

  /**
   * The clickable views are kept here apart from the target's fields, so unbind can still reach
   * them after it has nulled those fields.
   */
  private View btnInviteView;
  private View btnSettingView;
  private View btnMessageView;
  private View earningsView;
  private View orderView;
  private View fansView;
  private View inviteView;
  private View collectionView;
  private View newerView;
  private View helperView;
  private View scoreView;

  /**
   * Must run on the UI thread. A missing id or a view of the wrong type throws from ButterKnife's
   * Utils with the quoted description in the message, so a layout mismatch fails at bind time, not
   * later as a null field.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable lookup: the plain View gets the listener, and
    // its cast form goes into the field.
    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", QMUIRadiusImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    // The description names both the field and the method because this one view feeds both, so an
    // error message points at both uses.
    view = Utils.findRequiredView(source, R.id.btn_invite, "field 'btnInvite' and method 'onViewClicked'");
    target.btnInvite = Utils.castView(view, R.id.btn_invite, "field 'btnInvite'", QMUIRoundButton.class);
    btnInviteView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, which keeps a double tap from
    // starting the same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views call the same method; MeFragment tells them apart by switching on
        // the view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'onViewClicked'");
    target.btnSetting = Utils.castView(view, R.id.btn_setting, "field 'btnSetting'", ImageView.class);
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'onViewClicked'");
    target.btnMessage = Utils.castView(view, R.id.btn_message, "field 'btnMessage'", ImageView.class);
    btnMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept for unbinding.
    target.tvFansNumber = Utils.findRequiredViewAsType(source, R.id.tv_fans_number, "field 'tvFansNumber'", TextView.class);
    target.tvScoreValue = Utils.findRequiredViewAsType(source, R.id.tv_score_value, "field 'tvScoreValue'", TextView.class);
    target.tvWithdrawalNumber = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_number, "field 'tvWithdrawalNumber'", TextView.class);
    target.tvWithdrawalingNumber = Utils.findRequiredViewAsType(source, R.id.tv_withdrawaling_number, "field 'tvWithdrawalingNumber'", TextView.class);
    target.tvWithdrawaledNumber = Utils.findRequiredViewAsType(source, R.id.tv_withdrawaled_number, "field 'tvWithdrawaledNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_earnings, "field 'llEarnings' and method 'onViewClicked'");
    target.llEarnings = Utils.castView(view, R.id.ll_earnings, "field 'llEarnings'", LinearLayout.class);
    earningsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "field 'llOrder' and method 'onViewClicked'");
    target.llOrder = Utils.castView(view, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onViewClicked'");
    target.llFans = Utils.castView(view, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "field 'llInvite' and method 'onViewClicked'");
    target.llInvite = Utils.castView(view, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection, "field 'llCollection' and method 'onViewClicked'");
    target.llCollection = Utils.castView(view, R.id.ll_collection, "field 'llCollection'", LinearLayout.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_newer, "field 'llNewer' and method 'onViewClicked'");
    target.llNewer = Utils.castView(view, R.id.ll_newer, "field 'llNewer'", LinearLayout.class);
    newerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_helper, "field 'llHelper' and method 'onViewClicked'");
    target.llHelper = Utils.castView(view, R.id.ll_helper, "field 'llHelper'", LinearLayout.class);
    helperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_score, "field 'llScore' and method 'onViewClicked'");
    target.llScore = Utils.castView(view, R.id.ll_score, "field 'llScore'", LinearLayout.class);
    scoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every lookup is independent of the others, so binding this field last has no effect on the
    // rest.
    target.btnLevel = Utils.findRequiredViewAsType(source, R.id.btn_level, "field 'btnLevel'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is cleared before the injected views are nulled through
    // it.
    MeFragment target = this.target;
    // Guards against a second unbind, which would otherwise meet the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the injected views drops the fragment's references to the old hierarchy once its
    // view is gone.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvInviteCode = null;
    target.btnInvite = null;
    target.btnSetting = null;
    target.btnMessage = null;
    target.tvFansNumber = null;
    target.tvScoreValue = null;
    target.tvWithdrawalNumber = null;
    target.tvWithdrawalingNumber = null;
    target.tvWithdrawaledNumber = null;
    target.llEarnings = null;
    target.llOrder = null;
    target.llFans = null;
    target.llInvite = null;
    target.llCollection = null;
    target.llNewer = null;
    target.llHelper = null;
    target.llScore = null;
    target.btnLevel = null;

    // Detaching each listener breaks the link from the view back to the target, because every
    // listener holds the final target parameter.
    btnInviteView.setOnClickListener(null);
    btnInviteView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
    btnMessageView.setOnClickListener(null);
    btnMessageView = null;
    earningsView.setOnClickListener(null);
    earningsView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    newerView.setOnClickListener(null);
    newerView = null;
    helperView.setOnClickListener(null);
    helperView = null;
    scoreView.setOnClickListener(null);
    scoreView = null;
  }
}
