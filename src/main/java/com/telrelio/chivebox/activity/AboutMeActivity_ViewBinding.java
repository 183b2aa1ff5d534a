/*
 * Binds the two views that AboutMeActivity declares with @BindView, looking them up by id under
 * the activity's decor view, and clears them again on unbind.
 */
package com.telrelio.chivebox.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.telrelio.chivebox.R;

public class AboutMeActivity_ViewBinding implements Unbinder {
  private AboutMeActivity target;

  @UiThread
  public AboutMeActivity_ViewBinding(AboutMeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutMeActivity_ViewBinding(AboutMeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has another type.
    target.groupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'groupListView'", QMUIGroupListView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutMeActivity target = this.target;
    // A second unbind throws here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupListView = null;
    target.topBar = null;
  }
}
