/*
 * Loads a paged list of goods from the server, optionally limited to one category, and opens the
 * detail screen when a row is tapped. A refresh, a new bundle or a scroll to the end all call
 * requestData. requestData posts a JSON page request, and its reply either replaces the list (page
 * 1) or adds to it (next page), then hands the list to the listener. The page number and hasMore
 * flag from each reply drive the next load-more.
 */
package com.telrelio.chivebox.list.helper;

import android.content.Context;
import android.content.Intent;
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
import com.telrelio.chivebox.Bean.GoodInfoBean;
import com.telrelio.chivebox.activity.GoodDetailActivity;
import com.telrelio.chivebox.list.DataChangeListener;
import com.telrelio.chivebox.list.adapter.BillBoardItemAdapter;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;
import com.telrelio.chivebox.utils.ReportUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排行榜
 */

public class BillBoardListHelper extends BaseFragmentListHelper<BillBoardItemAdapter, GoodInfoBean> {

    /**
     * Endpoints indexed by nowAPI. Only index 0 exists, so nowAPI must stay 0, or APIS[nowAPI]
     * throws.
     */
    private String[] APIS = {"/api/mobile/item/hotSell"};
    int nowAPI = 0;

    /**
     * FROM_CATEGORY equals the default nowAPI, so a new helper is in category mode and needs a
     * category id before it fetches anything.
     */
    public static final int FROM_CATEGORY = 0;
    public static final String BUNDLE_KEY_CATEGORY_ID = "BUNDLE_KEY_CATEGORY_ID";

    public BillBoardListHelper(Context context, DataChangeListener dataChangeListener) {
        super(context, dataChangeListener);
    }

    @Override
    public BillBoardItemAdapter initAdapter(List<GoodInfoBean> dataSet) {
        mAdapter = new BillBoardItemAdapter(mContext, dataSet);
        mDataSet = dataSet;
        return mAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    String categoryId = "";

    @Override
    public void requestData(int type) {
        // With no category id, the list is emptied and the listener is told at once, with no
        // network call.
        if (nowAPI == FROM_CATEGORY && TextUtils.isEmpty(categoryId)) {
            mDataSet.clear();
            mDataChangeListener.setData(mDataSet);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // For example, type 1 after a reply with pageNo 2 sends cat, pageNo 3 and pageSize 20.
            // Any type other than 0 or 1 sends no pageNo at all.
            if (nowAPI == FROM_CATEGORY) jsonObject.put("cat", categoryId);
            // 0: first page, 1: next page
            if (type == 0) {
                jsonObject.put("pageNo", 1);
            } else if (type == 1) {
                jsonObject.put("pageNo", pageNo + 1);
            }
            jsonObject.put("pageSize", pageSize);
        } catch (Exception e) {
        }
        NetworkUtil.post(APIS[nowAPI], jsonObject, new MyJSONObjectRequestListener() {
            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                Logger.d(code + " message" + message + " response=" + response);
                ToastUtils.showShort("刷新失败 " + message);
                // Null tells the listener the load failed; it then empties the list and shows its empty view.
                mDataChangeListener.setData(null);
            }

            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                // The list is cleared only here, on a successful first-page reply, so the old rows
                // stay on screen if the refresh fails.
                if (type == 0) mDataSet.clear();
                // Storing the page number from the server is what moves the next load-more request
                // forward.
                pageNo = data.optInt("pageNo");
                totalPage = data.optInt("pageSize");
                hasLoadMore = data.optBoolean("hasMore");
                JSONArray jsonArray = data.optJSONArray("resultList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    GoodInfoBean bean = GsonUtils.fromJson(jsonArray.optJSONObject(i).toString(), GoodInfoBean.class);
                    // Results are appended, to a list that page 1's reply has cleared above.
                    mDataSet.add(bean);
                }
                // Each time, the listener gets the same list object that initAdapter received.
                mDataChangeListener.setData(mDataSet);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onRefresh() {
        // Page 1's reply replaces the rows, so until it comes the rows shown still match the data.
        requestData(0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes mDataSet directly, so the list must match what the adapter shows.
        GoodInfoBean goodInfoBean = mDataSet.get(position);
        Intent intent = new Intent(mContext, GoodDetailActivity.class);
        intent.putExtra("BUNDLE_KEY_BEAN", goodInfoBean);
        mContext.startActivity(intent);
        // The item id is reported with the enter-list type after the detail screen has been
        // started.
        ReportUtils.reportItemWithType(goodInfoBean.getItemId() + "", ReportUtils.REPORT_TYPE_ENTER_LIST);


    }

    @Override
    public void onLoadMoreRequested() {
        // The hasMore value from the last reply decides: true fetches the next page, and false
        // tells the adapter there are no more pages, so it stops asking.
        if (hasLoadMore) {
            requestData(1);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void setBundle(Bundle bundle) {
        // A missing key gives an empty id, which makes requestData clear the list instead of
        // fetching.
        categoryId = bundle.getString(BUNDLE_KEY_CATEGORY_ID, "");
        // Setting a bundle reloads from page 1 at once, so initAdapter must already have run.
        onRefresh();
    }

    @Override
    public boolean needDivider() {
        // Rows in this list are drawn without a divider.
        return false;
    }

    /**
     * Sets the index into APIS. Any value other than FROM_CATEGORY also skips the empty-category
     * check and the cat parameter.
     */
    public void setAPIType(int type) {
        this.nowAPI = type;
    }
}
