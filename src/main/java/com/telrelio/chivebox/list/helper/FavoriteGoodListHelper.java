/*
 * Loads the user's saved goods page by page from one endpoint into a vertical list without
 * dividers, and opens a good's detail screen when a row is tapped. Every refresh, whether started
 * by setBundle, setFilter or onRefresh itself, requests page 1 and also posts a
 * RefreshFavoriteGoodEvent on the default EventBus. requestData's callback replaces or extends
 * mDataSet and sets pageNo and hasLoadMore. onLoadMoreRequested reads these fields to decide
 * whether to fetch again.
 */
package com.telrelio.chivebox.list.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.telrelio.chivebox.eventBus.MessageEvent;
import com.telrelio.chivebox.list.DataChangeListener;
import com.telrelio.chivebox.list.adapter.FavoriteGoodItemAdapter;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;
import com.telrelio.chivebox.utils.ReportUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteGoodListHelper extends BaseFragmentListHelper<FavoriteGoodItemAdapter, GoodInfoBean> {

    private String[] APIS = new String[]{"/api/mobile/user/itemList"};
    /**
     * Index into APIS; with one entry only 0 selects an endpoint.
     */
    int nowAPI = 0;

    public FavoriteGoodListHelper(Context context, DataChangeListener dataChangeListener) {
        super(context, dataChangeListener);

    }
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public FavoriteGoodItemAdapter initAdapter(List<GoodInfoBean> dataSet) {
        mAdapter = new FavoriteGoodItemAdapter(mContext, dataSet);
        mDataSet = dataSet;
        return mAdapter;
    }

    @Override
    public void setBundle(Bundle bundle) {
        // The bundle's contents are not read; handing over a bundle only triggers a reload.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Page 1's reply replaces the rows, so until it comes the rows shown still match the data.
        requestData(0);
        // The event is posted as soon as the request is sent, before any reply arrives, and again
        // on every refresh.
        EventBus.getDefault().post(new MessageEvent.RefreshFavoriteGoodEvent(MessageEvent.Value.RefreshFavoriteGoodEvent));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mDataSet, the same list the adapter was built on in initAdapter.
        GoodInfoBean goodInfoBean = mDataSet.get(position);
        Intent intent = new Intent(mContext, GoodDetailActivity.class);
        // The tapped bean is passed whole under this key rather than just its id.
        intent.putExtra("BUNDLE_KEY_BEAN", goodInfoBean);
        mContext.startActivity(intent);
        // The click is reported with the item id as text and type REPORT_TYPE_ENTER_LIST.
        ReportUtils.reportItemWithType(goodInfoBean.getItemId()+"", ReportUtils.REPORT_TYPE_ENTER_LIST);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fetches the next page only while the last reply said hasMore; otherwise the adapter is
        // told no more items follow.
        if (hasLoadMore) {
            requestData(1);
        } else {
            mAdapter.loadMoreEnd();
        }
    }


    @Override
    public void requestData(int direction) {
        JSONObject body = new JSONObject();
        try {
            // Page 1 for a refresh, pageNo + 1 for load-more; for example, after a reply with
            // pageNo 2 the next request asks for 3.
            if (direction == 0) {
                body.put("pageNo", 1);
            } else if (direction == 1) {
                body.put("pageNo", pageNo + 1);
            }
            body.put("pageSize", pageSize);
        } catch (Exception e) {

        }
        NetworkUtil.post(APIS[nowAPI], body, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                // A page-1 reply clears the old rows first; later pages are appended in the order
                // of resultList.
                if (direction == 0) mDataSet.clear();
                pageNo = data.optInt("pageNo");
                totalPage = data.optInt("pageSize");
                // A missing hasMore reads as false, which ends load-more.
                hasLoadMore = data.optBoolean("hasMore");
                JSONArray responseArray = data.optJSONArray("resultList");
                if (responseArray != null) {
                    for (int i = 0; i < responseArray.length(); i++) {
                        GoodInfoBean goodInfoBean = GsonUtils.fromJson(responseArray.optJSONObject(i).toString(), GoodInfoBean.class);
                        mDataSet.add(goodInfoBean);
                    }

                }
                mDataChangeListener.setData(mDataSet);
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                Logger.d(code + " message" + message + " response=" + response);
                ToastUtils.showShort("刷新失败 " + message);
                // Failure passes null to the listener and leaves mDataSet as it was.
                mDataChangeListener.setData(null);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    @Override
    public boolean needDivider() {
        return false;
    }

    @Override
    public void setAPIType(int APIType) {
        // Only stores the index; unlike setFilter it does not reload, so the new endpoint is used
        // from the next request on.
        nowAPI = APIType;
    }

    @Override
    public void setFilter(String filter) {
        // Stores the filter and reloads from page 1, which also posts the refresh event again.
        nowFilter = filter;
        onRefresh();
    }
}
