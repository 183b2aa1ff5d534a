/*
 * Wires InputInviteCodeActivity's annotated fields and its onViewClicked handler to the views
 * found by id, and reverses that wiring in unbind. Submit and the default-code text get click
 * listeners, and both forward to the same method, which tells them apart by id.
 */
package com.telrelio.chivebox.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrelio.chivebox.R;

public class InputInviteCodeActivity_ViewBinding implements Unbinder {
  private InputInviteCodeActivity target;

  private View btnSubmitView;

  private View tvDefaultCodeView;

  @UiThread
  public InputInviteCodeActivity_ViewBinding(InputInviteCodeActivity target) {
    // Looks views up in the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputInviteCodeActivity_ViewBinding(final InputInviteCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, when the id is missing from the
    // layout or the view has the wrong type.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", QMUIRoundButton.class);
    // Clickable views are also kept here because unbind must detach their listeners after the
    // target's fields are cleared.
    btnSubmitView = view;
    // The debouncing listener filters rapid repeated taps before it forwards the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_default_code, "field 'tvDefaultCode' and method 'onViewClicked'");
    target.tvDefaultCode = Utils.castView(view, R.id.tv_default_code, "field 'tvDefaultCode'", TextView.class);
    tvDefaultCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputInviteCodeActivity target = this.target;
    // A second unbind call throws. The target reference is cleared first, so any later call sees
    // the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.btnSubmit = null;
    target.topBar = null;
    target.tvDefaultCode = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvDefaultCodeView.setOnClickListener(null);
    tvDefaultCodeView = null;
  }
}
