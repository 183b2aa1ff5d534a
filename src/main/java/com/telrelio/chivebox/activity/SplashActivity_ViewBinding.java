/*
 * Wires SplashActivity's image and countdown button from the window's decor view and routes taps
 * on the image to onViewClicked; unbind undoes this and may run only once.
 */
package com.telrelio.chivebox.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrelio.chivebox.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View ivSplashView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so a renamed
    // view shows up at bind time.
    view = Utils.findRequiredView(source, R.id.iv_splash, "field 'ivSplash' and method 'onViewClicked'");
    target.ivSplash = Utils.castView(view, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
    ivSplashView = view;
    // The debouncing listener drops repeat taps that land before it re-arms, so a quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.btnCountDown = Utils.findRequiredViewAsType(source, R.id.btn_count_down, "field 'btnCountDown'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSplash = null;
    target.btnCountDown = null;

    // The image view was kept in ivSplashView so its listener can be removed here.
    ivSplashView.setOnClickListener(null);
    ivSplashView = null;
  }
}
