/*
 * Binds ShareMoneyFragment's poster image, invite-code text and its copy and share buttons to the
 * fragment's fields. Clicks on either button go to onViewClicked with the clicked view. unbind
 * clears the fields and listeners and throws if it is called a second time.
 */
package com.telrelio.chivebox.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrelio.chivebox.R;

public class ShareMoneyFragment_ViewBinding implements Unbinder {
  private ShareMoneyFragment target;

  /**
   * Button views kept so unbind can detach their listeners after the fields are cleared.
   */
  private View btnCopyView;

  private View btnSharePostView;

  @UiThread
  public ShareMoneyFragment_ViewBinding(final ShareMoneyFragment target, View source) {
    this.target = target;

    target.ivPost = Utils.findRequiredViewAsType(source, R.id.iv_post, "field 'ivPost'", QMUIRadiusImageView.class);
    // The quoted text names both the field and the method for the error raised when the view is
    // missing.
    View view = Utils.findRequiredView(source, R.id.btn_copy, "field 'btnCopy' and method 'onViewClicked'");
    target.btnCopy = Utils.castView(view, R.id.btn_copy, "field 'btnCopy'", QMUIRoundButton.class);
    btnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // The same local variable is reused for the second button.
    view = Utils.findRequiredView(source, R.id.btn_share_post, "field 'btnSharePost' and method 'onViewClicked'");
    target.btnSharePost = Utils.castView(view, R.id.btn_share_post, "field 'btnSharePost'", QMUIRoundButton.class);
    btnSharePostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareMoneyFragment target = this.target;
    // Throws on a repeated unbind, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPost = null;
    target.btnCopy = null;
    target.btnSharePost = null;
    target.tvInviteCode = null;

    // Removes the listeners, which refer to the fragment through the anonymous classes.
    btnCopyView.setOnClickListener(null);
    btnCopyView = null;
    btnSharePostView.setOnClickListener(null);
    btnSharePostView = null;
  }
}
