/*
 * Looks up the four views of a guide list row by id in the row's view and stores each on the
 * matching field of MessageGuideViewHolder; unbind later drops those references. Each lookup is
 * required and typed, so a missing id or a view of another class fails here at bind time. The
 * constructor must run before the holder's fields are read.
 */
package com.telrelio.chivebox.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrelio.chivebox.R;

public class GuideItemAdapter$MessageGuideViewHolder_ViewBinding implements Unbinder {
  private GuideItemAdapter.MessageGuideViewHolder target;

  @UiThread
  public GuideItemAdapter$MessageGuideViewHolder_ViewBinding(
      GuideItemAdapter.MessageGuideViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", QMUIRoundButton.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideItemAdapter.MessageGuideViewHolder target = this.target;
    // A second unbind finds target already null and throws, so a double release is reported.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.ivLine = null;
    target.tvContent = null;
  }
}
