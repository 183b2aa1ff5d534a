// Stand-in for kunminx LinkageRecyclerView (not served): group titles on the left, linked to the grouped items on the right.
package com.kunminx.linkage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kunminx.linkage.adapter.viewholder.LinkagePrimaryViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryFooterViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryHeaderViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryViewHolder;
import com.kunminx.linkage.bean.BaseGroupedItem;
import com.kunminx.linkage.contract.ILinkagePrimaryAdapterConfig;
import com.kunminx.linkage.contract.ILinkageSecondaryAdapterConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The primary list shows one title per header row, one of them selected. The secondary list shows every
 * row: each header, its items (a grid in grid mode, with headers and footers across the full width) and a
 * footer closing the group; a sticky header above it names the group at the top. Tapping a title scrolls
 * the secondary list to that group's header; scrolling the secondary list by hand selects the group at its top.
 */
public class LinkageRecyclerView<T extends BaseGroupedItem.ItemInfo> extends LinearLayout {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_LINEAR_ITEM = 2;
    private static final int TYPE_GRID_ITEM = 3;

    private final RecyclerView mPrimary;
    private final RecyclerView mSecondary;
    private final FrameLayout mSecondaryContainer;
    private final List<String> mGroupTitles = new ArrayList<>();
    private final List<Integer> mHeaderRows = new ArrayList<>();
    private final List<Row> mRows = new ArrayList<>();
    private ILinkagePrimaryAdapterConfig mPrimaryConfig;
    private ILinkageSecondaryAdapterConfig<T> mSecondaryConfig;
    private TextView mStickyTitle;
    private int mSelectedGroup;
    private boolean mGridMode;
    private boolean mScrollSmoothly = true;
    private boolean mScrolledByPrimary;

