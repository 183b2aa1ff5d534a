// Stand-in for kunminx LinkageRecyclerView's ILinkagePrimaryAdapterConfig: how the app draws the list of group titles.
package com.kunminx.linkage.contract;

import android.content.Context;
import android.view.View;

import com.kunminx.linkage.adapter.viewholder.LinkagePrimaryViewHolder;

public interface ILinkagePrimaryAdapterConfig {
    void setContext(Context context);

    int getLayoutId();

    int getGroupTitleViewId();

    /**
     * Id of the view in the row that takes the taps selecting the group.
     */
    int getRootViewId();

    void onBindViewHolder(LinkagePrimaryViewHolder holder, boolean selected, String title);

    void onItemClick(LinkagePrimaryViewHolder holder, View view, String title);
}
