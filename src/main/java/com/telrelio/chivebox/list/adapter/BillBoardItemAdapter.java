/*
 * Shows a ranked list of goods, one row per GoodInfoBean, with photo, title, rank, a heat bar and
 * a discounted price. The constructor registers the row layout for the GOOD item type,
 * createBaseViewHolder turns that layout into a BillBoardViewHolder whose fields ButterKnife
 * fills, and convert binds each item into such a holder. Rank and heat come from the item's
 * position in mData, so they follow list order, not any field of the bean.
 */
package com.telrelio.chivebox.list.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.telrelio.chivebox.Bean.GoodInfoBean;
import com.telrelio.chivebox.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class BillBoardItemAdapter extends BaseMultiItemQuickAdapter<GoodInfoBean, BaseViewHolder> {

    private Context mContext;

    public BillBoardItemAdapter(Context context, List<GoodInfoBean> data) {
        super(data);
        mContext = context;
        addItemType(GoodInfoBean.GOOD, R.layout.item_billboard);
        // Every item takes one span, so under a GridLayoutManager each good fills a single cell.
        setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodInfoBean item) {
        // Holders of any other class stay untouched; only createBaseViewHolder's item_billboard
        // branch produces this type.
        if (helper instanceof BillBoardViewHolder) {
            BillBoardViewHolder holder = (BillBoardViewHolder) helper;
            if (item.getPictUrl().startsWith("//")) {
                Glide.with(mContext).load("https:" + item.getPictUrl()).into(holder.ivPhoto);
            } else {
                Glide.with(mContext).load(item.getPictUrl()).into(holder.ivPhoto);
            }
            if (TextUtils.isEmpty(item.getShortTitle())) {
                holder.tvTitle.setText(item.getTitle());
            } else {
                holder.tvTitle.setText(item.getShortTitle());
            }
            // indexOf scans mData for the first equal item, so two equal items share the first
            // one's rank and heat.
            holder.tvRank.setText("" + (mData.indexOf(item) + 1));
            // heat drops by 2 per rank; bar width and label are clamped to a minimum
            int degree = 100 - mData.indexOf(item) * 2;
            // Index 0 gives a 100dp bar, index 30 reaches the 40dp floor, and every later index
            // stays 40dp wide.
            holder.rlHotProcess.getLayoutParams().width = ConvertUtils.dp2px(degree > 40 ? degree : 40);
            // The label has its own floor: index 45 shows 10%, and index 50, whose degree is 0,
            // also shows 10%.
            holder.tvHotDegree.setText("热度" + (degree > 10 ? degree : 10) + "%");
            NumberFormat numberFormat = new DecimalFormat("##.##");
            double finalPrice = 0.00d;
            // Each amount that is null or not a number falls back to 0, so a bad coupon field just
            // leaves that discount out.
            try {
                finalPrice = Double.parseDouble(item.getZkFinalPrice());
            } catch (Exception e) {
            }
            double couponAmount = 0.00d;
            try {
                couponAmount = Double.parseDouble(item.getCouponAmount());
            } catch (Exception e) {
            }
            double tljAmount = 0.00d;
            try {
                tljAmount = Double.parseDouble(item.getTljPerFace());
            } catch (Exception e) {
            }
            // The shown price is final price minus coupon minus the per-face amount, with at most
            // two decimals and no trailing zeros: 29.90 - 5 - 0 prints 24.9.
            holder.tvNowPrice.setText(numberFormat.format(finalPrice - couponAmount - tljAmount));
            holder.tvOldPrice.setText(item.getZkFinalPrice());
            // The raw final-price string gets a strike-through added to the paint flags already
            // present.
            holder.tvOldPrice.getPaint().setFlags(holder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.btnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The buy button forwards its click to the whole row, so the row's item click
                    // handling also serves the button.
                    helper.itemView.performClick();
                }
            });
        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        BaseViewHolder holder;
        if (layoutResId == R.layout.item_billboard) {
            holder = new BillBoardViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
        } else {
            holder = super.createBaseViewHolder(parent, layoutResId);
        }
        return holder;
    }

    public class BillBoardViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.tv_rank)
        TextView tvRank;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_now_price)
        TextView tvNowPrice;
        @BindView(R.id.tv_old_price)
        TextView tvOldPrice;
        @BindView(R.id.btn_buy)
        QMUIRoundButton btnBuy;
        @BindView(R.id.rl_hot_process)
        QMUIRoundRelativeLayout rlHotProcess;
        @BindView(R.id.tv_hot_degree)
        TextView tvHotDegree;

        BillBoardViewHolder(View view) {
            super(view);
            // Fills the annotated fields through
            // BillBoardItemAdapter$BillBoardViewHolder_ViewBinding, which throws if any id is
            // missing from item_billboard.
            ButterKnife.bind(this, view);
        }
    }
}
