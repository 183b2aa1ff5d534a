/*
 * Connects CustomerWebViewActivity's WebView, top bar and round button to the views with matching
 * ids, and routes clicks on the button to onViewClicked. The button view is also kept in its own
 * field so unbind can remove the click listener before the references are cleared. The
 * one-argument constructor searches the activity window's decor view.
 */
package com.telrelio.chivebox.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrelio.chivebox.R;

public class CustomerWebViewActivity_ViewBinding implements Unbinder {
  private CustomerWebViewActivity target;

  /**
   * Keeps the button view after binding so unbind can remove its click listener.
   */
  private View view7f09008a;

  @UiThread
  public CustomerWebViewActivity_ViewBinding(CustomerWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerWebViewActivity_ViewBinding(final CustomerWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", QMUIRoundButton.class);
    view7f09008a = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // dispatched, so one tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerWebViewActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.topBar = null;
    target.btnLogin = null;

    // Removing the listener stops a late click from calling onViewClicked on an activity whose
    // fields are already null.
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
  }
}
