/*
 * Fills order rows in a list: each OrderBean becomes one item_order row showing title, status,
 * product image, order number, creation date, amount paid and earnings. The constructor registers
 * the ORDER item type. createBaseViewHolder builds an OrderViewHolder for that layout, and convert
 * writes the bean's fields into the holder's bound views. The brokerage figure shown depends on
 * whether the logged-in user's id equals the order's user id.
 */
package com.telrelio.chivebox.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.telrelio.chivebox.Bean.OrderBean;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.app.Config;

import java.util.List;

public class OrderItemAdapter extends BaseMultiItemQuickAdapter<OrderBean, BaseViewHolder> {

    /**
     * Used only to give Glide a context for loading images.
     */
    private Context mContext;

    public OrderItemAdapter(Context context, List<OrderBean> data) {
        super(data);
        this.mContext = context;
        // OrderBean must report item type ORDER for a row to be inflated from item_order.
        addItemType(OrderBean.ORDER, R.layout.item_order);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, OrderBean item) {
        // Rows that the parent class builds for other layouts are plain holders without these
        // fields, so they are left untouched.
        if (holder instanceof OrderViewHolder) {
            OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
            orderViewHolder.tvTitle.setText(item.getItemTitle());
            // When the logged-in user's id equals the order's user id, the estimated user
            // brokerage is shown; otherwise the estimated contributor brokerage is shown. Status 3
            // below may replace this with the final figure.
            if (Config.getUserInfoBean().getId() == item.getUserId())
                orderViewHolder.tvEarnMoney.setText("¥" + item.getPreBrokerageUser());
            else
                orderViewHolder.tvEarnMoney.setText("¥" + item.getPreBrokerageContributor());
            // Only statuses 3, 12, 13 and 14 get text labels. Any other status shows as its bare
            // number, so status 7 displays "7".
            switch (item.getStatus()) {
                case 3:
                    // status 3 shows the final brokerage once isSettled is 0
                    if (item.getIsSettled() == 0) {
                        orderViewHolder.tvState.setText("已结算");
                        if (Config.getUserInfoBean().getId() == item.getUserId())
                            orderViewHolder.tvEarnMoney.setText("¥" + item.getBrokerageUser());
                        else
                            orderViewHolder.tvEarnMoney.setText("¥" + item.getBrokerageContributor());
                    } else
                        orderViewHolder.tvState.setText("待结算");
                    break;
                case 13:
                    orderViewHolder.tvState.setText("关闭");
                    break;
                case 12:
                    orderViewHolder.tvState.setText("已付款");
                    break;
                case 14:
                    orderViewHolder.tvState.setText("确认收货");
                    break;
                default:
                    orderViewHolder.tvState.setText(item.getStatus() + "");
                    break;
            }
            // The image field gets "https:" put in front of it, so it is expected as a URL without
            // a scheme, such as //host/path.
            Glide.with(mContext).load("https:" + item.getItemImg())
                    .fallback(R.mipmap.ic_launcher)
                    .into(orderViewHolder.ivGoodPhoto);

            orderViewHolder.tvOrderNumber.setText("订单号：" + item.getRelationOrderId());
            // Splitting on a space keeps only the first token, such as the date part of a "date
            // time" string. A value without a space is shown whole.
            orderViewHolder.tvCreateTime.setText("创建时间：" + item.getCreatetime().split(" ")[0]);

            orderViewHolder.payMoney.setText("消费金额：¥" + item.getAlipayTotalPrice());
        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // Only item_order gets an OrderViewHolder, whose constructor binds the view fields. This
        // is what lets the instanceof check in convert pass.
        if (layoutResId == R.layout.item_order) {
            return new OrderViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
        }
        return super.createBaseViewHolder(parent, layoutResId);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class OrderViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.iv_good_photo)
        QMUIRadiusImageView ivGoodPhoto;
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        @BindView(R.id.tv_earn_money)
        TextView tvEarnMoney;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.pay_money)
        TextView payMoney;

        /**
         * ButterKnife.bind fills the annotated fields, so they are usable as soon as the
         * constructor returns.
         */
        OrderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
