/*
 * Shows one product tile for a Tangram cell by inflating item_good_square into this layout and
 * binding its child views through ButterKnife. On each bind, postBindView parses the cell's
 * goodInfo JSON into a GoodInfoBean. It then fills in the image, the title, the sales count, the
 * current and struck-through original prices, an estimated commission and a discount badge. Prices
 * that fail to parse count as zero, so one bad field does not stop the rest from showing.
 */
package com.telrelio.chivebox.tangram;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.tmall.wireless.tangram3.structure.view.ITangramViewLifeCycle;
import com.telrelio.chivebox.Bean.GoodInfoBean;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.app.Config;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MainPageGoodItemView extends RelativeLayout implements ITangramViewLifeCycle {
    @BindView(R.id.iv_item)
    QMUIRadiusImageView ivItem;
    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_sell_count)
    TextView tvSellCount;
    @BindView(R.id.tv_earn_money)
    TextView tvEarnMoney;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;

    public MainPageGoodItemView(Context context) {
        super(context);
        initView();
    }

    public MainPageGoodItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MainPageGoodItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MainPageGoodItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout's children directly to this view and
        // returns this, so ButterKnife binds the annotated fields against this view.
        View view = inflate(getContext(), R.layout.item_good_square, this);
        ButterKnife.bind(view);
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        GoodInfoBean goodInfoBean = GsonUtils.fromJson(cell.extras.getString("goodInfo"), GoodInfoBean.class);
        // Visibility is reset on each bind because a recycled view may have hidden the commission
        // label in an earlier bind.
        tvEarnMoney.setVisibility(View.VISIBLE);
        // A protocol-relative URL such as "//img/x.jpg" gets "https:" prepended, so Glide receives
        // a full URL.
        if (goodInfoBean.getPictUrl().startsWith("//")) {
            Glide.with(getContext()).load("https:" + goodInfoBean.getPictUrl()).into(ivItem);
        } else {
            Glide.with(getContext()).load(goodInfoBean.getPictUrl()).into(ivItem);
        }
        if (TextUtils.isEmpty(goodInfoBean.getShortTitle())) {
            tvGoodName.setText(goodInfoBean.getTitle());
        } else {
            tvGoodName.setText(goodInfoBean.getShortTitle());
        }

        tvSellCount.setText("已售" + String.format("%d", goodInfoBean.getVolume()) + "件");
        NumberFormat nf = new DecimalFormat("##.##");
        // Each price stays 0.00 if its string is null or not a number, since each parse has its
        // own catch.
        double finalPrice = 0.00, couponPrice = 0.00, tljPrice = 0.00;
        try {
            finalPrice = Double.parseDouble(goodInfoBean.getZkFinalPrice());
        } catch (Exception e) {
        }
        try {
            couponPrice = Double.parseDouble(goodInfoBean.getCouponAmount());
        } catch (Exception e) {
        }
        try {
            tljPrice = Double.parseDouble(goodInfoBean.getTljPerFace());
        } catch (Exception e) {
        }
        double nowPrice = finalPrice - couponPrice;
        // The current price is the final price minus the coupon minus the tlj amount, and "##.##"
        // drops trailing zeros. For example, 30.5 − 5 − 2 gives "23.5", and 20 gives "20".
        tvNowPrice.setText(nf.format(nowPrice - tljPrice) + "");
        tvOldPrice.setText(goodInfoBean.getZkFinalPrice());
        // ORing the strike-through flag keeps the paint's other flags, and setting it again on
        // rebind has no extra effect.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        try {
            // The commission is rate × nowPrice × 0.01 × levelOneCount × 0.01 × 0.9, where
            // nowPrice excludes the tlj amount. For example, rate "10" with nowPrice 20 and
            // levelOneCount 50 gives 2 × 0.5 × 0.9 = "0.9". Any exception hides the label but
            // keeps its space.
            tvEarnMoney.setText("预计佣金:" + nf.format(Double.parseDouble(goodInfoBean.getCommissionRate()) * nowPrice * 0.01d * Config.getUserInfoBean().getLevelOneCount() * 0.01d * 0.9d));
        } catch (Exception e) {
            tvEarnMoney.setVisibility(View.INVISIBLE);
        }

        // The badge hides only when the coupon string is exactly "0" and the tlj string is empty.
        // Otherwise it shows the sum cut down to an int, for example 5 + 2.5 shows "¥7".
        if (goodInfoBean.getCouponAmount().equals("0") && TextUtils.isEmpty(goodInfoBean.getTljPerFace())) {
            tvCouponPrice.setVisibility(GONE);
        } else {
            tvCouponPrice.setText("¥" + ((int) (couponPrice + tljPrice)));
            tvCouponPrice.setVisibility(VISIBLE);
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
