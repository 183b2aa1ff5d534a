/*
 * Connects MainPageGoodItemView's annotated fields to the views with matching ids inside a source
 * view, and clears them again on unbind. The constructor assigns all nine fields in one pass.
 * unbind nulls them and can run only once per binding object.
 */
package com.telrelio.chivebox.tangram;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.telrelio.chivebox.R;

public class MainPageGoodItemView_ViewBinding implements Unbinder {
    private MainPageGoodItemView target;

    @UiThread
    public MainPageGoodItemView_ViewBinding(MainPageGoodItemView target) {
        // Here the target view is also the view searched for its children.
        this(target, target);
    }

    @UiThread
    public MainPageGoodItemView_ViewBinding(MainPageGoodItemView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and
        // the quoted field name appears in that error.
        target.ivItem = Utils.findRequiredViewAsType(source, R.id.iv_item, "field 'ivItem'", QMUIRadiusImageView.class);
        target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
        target.tvSellCount = Utils.findRequiredViewAsType(source, R.id.tv_sell_count, "field 'tvSellCount'", TextView.class);
        target.tvEarnMoney = Utils.findRequiredViewAsType(source, R.id.tv_earn_money, "field 'tvEarnMoney'", TextView.class);
        target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainPageGoodItemView target = this.target;
        // A second unbind throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before clearing the fields makes this the single call that
        // releases the views.
        this.target = null;

        target.ivItem = null;
        target.tvGoodName = null;
        target.tv1 = null;
        target.tvNowPrice = null;
        target.tv2 = null;
        target.tvOldPrice = null;
        target.tvSellCount = null;
        target.tvEarnMoney = null;
        target.tvCouponPrice = null;
    }
}
