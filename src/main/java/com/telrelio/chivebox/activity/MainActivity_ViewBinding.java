/*
 * Wires MainActivity's two @BindView fields to their views under a root view, and clears them
 * again on unbind.
 */
package com.telrelio.chivebox.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.telrelio.chivebox.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, so a layout change surfaces here at bind time.
    target.mainTabSegment = Utils.findRequiredViewAsType(source, R.id.mainTabSegment, "field 'mainTabSegment'", QMUITabSegment.class);
    target.mainViewPage = Utils.findRequiredViewAsType(source, R.id.mainViewPage, "field 'mainViewPage'", QMUIViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTabSegment = null;
    target.mainViewPage = null;
  }
}
