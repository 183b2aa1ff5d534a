// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseViewHolder (only 3.x/4.x are served): the holder the adapters build on.
package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
