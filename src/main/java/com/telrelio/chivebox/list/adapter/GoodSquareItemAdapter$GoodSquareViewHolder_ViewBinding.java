/*
 * Connects a GoodSquareViewHolder to the seven views of one goods-grid cell and releases them
 * later. The constructor finds each view under source by id and stores it in the matching holder
 * field. unbind drops the held holder and then nulls those seven fields, so the holder stops
 * referring to the cell's views.
 */
package com.telrelio.chivebox.list.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.telrelio.chivebox.R;

public class GoodSquareItemAdapter$GoodSquareViewHolder_ViewBinding implements Unbinder {
  private GoodSquareItemAdapter.GoodSquareViewHolder target;

  @UiThread
  public GoodSquareItemAdapter$GoodSquareViewHolder_ViewBinding(
      GoodSquareItemAdapter.GoodSquareViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes this lookup throw. The quoted field name
    // only labels that error.
    target.ivItem = Utils.findRequiredViewAsType(source, R.id.iv_item, "field 'ivItem'", QMUIRadiusImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvSellCount = Utils.findRequiredViewAsType(source, R.id.tv_sell_count, "field 'tvSellCount'", TextView.class);
    target.tvEarnMoney = Utils.findRequiredViewAsType(source, R.id.tv_earn_money, "field 'tvEarnMoney'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodSquareItemAdapter.GoodSquareViewHolder target = this.target;
    // A repeated unbind reaches this throw, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItem = null;
    target.tvGoodName = null;
    target.tvNowPrice = null;
    target.tvOldPrice = null;
    target.tvSellCount = null;
    target.tvEarnMoney = null;
    target.tvCouponPrice = null;
  }
}
