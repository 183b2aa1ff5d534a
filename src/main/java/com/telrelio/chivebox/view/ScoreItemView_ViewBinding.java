/*
 * Binds three child views of a ScoreItemView to its fields by resource id and clears them again on
 * unbind. The one-argument constructor searches inside the target view itself.
 */
package com.telrelio.chivebox.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrelio.chivebox.R;

public class ScoreItemView_ViewBinding implements Unbinder {
  private ScoreItemView target;

  @UiThread
  public ScoreItemView_ViewBinding(ScoreItemView target) {
    this(target, target);
  }

  @UiThread
  public ScoreItemView_ViewBinding(ScoreItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnScore = Utils.findRequiredViewAsType(source, R.id.btn_score, "field 'btnScore'", QMUIRoundButton.class);
    target.tvProcess = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'tvProcess'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreItemView target = this.target;
    // Because the first unbind sets target to null, a second call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnScore = null;
    target.tvProcess = null;
  }
}
