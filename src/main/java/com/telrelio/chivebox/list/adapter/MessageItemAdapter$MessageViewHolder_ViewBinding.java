/*
 * Looks up the five views of a message list row by id and stores them on MessageViewHolder's
 * fields; unbind nulls those fields and detaches the holder. Each lookup is required and typed, so
 * a layout lacking one of these ids, or holding a view of another class under it, fails when the
 * binding is built rather than later.
 */
package com.telrelio.chivebox.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrelio.chivebox.R;

public class MessageItemAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private MessageItemAdapter.MessageViewHolder target;

  @UiThread
  public MessageItemAdapter$MessageViewHolder_ViewBinding(
      MessageItemAdapter.MessageViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageItemAdapter.MessageViewHolder target = this.target;
    // Calling unbind twice throws, since the first call already cleared target; a binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.ivPhoto = null;
    target.ivLine = null;
    target.tvContent = null;
  }
}
