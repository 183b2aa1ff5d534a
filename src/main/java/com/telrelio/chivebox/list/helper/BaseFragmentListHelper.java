/*
 * Shared base for list screens. A subclass builds the adapter over a data list, supplies a layout
 * manager and fetches pages; the base holds the context, the listener that receives updated data,
 * and the paging state. One object acts as the refresh, item-click and load-more listener, so
 * pull-to-refresh, taps and scrolling to the end all reach the same helper. initAdapter should run
 * first, because the subclasses keep the list it receives and later requests fill it.
 */
package com.telrelio.chivebox.list.helper;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrelio.chivebox.list.DataChangeListener;

import java.util.List;

public abstract class BaseFragmentListHelper<T extends BaseMultiItemQuickAdapter,
        K extends MultiItemEntity> implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    Context mContext;
    T mAdapter;
    List<K> mDataSet;

    DataChangeListener mDataChangeListener;
    /**
     * The last page number the server reported. Load-more requests ask for pageNo + 1.
     */
    int pageNo = 1;
    /**
     * Sent as the page size with every request.
     */
    int pageSize = 20;
    int totalPage = 20;
    String nowFilter = "";
    /**
     * The hasMore flag from the last reply. Subclasses use it to choose between another request
     * and ending load-more.
     */
    boolean hasLoadMore;

    /**
     * Defaults to true; a subclass overrides it to ask for no divider between rows.
     */
    public boolean needDivider() {
        return true;
    }

    public BaseFragmentListHelper(Context context, DataChangeListener dataChangeListener) {
        this.mContext = context;
        this.mDataChangeListener = dataChangeListener;
    }

    public abstract T initAdapter(List<K> dataSet);

    public abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * In the subclasses shown, type 0 loads the first page and type 1 loads the next page.
     */
    public abstract void requestData(int type);

    /**
     * These three setters do nothing here, so a subclass that uses no filter, API type or bundle
     * need not override them.
     */
    public void setFilter(String filter) {
    }

    public void setAPIType(int type) {
    }

    public void setBundle(Bundle bundle) {
    }
}
