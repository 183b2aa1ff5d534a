/*
 * Binds SingleListFragment's refresh layout and list to views found by id in the fragment's view;
 * unbind clears both fields and the target, so the fragment no longer holds the views once it has
 * run.
 */
package com.telrelio.chivebox.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrelio.chivebox.R;

/**
 * Binds the refresh layout and the list. findRequiredViewAsType throws if a view is missing or has
 * another type.
 */
public class SingleListFragment_ViewBinding implements Unbinder {
  private SingleListFragment target;

  /**
   * Takes the fragment's root view directly; unlike WithdrawActivity_ViewBinding there is no form
   * that looks in a window.
   */
  @UiThread
  public SingleListFragment_ViewBinding(SingleListFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleListFragment target = this.target;
    // A second unbind throws, so each binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
