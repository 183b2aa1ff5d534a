/*
 * Drives a paged order list that can be narrowed by status and by whether the orders are fans'
 * orders. setBundle reads both filters and reloads; setFilter stores a keyword and reloads.
 * requestData posts the non-empty filters, a page number and the page size to the endpoint picked
 * by nowAPI. Replies reset the paging fields, replace or extend the shared rows, and hand them to
 * the DataChangeListener, while failures toast and hand it null. Load-more goes to the next page
 * only while the server reported more.
 */
package com.telrelio.chivebox.list.helper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.telrelio.chivebox.Bean.OrderBean;
import com.telrelio.chivebox.list.DataChangeListener;
import com.telrelio.chivebox.list.adapter.OrderItemAdapter;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单列表的控制器
 */

public class OrderListHelper extends BaseFragmentListHelper<OrderItemAdapter, OrderBean> {
    public static final String BUNDLE_KEY_STATUS = "BUNDLE_KEY_STATUS", BUNDLE_KEY_IS_FANS_ORDER = "BUNDLE_KEY_IS_FANS_ORDER", BUNDLE_KEY_KEYWORD = "BUNDLE_KEY_KEYWORD";
    /**
     * nowAPI indexes this array, and the array holds a single path, so 0 is its only valid index.
     */
    private String[] APIS = {"/api/mobile/order/query"};
    int nowAPI = 0;
    /**
     * An empty string means no filter, because requestData then leaves that key out of the
     * request.
     */
    String status = "", isFansOrder = "";

    public OrderListHelper(Context context, DataChangeListener listener) {
        super(context, listener);
    }

    @Override
    public OrderItemAdapter initAdapter(List<OrderBean> dataSet) {
        // Replies add to and clear mDataSet, so this must run before any request.
        mAdapter = new OrderItemAdapter(mContext, dataSet);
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
            if (!TextUtils.isEmpty(status)) {
                params.put("status", status);
            }
            if (!TextUtils.isEmpty(isFansOrder)) {
                params.put("isFansOrder", isFansOrder);
            }
            // Type 0 sends page 1 and type 1 sends the server's last pageNo plus one, for example
            // 2 becomes 3. Other values send no pageNo.
            if (pageType == 0) {
                params.put("pageNo", 1);
            } else if (pageType == 1) {
                params.put("pageNo", pageNo + 1);
            }
            params.put("pageSize", pageSize);
        } catch (Exception e) {
        }
        NetworkUtil.post(APIS[nowAPI], params, new MyJSONObjectRequestListener() {

            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                // A refresh starts from an empty list, while a load-more keeps earlier pages and
                // appends.
                if (pageType == 0) mDataSet.clear();
                // The next load-more adds one to this value, so it must be the page the server
                // actually returned.
                pageNo = data.optInt("pageNo");
                totalPage = data.optInt("pageSize");
                hasLoadMore = data.optBoolean("hasMore");
                JSONArray array = data.optJSONArray("resultList");
                // With no resultList no rows are added, but the listener is still given the list.
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        OrderBean orderBean = GsonUtils.fromJson(array.optJSONObject(i).toString(), OrderBean.class);
                        mDataSet.add(orderBean);
                    }
                }
                mDataChangeListener.setData(mDataSet);
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                Logger.d(code + " message" + message + " response=" + response);
                ToastUtils.showShort("刷新失败 " + message);
                // The listener receives null, not the rows still on screen.
                mDataChangeListener.setData(null);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The flag comes from the latest reply's hasMore and reads false when the key is absent.
        if (hasLoadMore) {
            requestData(1);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void setBundle(Bundle bundle) {
        // Missing keys fall back to an empty string, which sends no filter; the list then reloads
        // from page 1 with the new values.
        status = bundle.getString(BUNDLE_KEY_STATUS, "");
        isFansOrder = bundle.getString(BUNDLE_KEY_IS_FANS_ORDER, "");
        onRefresh();
    }

    @Override
    public void setAPIType(int type) {
        // This only chooses the endpoint for later requests; unlike setBundle, it starts no
        // reload.
        this.nowAPI = type;
    }

    @Override
    public boolean needDivider() {
        return false;
    }

    @Override
    public void setFilter(String keyWord) {
        // The keyword goes into the base class's nowFilter, then the list reloads from page 1.
        nowFilter = keyWord;
        onRefresh();
    }


}
