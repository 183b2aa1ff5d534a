/*
 * Finds the text view and the top bar of the simple text screen and assigns them to the activity's
 * fields. The one-argument constructor searches the window's decor view, so the content view must
 * already be set. unbind nulls both fields and may run only once.
 */
package com.telrelio.chivebox.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrelio.chivebox.R;

public class SimpleTextActivity_ViewBinding implements Unbinder {
  private SimpleTextActivity target;

  @UiThread
  public SimpleTextActivity_ViewBinding(SimpleTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleTextActivity_ViewBinding(SimpleTextActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent from the layout or
    // the view has the wrong type.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleTextActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.topBar = null;
  }
}
