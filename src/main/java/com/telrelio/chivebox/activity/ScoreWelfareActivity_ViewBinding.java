/*
 * Connects ScoreWelfareActivity's annotated fields and its sign-button click handler to views in a
 * layout, and clears them again on unbind. The constructor that takes only the activity uses its
 * window's decor view as the place to search. Each id is looked up with the required-view helpers,
 * so binding stops if a view is missing or has the wrong type. unbind may run only once.
 */
package com.telrelio.chivebox.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.shuhart.stepview.StepView;
import com.telrelio.chivebox.R;

public class ScoreWelfareActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; it is set to null on unbind, which marks the
   * binding as released.
   */
  private ScoreWelfareActivity target;

  /**
   * The sign button is held separately because its click listener has to be removed on unbind.
   */
  private View btnSignView;

  @UiThread
  public ScoreWelfareActivity_ViewBinding(ScoreWelfareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreWelfareActivity_ViewBinding(final ScoreWelfareActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onViewClicked'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", QMUIRoundButton.class);
    btnSignView = view;
    // ButterKnife's debouncing listener drops extra clicks that come right after one another, so a
    // fast double tap calls onViewClicked once.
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
    ScoreWelfareActivity target = this.target;
    // A second unbind call finds the target already null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.stepView = null;
    target.tvScore = null;
    target.btnSign = null;
    target.llList = null;
    target.webview = null;
    target.llScoreDetail = null;

    // Detaching the listener stops the button from still calling into the activity after the
    // binding has been released.
    btnSignView.setOnClickListener(null);
    btnSignView = null;
  }
}
