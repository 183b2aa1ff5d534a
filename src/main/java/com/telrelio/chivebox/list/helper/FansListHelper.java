/*
 * Loads a paged list of fans from one POST endpoint into a vertical list and hands each loaded
 * page to the DataChangeListener. onRefresh and onLoadMoreRequested both go through requestData.
 * Its reply callback rewrites the shared paging fields pageNo and hasLoadMore and the row list
 * mDataSet. initAdapter has to run first, because the callbacks write into the list it stores.
 * fans_type picks the endpoint from APIS and is also set as the item type of every loaded bean.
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
import com.telrelio.chivebox.Bean.FansBean;
import com.telrelio.chivebox.list.DataChangeListener;
import com.telrelio.chivebox.list.adapter.FansItemAdapter;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FansListHelper extends BaseFragmentListHelper<FansItemAdapter, FansBean> {
    /**
     * Index into APIS and the item type given to each bean; APIS has one entry, so only 0 reaches
     * an endpoint.
     */
    private int fans_type = 0;
    private String[] APIS = new String[]{"/api/mobile/user/direct/fans"};
    public FansListHelper(Context context, DataChangeListener dataChangeListener,int fans_type) {
        super(context, dataChangeListener);
        this.fans_type = fans_type;
    }
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public FansItemAdapter initAdapter(List<FansBean> dataSet) {
        mAdapter = new FansItemAdapter(mContext, dataSet);
        mDataSet = dataSet;
        return mAdapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onRefresh() {
        // Page 1's reply replaces the rows, so until it comes the rows shown still match the data.
        requestData(0);
    }

    @Override
    public void onLoadMoreRequested() {
        // hasLoadMore comes from the last reply's hasMore flag; once it is false the adapter is
        // told the list has ended instead of requesting again.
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
            // Direction 0 always asks for page 1; direction 1 asks for the page after the one the
            // server last reported, so after a reply with pageNo 3 it asks for 4. Any other value
            // sends no pageNo.
            if (direction == 0) {
                body.put("pageNo", 1);
            } else if (direction == 1) {
                body.put("pageNo", pageNo + 1);
            }
            body.put("pageSize", pageSize);
        } catch (Exception e) {

        }
        NetworkUtil.post(APIS[fans_type], body, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                // Only a first-page reply drops the old rows; a next-page reply appends to them.
                if (direction == 0) mDataSet.clear();
                pageNo = data.optInt("pageNo");
                totalPage = data.optInt("pageSize");
                // optBoolean gives false when hasMore is absent, which stops further paging.
                hasLoadMore = data.optBoolean("hasMore");
                JSONArray responseArray = data.optJSONArray("resultList");
                if (responseArray != null) {
                    for (int i = 0; i < responseArray.length(); i++) {
                        FansBean fansBean = GsonUtils.fromJson(responseArray.optJSONObject(i).toString(), FansBean.class);
                        fansBean.setItemType(fans_type);
                        mDataSet.add(fansBean);
                    }

                }
                // Runs even when resultList is missing, so the listener still gets the current
                // rows.
                mDataChangeListener.setData(mDataSet);
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                Logger.d(code + " message" + message + " response=" + response);
                ToastUtils.showShort("刷新失败 " + message);
                // On failure the listener gets null rather than a list, and the rows already
                // loaded stay in mDataSet.
                mDataChangeListener.setData(null);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    @Override
    public void setAPIType(int APIType) {
        // Switches the endpoint and item type together, then reloads from page 1 at once.
        fans_type = APIType;
        onRefresh();
    }
}
