/*
 * Loads a paged feed of shared items from a fixed endpoint and opens each tapped item in a web
 * view screen. Refresh asks for page 1 and load-more asks for the page after the last one
 * reported. A first-page reply clears the list before adding the new beans; a later page adds to
 * it. In both cases the whole list then goes to the data listener, and the reply's hasMore flag
 * decides whether scrolling to the end fetches again.
 */
package com.telrelio.chivebox.list.helper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.telrelio.chivebox.Bean.CommunityBean;
import com.telrelio.chivebox.activity.WebViewActivity;
import com.telrelio.chivebox.list.DataChangeListener;
import com.telrelio.chivebox.list.adapter.CommunityItemAdapter;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no state of its own; all paging fields come from the base class.
 */
public class CommunityListHelper extends BaseFragmentListHelper<CommunityItemAdapter, CommunityBean> {


    public CommunityListHelper(Context context, DataChangeListener dataChangeListener) {
        super(context, dataChangeListener);
    }

    @Override
    public CommunityItemAdapter initAdapter(List<CommunityBean> dataSet) {
        mAdapter = new CommunityItemAdapter(mContext, dataSet);
        mDataSet = dataSet;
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
    public void requestData(int requestType) {
        // Unlike the category list, every call posts a request; there is no filter to check first.
        JSONObject jsonObject = new JSONObject();
        try {
            // 0: first page, 1: next page
            if (requestType == 0) {
                jsonObject.put("pageNo", 1);
            } else if (requestType == 1) {
                jsonObject.put("pageNo", pageNo + 1);
            }
            jsonObject.put("pageSize", pageSize);
        } catch (Exception e) {
        }
        // Page requests always go to this endpoint, regardless of requestType.
        NetworkUtil.post("/api/mobile/goodItem/list", jsonObject, new MyJSONObjectRequestListener() {
            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                Logger.d(code + " message" + message + " response=" + response);
                ToastUtils.showShort("刷新失败 " + message);
                // Null signals failure to the listener, which empties the list and shows its empty view.
                mDataChangeListener.setData(null);
            }

            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                // The rows are replaced only when a first-page reply arrives, so a failed refresh
                // keeps what is shown.
                if (requestType == 0) mDataSet.clear();
                // For example, a reply with pageNo 4 makes the next load-more ask for page 5.
                pageNo = data.optInt("pageNo");
                totalPage = data.optInt("pageSize");
                hasLoadMore = data.optBoolean("hasMore");
                JSONArray jsonArray = data.optJSONArray("resultList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    CommunityBean bean = GsonUtils.fromJson(jsonArray.optJSONObject(i).toString(), CommunityBean.class);
                    // updateItemType runs on each bean after Gson fills its fields and before it
                    // is added, so whatever it sets is ready before the listener gets the list.
                    bean.updateItemType();
                    mDataSet.add(bean);
                }
                // The listener always gets the list object passed to initAdapter, now holding the
                // merged rows.
                mDataChangeListener.setData(mDataSet);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes mDataSet directly and must match the adapter's rows.
        CommunityBean communityBean = mDataSet.get(position);
        Intent intent = new Intent(mContext, WebViewActivity.class);
        // The bean goes to the web view screen whole, under BUNDLE_KEY_FEED_BEAN, together with a
        // fixed title.
        intent.putExtra("BUNDLE_KEY_TITLE", "好物分享");
        intent.putExtra("BUNDLE_KEY_FEED_BEAN", communityBean);
        mContext.startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // With hasMore false, the adapter is told the list has ended, so it makes no further
        // load-more calls.
        if (hasLoadMore) {
            requestData(1);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

}
