/*
 * Drives a paged list of brokerage earnings for a list fragment. Refresh and load-more both go
 * through requestData, which posts a page number and the page size to the brokerage list endpoint.
 * Each reply does three things: it resets the paging fields from the server, clears the rows only
 * when it answers a refresh, and appends the parsed beans before handing the list to the
 * DataChangeListener. A failed request shows a toast and hands the listener null. Load-more asks
 * for another page only while the last reply said hasMore.
 */
package com.telrelio.chivebox.list.helper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.telrelio.chivebox.Bean.MyEarnBean;
import com.telrelio.chivebox.list.DataChangeListener;
import com.telrelio.chivebox.list.adapter.MyEarnItemAdapter;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收益列表的控制器
 */

public class MyEarnListHelper extends BaseFragmentListHelper<MyEarnItemAdapter, MyEarnBean> {
    public MyEarnListHelper(Context context, DataChangeListener listener) {
        super(context, listener);
    }

    @Override
    public MyEarnItemAdapter initAdapter(List<MyEarnBean> dataSet) {
        // mDataSet is the list the caller passed in, and every reply writes into it, so
        // initAdapter must run before the first request.
        mAdapter = new MyEarnItemAdapter(mContext, dataSet);
        this.mDataSet = dataSet;
        return mAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }


    @Override
    public void onRefresh() {
        // Page 1's reply replaces the rows, so until it comes the rows shown still match the data.
        requestData(0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void requestData(int pageType) {
        JSONObject params = new JSONObject();
        try {
            // Type 0 restarts at page 1, and type 1 asks for the page after the one the server
            // last reported, so pageNo 3 sends 4. Any other value sends no pageNo at all.
            if (pageType == 0) {
                params.put("pageNo", 1);
            } else if (pageType == 1) {
                params.put("pageNo", pageNo + 1);
            }
            params.put("pageSize", pageSize);
        } catch (Exception e) {
        }
        NetworkUtil.post("/api/mobile/order/brokerage/list", params, new MyJSONObjectRequestListener() {

            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                // Only a refresh clears the rows; a load-more reply appends to what is already
                // shown.
                if (pageType == 0) mDataSet.clear();
                // Paging state comes from the reply, not the request, so the next load-more builds
                // on the page the server says it returned.
                pageNo = data.optInt("pageNo");
                totalPage = data.optInt("pageSize");
                hasLoadMore = data.optBoolean("hasMore");
                JSONArray array = data.optJSONArray("resultList");
                // With no resultList no rows are added, but the listener is still given the list.
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        MyEarnBean earnBean = GsonUtils.fromJson(array.optJSONObject(i).toString(), MyEarnBean.class);
                        mDataSet.add(earnBean);
                    }
                }
                mDataChangeListener.setData(mDataSet);
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                Logger.d(code + " message" + message + " response=" + response);
                ToastUtils.showShort("刷新失败 " + message);
                // On failure the listener gets null rather than the current rows.
                mDataChangeListener.setData(null);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // hasLoadMore holds the last reply's hasMore flag, so after a reply without it (optBoolean
        // gives false) the adapter is told loading has ended.
        if (hasLoadMore) {
            requestData(1);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void setAPIType(int type) {
        // The type argument is ignored here; any call just reloads page 1.
        onRefresh();
    }



}
