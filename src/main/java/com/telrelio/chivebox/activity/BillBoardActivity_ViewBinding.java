/*
 * Binds BillBoardActivity's top bar and tab strip from its layout, searching under the decor view
 * when only the activity is given, and clears both fields on unbind. The ViewPager is not bound
 * here, because the activity looks it up itself.
 */
package com.telrelio.chivebox.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrelio.chivebox.R;

public class BillBoardActivity_ViewBinding implements Unbinder {
  private BillBoardActivity target;

  @UiThread
  public BillBoardActivity_ViewBinding(BillBoardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillBoardActivity_ViewBinding(BillBoardActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.viewpagerTab = Utils.findRequiredViewAsType(source, R.id.viewpager_tab, "field 'viewpagerTab'", SmartTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillBoardActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.viewpagerTab = null;
  }
}
