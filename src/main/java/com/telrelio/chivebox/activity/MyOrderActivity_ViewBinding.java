/*
 * Connects MyOrderActivity's annotated fields to the views in its layout and sends tv_filter
 * clicks to onViewClicked. unbind undoes all of it, and it can run only once per binding.
 */
package com.telrelio.chivebox.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.view.SimpleFilterBar;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  private View tvFilterView;

  /**
   * Looks views up from the window's decor view, so the activity's content view must already be
   * set when this runs.
   */
  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    target.filterBar = Utils.findRequiredViewAsType(source, R.id.filterBar, "field 'filterBar'", SimpleFilterBar.class);
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    // tv_filter is both stored in a field and given a click handler, so the View is also kept in
    // tvFilterView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onViewClicked'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    tvFilterView = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.filterBar1 = Utils.findRequiredViewAsType(source, R.id.filterBar1, "field 'filterBar1'", SimpleFilterBar.class);
  }

  /**
   * A second call throws IllegalStateException, because target is cleared first. Fields are set to
   * null and the listener is removed so the views stop referencing the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterBar = null;
    target.fragment = null;
    target.topBar = null;
    target.tvFilter = null;
    target.filterBar1 = null;

    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
  }
}
