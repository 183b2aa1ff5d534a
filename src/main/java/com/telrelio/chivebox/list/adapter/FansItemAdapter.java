/*
 * Shows a list of fan records, one item_fans row per FansBean. The constructor maps item type 0 to
 * that layout, and createBaseViewHolder turns the layout into a FansViewHolder whose fields
 * ButterKnife fills. convert then writes the avatar, name, phone, commission, fan count and
 * register date into those fields. It only fills holders of that class and leaves any other holder
 * blank.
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
import com.telrelio.chivebox.Bean.FansBean;
import com.telrelio.chivebox.R;

import java.util.List;

public class FansItemAdapter extends BaseMultiItemQuickAdapter<FansBean, BaseViewHolder> {
    private Context mContext;

    public FansItemAdapter(Context context, List<FansBean> data) {
        super(data);
        mContext = context;

        // Only items whose item type is 0 get this layout.
        addItemType(0, R.layout.item_fans);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FansBean item) {
        if (holder instanceof FansViewHolder) {
            FansViewHolder viewHolder = (FansViewHolder) holder;
            // Glide shows the launcher icon when the avatar URL is null.
            Glide.with(mContext).load(item.getHeadImgUrl()).fallback(R.mipmap.ic_launcher).into(viewHolder.ivAvatar);

            viewHolder.tvTitle.setText(item.getName());
            // String concatenation turns a null field into the text null, so a missing telephone
            // shows as 电话: null.
            viewHolder.tvPhone.setText("电话: " + item.getTelephone());
            viewHolder.tvShareMoney.setText("¥" + item.getBrokerage());
            viewHolder.tvFansNumber.setText("粉丝数: " + item.getFansCount());
            try{
                // Keeps only the text before the first space, and a value with no space is shown
                // whole. A null value throws here, and the catch then shows the label alone.
                viewHolder.tvRegisterTime.setText("注册时间: " + item.getRegisteTime().split(" ")[0]);
            }catch (NullPointerException exception){
                viewHolder.tvRegisterTime.setText("注册时间: ");
            }

        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        // The int received here is inflated as a layout resource. It is therefore compared with
        // the layout id registered in the constructor, not with item type 0.
        if (viewType == R.layout.item_fans) {
            return new FansViewHolder(mLayoutInflater.inflate(viewType, parent, false));
        }

        return super.createBaseViewHolder(parent, viewType);
    }

    public class FansViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_avatar)
        QMUIRadiusImageView ivAvatar;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_share_money)
        TextView tvShareMoney;
        @BindView(R.id.tv_register_time)
        TextView tvRegisterTime;
        @BindView(R.id.tv_fans_number)
        TextView tvFansNumber;

        /**
         * Binding here sets the fields before convert ever runs. They stay package-visible because
         * the binding class assigns them directly.
         */
        FansViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
