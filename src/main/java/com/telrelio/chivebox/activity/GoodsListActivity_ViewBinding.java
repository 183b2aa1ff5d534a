/*
 * Binds GoodsListActivity's back button, search box, search container, filter bar and fragment
 * container by id, and sends back-button clicks to onViewClicked through a debouncing listener.
 * unbind() clears those fields and the listener, and throws if it is called a second time.
 */
package com.telrelio.chivebox.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.view.SimpleFilterBar;

public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity target;

  private View btnBackView;

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    // Searches the whole window, so the activity's layout must already be in place or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    // Kept so unbind() can remove the listener, which holds the activity through the captured
    // target.
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rlMainSearch = Utils.findRequiredViewAsType(source, R.id.rl_main_search, "field 'rlMainSearch'", QMUIRoundLinearLayout.class);
    target.filterBar = Utils.findRequiredViewAsType(source, R.id.filterBar, "field 'filterBar'", SimpleFilterBar.class);
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.etSearch = null;
    target.rlMainSearch = null;
    target.filterBar = null;
    target.fragment = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
