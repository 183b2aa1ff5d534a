/*
 * Connects a GoodFavoriteViewHolder to the seven views of one favorite-good row and later releases
 * them. The constructor finds each view under source by id and writes it into the holder field of
 * the same name. unbind drops the held holder, then sets those seven fields back to null, so the
 * holder no longer keeps the row's views.
 */
package com.telrelio.chivebox.list.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.telrelio.chivebox.R;

public class FavoriteGoodItemAdapter$GoodFavoriteViewHolder_ViewBinding implements Unbinder {
  private FavoriteGoodItemAdapter.GoodFavoriteViewHolder target;

  @UiThread
  public FavoriteGoodItemAdapter$GoodFavoriteViewHolder_ViewBinding(
      FavoriteGoodItemAdapter.GoodFavoriteViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view found has another class. The
    // quoted field name only labels that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", MaterialCheckBox.class);
    target.ivGoodPhoto = Utils.findRequiredViewAsType(source, R.id.iv_good_photo, "field 'ivGoodPhoto'", QMUIRadiusImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvEarnMoney = Utils.findRequiredViewAsType(source, R.id.tv_earn_money, "field 'tvEarnMoney'", TextView.class);
    target.tvEarnPlaceholder = Utils.findRequiredViewAsType(source, R.id.tv_earn_placeholder, "field 'tvEarnPlaceholder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteGoodItemAdapter.GoodFavoriteViewHolder target = this.target;
    // Calling unbind twice reaches this throw, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.cbSelect = null;
    target.ivGoodPhoto = null;
    target.tvShopName = null;
    target.tvPrice = null;
    target.tvEarnMoney = null;
    target.tvEarnPlaceholder = null;
  }
}