    public LinkageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mPrimary = new RecyclerView(context);
        mPrimary.setLayoutManager(new LinearLayoutManager(context));
        int primaryWidth = (int) (100 * getResources().getDisplayMetrics().density);
        addView(mPrimary, new LayoutParams(primaryWidth, LayoutParams.MATCH_PARENT));
        mSecondaryContainer = new FrameLayout(context);
        mSecondary = new RecyclerView(context);
        mSecondary.setLayoutManager(new LinearLayoutManager(context));
        mSecondaryContainer.addView(mSecondary, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSecondaryContainer, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        mSecondary.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mScrolledByPrimary = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int first = ((LinearLayoutManager) mSecondary.getLayoutManager()).findFirstVisibleItemPosition();
                if (first == RecyclerView.NO_POSITION || first >= mRows.size()) {
                    return;
                }
                int group = mRows.get(first).group;
                mStickyTitle.setText(mGroupTitles.get(group));
                if (!mScrolledByPrimary && group != mSelectedGroup) {
                    selectGroup(group);
                    mPrimary.scrollToPosition(group);
                }
            }
        });
    }

    /**
     * Each header row (isHeader) starts a group named by its header; the rows after it, up to the next
     * header, are that group's items.
     */
    public void init(List<BaseGroupedItem<T>> linkageItems, ILinkagePrimaryAdapterConfig primaryConfig,
                     ILinkageSecondaryAdapterConfig<T> secondaryConfig) {
        mPrimaryConfig = primaryConfig;
        mSecondaryConfig = secondaryConfig;
        primaryConfig.setContext(getContext());
        secondaryConfig.setContext(getContext());
        mGroupTitles.clear();
        mHeaderRows.clear();
        mRows.clear();
        for (BaseGroupedItem<T> item : linkageItems) {
            if (item.isHeader) {
                addFooter();
                mHeaderRows.add(mRows.size());
                mGroupTitles.add(item.header);
                mRows.add(new Row(TYPE_HEADER, mGroupTitles.size() - 1, item));
            } else {
                mRows.add(new Row(TYPE_LINEAR_ITEM, mGroupTitles.size() - 1, item));
            }
        }
        addFooter();
        mSelectedGroup = 0;

        if (mStickyTitle != null) {
            mSecondaryContainer.removeViewAt(1);
        }
        View sticky = LayoutInflater.from(getContext()).inflate(secondaryConfig.getHeaderLayoutId(), mSecondaryContainer, false);
        mSecondaryContainer.addView(sticky);
        mStickyTitle = sticky.findViewById(secondaryConfig.getHeaderTextViewId());
        mStickyTitle.setText(mGroupTitles.isEmpty() ? "" : mGroupTitles.get(0));
        sticky.setVisibility(mGroupTitles.isEmpty() ? GONE : VISIBLE);

        mPrimary.setAdapter(new PrimaryAdapter());
        mSecondary.setAdapter(new SecondaryAdapter());
        setGridMode(mGridMode);
    }

    /**
     * In grid mode items use getGridLayoutId in getSpanCountOfGridMode columns, otherwise getLinearLayoutId in one.
     */
    public void setGridMode(boolean gridMode) {
        mGridMode = gridMode;
        if (gridMode && mSecondaryConfig != null) {
            final GridLayoutManager manager = new GridLayoutManager(getContext(), mSecondaryConfig.getSpanCountOfGridMode());
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return mRows.get(position).type == TYPE_LINEAR_ITEM ? 1 : manager.getSpanCount();
                }
            });
            mSecondary.setLayoutManager(manager);
        } else {
            mSecondary.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    public void setScrollSmoothly(boolean scrollSmoothly) {
        mScrollSmoothly = scrollSmoothly;
    }

    private void addFooter() {
        if (!mGroupTitles.isEmpty()) {
            int group = mGroupTitles.size() - 1;
            mRows.add(new Row(TYPE_FOOTER, group, mRows.get(mHeaderRows.get(group)).item));
        }
    }

    private void selectGroup(int group) {
        mSelectedGroup = group;
        mPrimary.getAdapter().notifyDataSetChanged();
    }

    private class Row {
        final int type;
        final int group;
        final BaseGroupedItem<T> item;

        Row(int type, int group, BaseGroupedItem<T> item) {
            this.type = type;
            this.group = group;
            this.item = item;
        }
    }

    private class PrimaryAdapter extends RecyclerView.Adapter<LinkagePrimaryViewHolder> {
        @Override
        public LinkagePrimaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mPrimaryConfig.getLayoutId(), parent, false);
            final LinkagePrimaryViewHolder holder = new LinkagePrimaryViewHolder(view, mPrimaryConfig);
            holder.mLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int group = holder.getLayoutPosition();
                    if (group == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectGroup(group);
                    mScrolledByPrimary = true;
                    if (mScrollSmoothly) {
                        mSecondary.smoothScrollToPosition(mHeaderRows.get(group));
                    } else {
                        ((LinearLayoutManager) mSecondary.getLayoutManager()).scrollToPositionWithOffset(mHeaderRows.get(group), 0);
                    }
                    mPrimaryConfig.onItemClick(holder, v, mGroupTitles.get(group));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(LinkagePrimaryViewHolder holder, int position) {
            mPrimaryConfig.onBindViewHolder(holder, position == mSelectedGroup, mGroupTitles.get(position));
        }

        @Override
        public int getItemCount() {
            return mGroupTitles.size();
        }
    }

    private class SecondaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            int type = mRows.get(position).type;
            return type == TYPE_LINEAR_ITEM && mGridMode ? TYPE_GRID_ITEM : type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case TYPE_HEADER:
                    return new LinkageSecondaryHeaderViewHolder(inflater.inflate(mSecondaryConfig.getHeaderLayoutId(), parent, false));
                case TYPE_FOOTER:
                    if (mSecondaryConfig.getFooterLayoutId() != 0) {
                        return new LinkageSecondaryFooterViewHolder(inflater.inflate(mSecondaryConfig.getFooterLayoutId(), parent, false));
                    }
                    View blank = new View(parent.getContext());
                    int height = (int) (8 * getResources().getDisplayMetrics().density);
                    blank.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));
                    return new LinkageSecondaryFooterViewHolder(blank);
                case TYPE_GRID_ITEM:
                    return new LinkageSecondaryViewHolder(inflater.inflate(mSecondaryConfig.getGridLayoutId(), parent, false));
                default:
                    return new LinkageSecondaryViewHolder(inflater.inflate(mSecondaryConfig.getLinearLayoutId(), parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = mRows.get(position);
            if (row.type == TYPE_HEADER) {
                mSecondaryConfig.onBindHeaderViewHolder((LinkageSecondaryHeaderViewHolder) holder, row.item);
            } else if (row.type == TYPE_FOOTER) {
                mSecondaryConfig.onBindFooterViewHolder((LinkageSecondaryFooterViewHolder) holder, row.item);
            } else {
                mSecondaryConfig.onBindViewHolder((LinkageSecondaryViewHolder) holder, row.item);
            }
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }
}
