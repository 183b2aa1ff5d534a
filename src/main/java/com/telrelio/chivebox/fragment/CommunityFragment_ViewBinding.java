/*
 * Binds the tab bar and pager of CommunityFragment by view ID when constructed. unbind clears both
 * fields, so the fragment no longer holds those views.
 */
package com.telrelio.chivebox.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.telrelio.chivebox.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  @UiThread
  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    // Required lookups throw when the view is missing or of another type, naming the field in the
    // message.
    target.communityTabSegment = Utils.findRequiredViewAsType(source, R.id.communityTabSegment, "field 'communityTabSegment'", QMUITabSegment.class);
    target.communityViewPager = Utils.findRequiredViewAsType(source, R.id.communityViewPager, "field 'communityViewPager'", QMUIViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // A second unbind fails here, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.communityTabSegment = null;
    target.communityViewPager = null;
  }
}
