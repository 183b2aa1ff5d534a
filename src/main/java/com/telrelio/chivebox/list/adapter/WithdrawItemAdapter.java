/*
 * Fills withdrawal rows: each WithdrawBean becomes one item_withdraw row with account text, a
 * completion state, the apply and confirm times, and the amount. The constructor registers the
 * WITHDRAW type, createBaseViewHolder makes a WithdrawViewHolder for that layout, and convert
 * copies the bean's values into its bound views.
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
import com.telrelio.chivebox.Bean.WithdrawBean;
import com.telrelio.chivebox.R;

import java.util.List;

public class WithdrawItemAdapter extends BaseMultiItemQuickAdapter<WithdrawBean, BaseViewHolder> {

    private Context mContext;

    public WithdrawItemAdapter(Context context, List<WithdrawBean> data) {
        super(data);
        this.mContext = context;
        // WithdrawBean must report item type WITHDRAW for a row to be inflated from item_withdraw.
        addItemType(WithdrawBean.WITHDRAW, R.layout.item_withdraw);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WithdrawBean item) {
        // Holders that the parent class creates for other layouts lack these fields and are
        // skipped.
        if (holder instanceof WithdrawViewHolder) {
            WithdrawViewHolder viewHolder = (WithdrawViewHolder) holder;
            viewHolder.tvTitle.setText(item.getAccountMessage());
            // Status 0 reads as not completed. Every other value, including ones not listed here,
            // reads as completed.
            if (item.getStatus() == 0)
                viewHolder.tvState.setText("未完成");
            else
                viewHolder.tvState.setText("已完成");

            // Values are joined to their labels as given, so a null time shows as the text "null".
            viewHolder.tvCreateTime.setText("创建时间: " + item.getApplyTime());
            viewHolder.tvShareMoney.setText("¥" + item.getMoney());
            viewHolder.tvSettlementTime.setText("结算时间: " + item.getConfirmTime());

        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // Only item_withdraw gets the holder type that convert expects; any other layout falls
        // back to the parent class.
        if (layoutResId == R.layout.item_withdraw) {
            return new WithdrawViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
        }
        return super.createBaseViewHolder(parent, layoutResId);
    }

    public class WithdrawViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        @BindView(R.id.tv_settlement_time)
        TextView tvSettlementTime;
        @BindView(R.id.tv_share_money)
        TextView tvShareMoney;

        /**
         * Binding in the constructor means the fields are set before convert first reads them.
         */
        WithdrawViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
