/*
 * Binds MainFragment's refresh layout, search bar, message button and list by view ID. Clicks on
 * the search bar and the message button are routed to onViewClicked. unbind clears the four fields
 * and removes both click listeners, so the views stop calling the fragment.
 */
package com.telrelio.chivebox.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.telrelio.chivebox.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Kept so that unbind can detach the click listeners set in the constructor.
   */
  private View rlMainSearchClickable;
  private View btnMessageClickable;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The message names both the field and the method, since this one view serves both.
    view = Utils.findRequiredView(source, R.id.rl_main_search, "field 'rlMainSearch' and method 'onViewClicked'");
    target.rlMainSearch = Utils.castView(view, R.id.rl_main_search, "field 'rlMainSearch'", QMUIRoundRelativeLayout.class);
    rlMainSearchClickable = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'onViewClicked'");
    target.btnMessage = Utils.castView(view, R.id.btn_message, "field 'btnMessage'", ImageView.class);
    btnMessageClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mainRecycleView = Utils.findRequiredViewAsType(source, R.id.main_recycleView, "field 'mainRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rlMainSearch = null;
    target.btnMessage = null;
    target.mainRecycleView = null;

    // The listeners are removed as well as the fields cleared, because the views could otherwise
    // still call onViewClicked on the fragment.
    rlMainSearchClickable.setOnClickListener(null);
    rlMainSearchClickable = null;
    btnMessageClickable.setOnClickListener(null);
    btnMessageClickable = null;
  }
}
