// Stand-in for kunminx LinkageRecyclerView's LinkagePrimaryViewHolder: a group title row of the primary list.
package com.kunminx.linkage.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kunminx.linkage.contract.ILinkagePrimaryAdapterConfig;

public class LinkagePrimaryViewHolder extends RecyclerView.ViewHolder {
    public View mGroupTitle;
    public View mLayout;

    public LinkagePrimaryViewHolder(View itemView, ILinkagePrimaryAdapterConfig config) {
        super(itemView);
        mGroupTitle = itemView.findViewById(config.getGroupTitleViewId());
        mLayout = itemView.findViewById(config.getRootViewId());
    }
}
