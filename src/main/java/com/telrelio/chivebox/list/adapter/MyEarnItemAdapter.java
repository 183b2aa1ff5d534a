/*
 * Fills earnings rows with a title, a commission amount, a status label and the creation time,
 * paid time and order price. The amount depends on whether the logged-in user from Config owns the
 * order or is a contributor, and for status 3 also on the settled flag. Only MyEarnBean.EARN is
 * registered, with item_my_earn, and createBaseViewHolder returns MyEarnViewHolder for that
 * layout.
 */
package com.telrelio.chivebox.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrelio.chivebox.Bean.MyEarnBean;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.app.Config;

import java.util.List;

public class MyEarnItemAdapter extends BaseMultiItemQuickAdapter<MyEarnBean, BaseViewHolder> {

    private Context mContext;

    public MyEarnItemAdapter(Context context, List<MyEarnBean> data) {
        super(data);
        this.mContext = context;
        addItemType(MyEarnBean.EARN, R.layout.item_my_earn);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyEarnBean item) {
        if (helper instanceof MyEarnViewHolder) {
            MyEarnViewHolder holder = (MyEarnViewHolder) helper;
            holder.tvTitle.setText(item.getItemTitle());

            // If the current user's id equals the item's userId, the user-side pre-commission
            // value is shown; otherwise the contributor-side value is shown.
            if (Config.getUserInfoBean().getId() == item.getUserId()) {
                holder.tvShareMoney.setText("¥" + item.getPreBrokerageUser());
            } else {
                holder.tvShareMoney.setText("¥" + item.getPreBrokerageContributor());
            }
            // The amount set above is a default. Only status 3 with isSettled 0 overwrites it with
            // the final brokerage for the same side, and every other case keeps the pre-commission
            // value.
            switch (item.getStatus()) {
                case 3:
                    // Only an isSettled of 0 gets the first label and the final amount; any other
                    // value gets the second label and keeps the earlier amount.
                    if (item.getIsSettled() == 0) {
                        holder.tvState.setText("已结算");
                        if (Config.getUserInfoBean().getId() == item.getUserId()) {
                            holder.tvShareMoney.setText("¥" + item.getBrokerageUser());
                        } else {
                            holder.tvShareMoney.setText("¥" + item.getBrokerageContributor());
                        }
                    } else {
                        holder.tvState.setText("待结算");
                    }
                    break;
                case 12:
                    holder.tvState.setText("已付款");
                    break;
                case 14:
                    holder.tvState.setText("确认收货");
                    break;
                case 13:
                    holder.tvState.setText("关闭");
                    break;
                default:
                    // An unlisted status code is shown as its raw number; for example, status 7
                    // displays "7".
                    holder.tvState.setText(item.getStatus() + "");
                    break;

            }

            // Each value is joined to its fixed label prefix as it is, with no formatting or
            // parsing.
            holder.tvCreateTime.setText("创建时间: " + item.getCreatetime());
            holder.tvSettlementTime.setText("结算时间: " + item.getTkPaidTime());
            holder.tvOrderPrice.setText("订单金额: ￥" + item.getPayPrice());

        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        if (layoutResId == R.layout.item_my_earn) {
            return new MyEarnViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
        }
        return super.createBaseViewHolder(parent, layoutResId);
    }

    public class MyEarnViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_state)
        TextView  tvState;
        @BindView(R.id.tv_title)
        TextView  tvTitle;
        @BindView(R.id.tv_create_time)
        TextView  tvCreateTime;
        @BindView(R.id.tv_settlement_time)
        TextView  tvSettlementTime;
        @BindView(R.id.tv_share_money)
        TextView  tvShareMoney;
        @BindView(R.id.tv_order_price)
        TextView  tvOrderPrice;

        MyEarnViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
