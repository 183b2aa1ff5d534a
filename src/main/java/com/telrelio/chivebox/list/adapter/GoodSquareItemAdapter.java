/*
 * Shows goods as grid cells of item_good_square. The constructor maps type GOOD to that layout and
 * gives every position one span, and createBaseViewHolder makes a GoodSquareViewHolder for that
 * layout. convert fills it from a GoodInfoBean: image, title, discounted price beside the
 * struck-through original, estimated commission from the user info in Config, sales count and a
 * coupon badge. The price figures are parsed from strings, and any string that fails to parse
 * counts as 0.
 */
package com.telrelio.chivebox.list.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.telrelio.chivebox.Bean.GoodInfoBean;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.app.Config;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class GoodSquareItemAdapter extends BaseMultiItemQuickAdapter<GoodInfoBean, BaseViewHolder> {
    private Context mContext;

    public GoodSquareItemAdapter(Context context, List<GoodInfoBean> data) {
        super(data);
        mContext = context;
        addItemType(GoodInfoBean.GOOD, R.layout.item_good_square);

        // Returning 1 for every position puts each item in a single column of the
        // GridLayoutManager, however many spans the grid has.
        setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GoodInfoBean item) {
        if (holder instanceof GoodSquareViewHolder) {
            GoodSquareViewHolder viewHolder = (GoodSquareViewHolder) holder;
            // The catch below can hide this view, so each bind makes it visible again for a
            // recycled cell.
            viewHolder.tvEarnMoney.setVisibility(View.VISIBLE);
            if (item.getPictUrl().startsWith("//")) {
                Glide.with(mContext).load("https:" + item.getPictUrl()).into(viewHolder.ivItem);
            } else {
                Glide.with(mContext).load(item.getPictUrl()).into(viewHolder.ivItem);
            }


            if (TextUtils.isEmpty(item.getShortTitle())) {
                viewHolder.tvGoodName.setText(item.getTitle());
            } else {
                viewHolder.tvGoodName.setText(item.getShortTitle());
            }

            NumberFormat nfBaseFormat = new DecimalFormat("##.##");
            //先保存折后价
            double finalPrice = 0, couponAmount = 0, tljAmount = 0;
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

            // Shown without a currency sign. For example, 100 − 10 − 5 formats as 85.
            viewHolder.tvNowPrice.setText(nfBaseFormat.format(finalPrice - couponAmount - tljAmount));
            // The original price is shown as the raw string, not through the two-decimal format.
            // The strike-through flag is ORed in, so setting it again on a reused cell changes
            // nothing.
            viewHolder.tvOldPrice.setText(item.getZkFinalPrice());
            viewHolder.tvOldPrice.getPaint().setFlags(viewHolder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            try {
                // This uses the same formula as the favorites list: commission rate × (price −
                // coupon) × 0.01 × level-one count × 0.01 × 0.9, with the 淘礼金 not subtracted.
                viewHolder.tvEarnMoney.setText("预计佣金:" + nfBaseFormat.format(Double.parseDouble(item.getCommissionRate())
                        * (finalPrice - couponAmount) * 0.01
                        * Config.getUserInfoBean().getLevelOneCount() * 0.01 * 0.9));
            } catch (Exception e) {
                viewHolder.tvEarnMoney.setVisibility(View.INVISIBLE);
            }

            // The volume is inserted as it is, so 120 shows as 已售120件.
            viewHolder.tvSellCount.setText("已售" + item.getVolume() + "件");

            // getCouponAmount must be non-null here. The badge hides only when the coupon string
            // is exactly "0" and the 淘礼金 string is null or empty, so a coupon of "0.00" still
            // shows a badge.
            if (item.getCouponAmount().equals("0") && TextUtils.isEmpty(item.getTljPerFace())) {
                viewHolder.tvCouponPrice.setVisibility(View.GONE);
            } else {
                // The cast drops the fraction: a coupon of 5 plus 淘礼金 of 3.5 gives 8.5, which
                // shows as ¥8.
                viewHolder.tvCouponPrice.setText("¥" + (int) (couponAmount + tljAmount));
                viewHolder.tvCouponPrice.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        // The int here is inflated as a layout, so it is matched against the layout id registered
        // in the constructor.
        if(viewType == R.layout.item_good_square) {
            return new GoodSquareViewHolder(mLayoutInflater.inflate(viewType, parent, false));
        }

        return super.createBaseViewHolder(parent, viewType);
    }

    public class GoodSquareViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_item)
        QMUIRadiusImageView ivItem;
        @BindView(R.id.tv_good_name)
        TextView tvGoodName;
        @BindView(R.id.tv_now_price)
        TextView tvNowPrice;
        @BindView(R.id.tv_old_price)
        TextView tvOldPrice;
        @BindView(R.id.tv_sell_count)
        TextView tvSellCount;
        @BindView(R.id.tv_earn_money)
        TextView tvEarnMoney;
        @BindView(R.id.tv_coupon_price)
        TextView tvCouponPrice;

        GoodSquareViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
