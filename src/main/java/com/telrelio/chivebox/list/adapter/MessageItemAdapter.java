/*
 * Fills message list rows for three view types that share one layout. Type 1 shows the article's
 * head image with two content lines, and types 2 and 3 show a divider line with three. convert
 * reads its views from the MessageViewHolder that createBaseViewHolder builds for that layout,
 * then sets the title, a relative time and the article content.
 */
package com.telrelio.chivebox.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrelio.chivebox.Bean.MessageBean;
import com.telrelio.chivebox.R;

import java.util.List;

public class MessageItemAdapter extends BaseMultiItemQuickAdapter<MessageBean, BaseViewHolder> {

    private Context mContext;

    public MessageItemAdapter(Context context, List<MessageBean> data) {
        super(data);
        this.mContext = context;
        // All three types map to item_message, so every row gets the same holder class; convert
        // tells them apart only through getItemViewType.
        addItemType(1, R.layout.item_message);
        addItemType(2, R.layout.item_message);
        addItemType(3, R.layout.item_message);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MessageBean item) {
        if (helper instanceof MessageViewHolder) {
            MessageViewHolder holder = (MessageViewHolder) helper;
            switch (helper.getItemViewType()) {
                case 1:
                    holder.ivLine.setVisibility(View.GONE);
                    holder.ivPhoto.setVisibility(View.VISIBLE);
                    // Glide loads the article's head image URL into ivPhoto.
                    Glide.with(mContext).load(item.getArticle().getHeadImg()).into(holder.ivPhoto);
                    holder.tvContent.setMaxLines(2);
                    break;
                case 2:
                case 3:
                    // Holders are reused across types, so each branch sets the visibility of both
                    // ivLine and ivPhoto and the content's maxLines; this keeps a type 1 row's
                    // photo from showing on a recycled type 2 or 3 row.
                    holder.ivLine.setVisibility(View.VISIBLE);
                    holder.ivPhoto.setVisibility(View.GONE);
                    holder.tvContent.setMaxLines(3);
                    break;
            }
            holder.tvTitle.setText(item.getTitle());
            // createtime is parsed with the pattern yyyy-MM-dd HH:mm:ss, and the milliseconds are
            // then shown as a span relative to now.
            long time = TimeUtils.string2Millis(item.getCreatetime(), "yyyy-MM-dd HH:mm:ss");
            holder.tvTime.setText(TimeUtils.getFriendlyTimeSpanByNow(time));
            holder.tvContent.setText(item.getArticle().getContent());
        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        if (layoutResId == R.layout.item_message) {
            return new MessageViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
        }
        return super.createBaseViewHolder(parent, layoutResId);
    }

    public class MessageViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_title)
        TextView  tvTitle;
        @BindView(R.id.tv_time)
        TextView  tvTime;
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.iv_line)
        ImageView ivLine;
        @BindView(R.id.tv_content)
        TextView  tvContent;

        MessageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
