/*
 * Finds the share screen's picture view and assigns it to ivSharePic. The one-argument constructor
 * searches the window's decor view, so the content view must already be set. unbind clears the
 * field and may run only once.
 */
package com.telrelio.chivebox.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.telrelio.chivebox.R;

public class SharePictureActivity_ViewBinding implements Unbinder {
  private SharePictureActivity target;

  @UiThread
  public SharePictureActivity_ViewBinding(SharePictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharePictureActivity_ViewBinding(SharePictureActivity target, View source) {
    this.target = target;

    // Fails with a message naming the field when the id is missing from the layout or the view has
    // another type.
    target.ivSharePic = Utils.findRequiredViewAsType(source, R.id.iv_share_pic, "field 'ivSharePic'", QMUIRadiusImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSharePic = null;
  }
}
