/*
 * Wires FavoriteGoodListActivity's ButterKnife fields to views found in the layout and routes
 * clicks on the select-all box and the cancel button to onViewClicked. The constructor fills the
 * fields. unbind empties them and removes the two click listeners, and it may run only once.
 */
package com.telrelio.chivebox.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrelio.chivebox.R;

public class FavoriteGoodListActivity_ViewBinding implements Unbinder {
  private FavoriteGoodListActivity target;

  private View cbAllView;

  private View btnCancelView;

  @UiThread
  public FavoriteGoodListActivity_ViewBinding(FavoriteGoodListActivity target) {
    // With no source view given, the views are looked up across the activity's whole window
    // through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoriteGoodListActivity_ViewBinding(final FavoriteGoodListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The quoted text names the field in
    // that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cbAll' and method 'onViewClicked'");
    target.cbAll = Utils.castView(view, R.id.cb_all, "field 'cbAll'", CheckedTextView.class);
    // Kept so unbind can detach the click listener later, after the activity's own field has been
    // cleared.
    cbAllView = view;
    // This debounced listener forwards to the activity's single click handler, which switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", QMUIRoundButton.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteGoodListActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.cbAll = null;
    target.btnCancel = null;
    target.rlBottom = null;

    cbAllView.setOnClickListener(null);
    cbAllView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
