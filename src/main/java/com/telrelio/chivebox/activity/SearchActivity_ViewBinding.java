/*
 * Connects SearchActivity's annotated fields and its cancel-button click handler to views in a
 * layout, and clears them on unbind. The constructor that takes only the activity looks up views
 * under its window's decor view. Each id is found with the required-view helpers, which stop
 * binding if a view is missing or has the wrong type. unbind nulls every field and detaches the
 * click listener, and may run only once.
 */
package com.telrelio.chivebox.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.telrelio.chivebox.R;

import me.gujun.android.taggroup.TagGroup;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The cancel button is kept here so that its listener can be removed on unbind.
   */
  private View btnCancelView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rlMainSearch = Utils.findRequiredViewAsType(source, R.id.rl_main_search, "field 'rlMainSearch'", QMUIRoundLinearLayout.class);
    View view;
    // One lookup serves both the field and the click method, so the error text names both of them.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", QMUIRoundButton.class);
    btnCancelView = view;
    // The debouncing listener ignores rapid repeat taps, so onViewClicked finishes the activity
    // only once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'tagGroup'", TagGroup.class);
    target.tagHotGroup = Utils.findRequiredViewAsType(source, R.id.tag_hot_group, "field 'tagHotGroup'", TagGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A null target means unbind already ran, and calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rlMainSearch = null;
    target.btnCancel = null;
    target.tagGroup = null;
    target.tagHotGroup = null;

    // Removing the listener stops later taps from calling the released activity.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
