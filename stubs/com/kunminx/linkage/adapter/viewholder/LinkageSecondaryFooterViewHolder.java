// Stand-in for kunminx LinkageRecyclerView's LinkageSecondaryFooterViewHolder: the footer row closing a group of the secondary list.
package com.kunminx.linkage.adapter.viewholder;

import android.view.View;

public class LinkageSecondaryFooterViewHolder extends BaseViewHolder {
    public LinkageSecondaryFooterViewHolder(View itemView) {
        super(itemView);
    }
}
