/*
 * Binds a ScoreWelfareFragment's layout views to its fields and sends sign-button clicks to its
 * onViewClicked method. The constructor does the binding once, and unbind clears it exactly once.
 */
package com.telrelio.chivebox.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.shuhart.stepview.StepView;
import com.telrelio.chivebox.R;

public class ScoreWelfareFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already gone.
   */
  private ScoreWelfareFragment target;

  /**
   * Kept apart from target.btnSign so unbind can still detach the click listener after it has
   * cleared the fragment's fields.
   */
  private View btnSignView;

  @UiThread
  public ScoreWelfareFragment_ViewBinding(final ScoreWelfareFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different type. The quoted text names the
    // field in that error.
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    // Looked up once as a plain View so the same instance can be cast into the field and also get
    // the listener.
    View view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onViewClicked'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", QMUIRoundButton.class);
    btnSignView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", QMUIRoundLinearLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.llScoreDetail = Utils.findRequiredViewAsType(source, R.id.ll_score_detail, "field 'llScoreDetail'", QMUIRoundLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreWelfareFragment target = this.target;
    // A second unbind fails here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepView = null;
    target.tvScore = null;
    target.btnSign = null;
    target.llList = null;
    target.webview = null;
    target.llScoreDetail = null;

    // Dropping the listener stops the button from holding the anonymous class, which refers to the
    // fragment.
    btnSignView.setOnClickListener(null);
    btnSignView = null;
  }
}
