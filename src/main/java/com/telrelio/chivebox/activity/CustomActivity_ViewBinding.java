/*
 * Connects CustomActivity's top bar, RecyclerView and refresh layout fields to the views with
 * matching ids, and clears them again on unbind. The one-argument constructor searches the
 * activity window's decor view. findRequiredViewAsType fails at once if an id is missing or its
 * view has a different type.
 */
package com.telrelio.chivebox.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrelio.chivebox.R;

public class CustomActivity_ViewBinding implements Unbinder {
  private CustomActivity target;

  @UiThread
  public CustomActivity_ViewBinding(CustomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomActivity_ViewBinding(CustomActivity target, View source) {
    this.target = target;

    target.mainRecycleView = Utils.findRequiredViewAsType(source, R.id.main_recycleView, "field 'mainRecycleView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainRecycleView = null;
    target.swipeRefreshLayout = null;
    target.topBar = null;
  }
}
