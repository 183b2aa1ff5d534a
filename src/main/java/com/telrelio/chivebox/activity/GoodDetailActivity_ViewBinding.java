/*
 * Binds the views of the goods detail layout to GoodDetailActivity's fields and sends the clicks
 * of seven of them to its onViewClicked method, then undoes both in unbind(). The constructor
 * looks up each view by id in the source view and writes the result straight into the activity's
 * fields. It also keeps the clickable views in its own fields so unbind() can later detach their
 * listeners. All clickable views share one handler, so onViewClicked has to tell them apart by
 * view id. unbind() may run once; after it the activity's view fields are null, so no code may use
 * them after that call.
 */
package com.telrelio.chivebox.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.telrelio.chivebox.R;

/**
 * Implements Butterknife's Unbinder, so whoever holds this object calls unbind() to release the
 * bindings; it has no other public method.
 */
public class GoodDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; the constructor sets it and unbind() clears it first thing, which is
   * how a second unbind() call is detected.
   */
  private GoodDetailActivity target;

  /**
   * Each xxxView field keeps the view that got a click listener, so unbind() can detach it. They
   * are non-null from construction until unbind().
   */
  private View tvShowDetailView;

  private View ivBackView;

  private View llShopInfoShopView;

  private View llShopInfoFavoriteView;

  private View btnShopInfoBuyView;

  private View btnShopInfoShareView;

  private View ivShareView;

  @UiThread
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window; the activity's content must already be set, otherwise the first required lookup
    // finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodDetailActivity_ViewBinding(final GoodDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an IllegalStateException whose message carries the
    // quoted field text if the id is missing from source or the view is not of the given class;
    // the constructor stops at the first failure, leaving the fields before it already set.
    target.bannerShop = Utils.findRequiredViewAsType(source, R.id.banner_shop, "field 'bannerShop'", BGABanner.class);
    target.tvLimitTimeNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_limit_time_now_price, "field 'tvLimitTimeNowPrice'", TextView.class);
    target.tvLimitTimeOldPricePlaceholder = Utils.findRequiredViewAsType(source, R.id.tv_limit_time_old_price_placeholder, "field 'tvLimitTimeOldPricePlaceholder'", TextView.class);
    target.tvLimitTimeOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_limit_time_old_price, "field 'tvLimitTimeOldPrice'", TextView.class);
    target.tvLimitTimeLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_limit_time_left_time, "field 'tvLimitTimeLeftTime'", TextView.class);
    target.llLimitTime = Utils.findRequiredViewAsType(source, R.id.ll_limit_time, "field 'llLimitTime'", RelativeLayout.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
    target.btnPromotionPackage = Utils.findRequiredViewAsType(source, R.id.btn_promotion_package, "field 'btnPromotionPackage'", QMUIRoundButton.class);
    target.tvPromotionInfo = Utils.findRequiredViewAsType(source, R.id.tv_promotion_info, "field 'tvPromotionInfo'", TextView.class);
    target.llPromotion = Utils.findRequiredViewAsType(source, R.id.ll_promotion, "field 'llPromotion'", LinearLayout.class);
    target.tvShopInfoPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_info_price, "field 'tvShopInfoPrice'", TextView.class);
    target.tvShopInfoOldPricePlaceholder = Utils.findRequiredViewAsType(source, R.id.tv_shop_info_old_price_placeholder, "field 'tvShopInfoOldPricePlaceholder'", TextView.class);
    target.tvShopInfoOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_info_old_price, "field 'tvShopInfoOldPrice'", TextView.class);
    target.btnShopInfoPromotion = Utils.findRequiredViewAsType(source, R.id.btn_shop_info_promotion, "field 'btnShopInfoPromotion'", QMUIRoundButton.class);
    target.tvShopInfoEarnMoney = Utils.findRequiredViewAsType(source, R.id.tv_shop_info_earn_money, "field 'tvShopInfoEarnMoney'", TextView.class);
    target.rlShopInfo = Utils.findRequiredViewAsType(source, R.id.rl_shop_info, "field 'rlShopInfo'", RelativeLayout.class);
    target.llPromotionList = Utils.findRequiredViewAsType(source, R.id.ll_promotion_list, "field 'llPromotionList'", LinearLayout.class);
    target.webviewShopDetail = Utils.findRequiredViewAsType(source, R.id.webview_shop_detail, "field 'webviewShopDetail'", QMUIWebView.class);
    // Views that also get a click handler are found with findRequiredView and cast separately, so
    // the same view can be kept in ivBackView for unbind() as well as assigned to the activity
    // field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks after the previous one, and that gate is shared by all such listeners, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target parameter rather than the field, so it keeps the
        // activity reachable until unbind() removes the listener.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_info_shop, "field 'llShopInfoShop' and method 'onViewClicked'");
    target.llShopInfoShop = Utils.castView(view, R.id.ll_shop_info_shop, "field 'llShopInfoShop'", LinearLayout.class);
    llShopInfoShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_info_favorite, "field 'llShopInfoFavorite' and method 'onViewClicked'");
    target.llShopInfoFavorite = Utils.castView(view, R.id.ll_shop_info_favorite, "field 'llShopInfoFavorite'", LinearLayout.class);
    llShopInfoFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shop_info_buy, "field 'btnShopInfoBuy' and method 'onViewClicked'");
    target.btnShopInfoBuy = Utils.castView(view, R.id.btn_shop_info_buy, "field 'btnShopInfoBuy'", QMUIRoundButton.class);
    btnShopInfoBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shop_info_share, "field 'btnShopInfoShare' and method 'onViewClicked'");
    target.btnShopInfoShare = Utils.castView(view, R.id.btn_shop_info_share, "field 'btnShopInfoShare'", QMUIRoundButton.class);
    btnShopInfoShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvCouponTime = Utils.findRequiredViewAsType(source, R.id.tv_coupon_time, "field 'tvCouponTime'", TextView.class);
    target.ivGoodInfoFavorite = Utils.findRequiredViewAsType(source, R.id.iv_good_info_favorite, "field 'ivGoodInfoFavorite'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_show_detail, "field 'tvShowDetail' and method 'onViewClicked'");
    target.tvShowDetail = Utils.castView(view, R.id.tv_show_detail, "field 'tvShowDetail'", TextView.class);
    tvShowDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailActivity target = this.target;
    // A second call finds target already null and throws instead of passing silently; clearing
    // this.target before any other step keeps that check true even if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields this binding set are cleared so the activity stops holding the views
    // once the screen is torn down; any activity code that runs after unbind() sees null.
    target.bannerShop = null;
    target.tvLimitTimeNowPrice = null;
    target.tvLimitTimeOldPricePlaceholder = null;
    target.tvLimitTimeOldPrice = null;
    target.tvLimitTimeLeftTime = null;
    target.llLimitTime = null;
    target.tvGoodName = null;
    target.tvStock = null;
    target.tvSales = null;
    target.btnPromotionPackage = null;
    target.tvPromotionInfo = null;
    target.llPromotion = null;
    target.tvShopInfoPrice = null;
    target.tvShopInfoOldPricePlaceholder = null;
    target.tvShopInfoOldPrice = null;
    target.btnShopInfoPromotion = null;
    target.tvShopInfoEarnMoney = null;
    target.rlShopInfo = null;
    target.llPromotionList = null;
    target.webviewShopDetail = null;
    target.ivBack = null;
    target.ivShare = null;
    target.llShopInfoShop = null;
    target.llShopInfoFavorite = null;
    target.btnShopInfoBuy = null;
    target.btnShopInfoShare = null;
    target.tvCouponPrice = null;
    target.tvCouponTime = null;
    target.ivGoodInfoFavorite = null;
    target.tvShowDetail = null;
    target.fragment = null;

    // Removing the listeners drops the anonymous handlers, each of which holds the activity, so
    // views that outlive this binding can neither keep it alive nor call onViewClicked on it
    // afterwards.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    llShopInfoShopView.setOnClickListener(null);
    llShopInfoShopView = null;
    llShopInfoFavoriteView.setOnClickListener(null);
    llShopInfoFavoriteView = null;
    btnShopInfoBuyView.setOnClickListener(null);
    btnShopInfoBuyView = null;
    btnShopInfoShareView.setOnClickListener(null);
    btnShopInfoShareView = null;
    tvShowDetailView.setOnClickListener(null);
    tvShowDetailView = null;
  }
}
