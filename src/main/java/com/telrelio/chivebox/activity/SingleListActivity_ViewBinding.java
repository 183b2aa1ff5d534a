/*
 * Finds the top bar of the single-list screen and assigns it to topBar. The one-argument
 * constructor searches the window's decor view, so the content view must already be set. unbind
 * clears the field and may run only once.
 */
package com.telrelio.chivebox.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrelio.chivebox.R;

public class SingleListActivity_ViewBinding implements Unbinder {
  private SingleListActivity target;

  @UiThread
  public SingleListActivity_ViewBinding(SingleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleListActivity_ViewBinding(SingleListActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleListActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
  }
}
