/*
 * Lists favorited goods, each in an item_favorite_good row with an optional selection checkbox.
 * convert fills a GoodFavoriteViewHolder from a GoodInfoBean: image, title, shop, price after
 * coupon and 淘礼金 deductions, and an estimated earning that uses the user info from Config. Ticking
 * the checkbox writes item.selected and posts a toggle event on the default EventBus, so the
 * selection is kept in the data list.
 */
package com.telrelio.chivebox.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.telrelio.chivebox.Bean.GoodInfoBean;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.eventBus.MessageEvent;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FavoriteGoodItemAdapter extends BaseMultiItemQuickAdapter<GoodInfoBean, BaseViewHolder> {
    private Context mContext;

    public FavoriteGoodItemAdapter(Context context, List<GoodInfoBean> data) {
        super(data);
        mContext = context;
        // Items must return type GOOD from getItemType to get this layout.
        addItemType(GoodInfoBean.GOOD, R.layout.item_favorite_good);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GoodInfoBean item) {
        if (holder instanceof GoodFavoriteViewHolder) {
            GoodFavoriteViewHolder viewHolder = (GoodFavoriteViewHolder) holder;
            // The catch below hides these two views. Without this reset, a recycled holder would
            // keep them hidden for the next item.
            viewHolder.tvEarnMoney.setVisibility(View.VISIBLE);
            viewHolder.tvEarnPlaceholder.setVisibility(View.VISIBLE);


            if (item.showCheckBox) {
                viewHolder.cbSelect.setVisibility(View.VISIBLE);
                // The holder may still carry the listener of the item it showed before.
                viewHolder.cbSelect.setOnCheckedChangeListener(null);
                // If the old listener were still attached, this setChecked would write into the
                // previous item's selected flag and post an extra toggle event.
                viewHolder.cbSelect.setChecked(item.selected);

                viewHolder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The event carries only a value constant, so the new state can be read
                        // only from selected on the items.
                        item.selected = isChecked;
                        EventBus.getDefault().post(new MessageEvent.ToggleFavoriteGoodEvent(MessageEvent.Value.ToggleFavoriteGoodEvent));
                    }
                });
            } else {
                viewHolder.cbSelect.setVisibility(View.INVISIBLE);
            }


            // getPictUrl must be non-null here. A URL starting with // has no scheme, so https: is
            // put in front of it.
            if (item.getPictUrl().startsWith("//")) {
                Glide.with(mContext).load("https:" + item.getPictUrl()).into(viewHolder.ivGoodPhoto);
            } else {
                Glide.with(mContext).load(item.getPictUrl()).into(viewHolder.ivGoodPhoto);
            }

            // TextUtils.isEmpty treats both null and "" as empty, so the full title is used in
            // either case.
            if (TextUtils.isEmpty(item.getShortTitle())) {
                viewHolder.tvTitle.setText(item.getTitle());
            } else {
                viewHolder.tvTitle.setText(item.getShortTitle());
            }

            viewHolder.tvShopName.setText("店铺名称: " + item.getNick());


            // The pattern ##.## prints at most two decimals and drops trailing zeros, so 44.90
            // prints as 44.9 and 9.999 rounds to 10.
            NumberFormat nfBaseFormat = new DecimalFormat("##.##");
            //先保存折后价
            double finalPrice = 0, couponAmount = 0, tljAmount = 0;
            // Each parse leaves its value at 0 when the string is null or not a number, so one bad
            // field does not stop the others.
            try {
                finalPrice = Double.parseDouble(item.getZkFinalPrice());
            } catch (Exception e) {
            }
            //优惠卷
            try {
                couponAmount = Double.parseDouble(item.getCouponAmount());
            } catch (Exception e) {
            }
            //淘礼金
            try {
                tljAmount = Double.parseDouble(item.getTljPerFace());
            } catch (Exception e) {
            }
            // Example: 59.9 minus a coupon of 10 minus 淘礼金 of 5 gives 价格: ¥44.9.
            viewHolder.tvPrice.setText("价格: ¥" + nfBaseFormat.format(finalPrice - couponAmount - tljAmount));

            try {
                // The earning subtracts only the coupon, not the 淘礼金. With rate 20, price 100,
                // coupon 10 and a level-one count of 50: 20 × 90 × 0.01 = 18, then 18 × 50 × 0.01
                // × 0.9 = 8.1.
                viewHolder.tvEarnMoney.setText(nfBaseFormat.format(Double.parseDouble(item.getCommissionRate())
                        * (finalPrice - couponAmount) * 0.01
                        * Config.getUserInfoBean().getLevelOneCount() * 0.01
                        * 0.9));
            } catch (Exception e) {
                // An unparseable commission rate or a failure reading the user info hides both the
                // amount and its label.
                viewHolder.tvEarnPlaceholder.setVisibility(View.INVISIBLE);
                viewHolder.tvEarnMoney.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.item_favorite_good) {
            return new GoodFavoriteViewHolder(mLayoutInflater.inflate(viewType, parent, false));
        }
        return super.createBaseViewHolder(parent, viewType);
    }

    public class GoodFavoriteViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_good_photo)
        QMUIRadiusImageView ivGoodPhoto;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_earn_money)
        TextView tvEarnMoney;
        @BindView(R.id.tv_earn_placeholder)
        TextView tvEarnPlaceholder;
        @BindView(R.id.cb_select)
        MaterialCheckBox cbSelect;


        GoodFavoriteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
