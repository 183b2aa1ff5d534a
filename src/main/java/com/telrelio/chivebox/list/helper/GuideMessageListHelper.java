/*
 * Loads a paged list of guide messages from one of two endpoints picked by message_type, and opens
 * the tapped message's page in a web view. onRefresh and onLoadMoreRequested both call
 * requestData. Its reply callback clears or extends mDataSet, copies the reply's pageNo and
 * hasMore into the shared paging fields, and passes the rows to the DataChangeListener.
 * message_type is also set as the item type of each loaded bean.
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
import com.telrelio.chivebox.Bean.GuideMessageBean;
import com.telrelio.chivebox.activity.WebViewActivity;
import com.telrelio.chivebox.list.DataChangeListener;
import com.telrelio.chivebox.list.adapter.GuideItemAdapter;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
* 列表项辅助类 进行requestData 设置adapter 处理ItemOnClick等等逻辑
* */
public class GuideMessageListHelper extends BaseFragmentListHelper<GuideItemAdapter, GuideMessageBean> {
    /**
     * Set by the constructor and expected to be 1 or 2, because requestData uses it minus one as
     * the index into APIS.
     */
    private int message_type = 0;
    /**
     * Index 0 serves message_type 1, and index 1 serves message_type 2.
     */
    private String[] APIS = new String[]{"/api/mobile/newCustomGuide","/api/mobile/serviceCenter"};
    public GuideMessageListHelper(Context context, DataChangeListener dataChangeListener,int message_type) {
        super(context, dataChangeListener);
        this.message_type = message_type;
    }


    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public GuideItemAdapter initAdapter(List<GuideMessageBean> dataSet) {
        mAdapter = new GuideItemAdapter(mContext, dataSet);
        mDataSet = dataSet;
        return mAdapter;
    }

    @Override
    public void onRefresh() {
        // Page 1's reply replaces the rows, so until it comes the rows shown still match the data.
        requestData(0);
    }

    @Override
    public void requestData(int direction) {
        JSONObject body = new JSONObject();
        try {
            // Direction 0 asks for page 1; direction 1 asks for pageNo + 1, so after a reply with
            // pageNo 4 it asks for 5.
            if (direction == 0) {
                body.put("pageNo", 1);
            } else if (direction == 1) {
                body.put("pageNo", pageNo + 1);
            }
            body.put("pageSize", pageSize);
        } catch (Exception e) {

        }
        // message_type 1 picks the first path and 2 the second; 0, the field's default, would give
        // index -1 and throw.
        NetworkUtil.post(APIS[message_type -1], body, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                // Only a page-1 reply clears the old rows; load-more replies append.
                if (direction == 0) mDataSet.clear();
                pageNo = data.optInt("pageNo");
                totalPage = data.optInt("pageSize");
                // A missing hasMore reads as false, which ends load-more.
                hasLoadMore = data.optBoolean("hasMore");
                JSONArray responseArray = data.optJSONArray("resultList");
                if (responseArray != null) {
                    for (int i = 0; i < responseArray.length(); i++) {
                        GuideMessageBean messageBean = GsonUtils.fromJson(responseArray.optJSONObject(i).toString(), GuideMessageBean.class);
                        // Every bean gets message_type as its item type, whatever the reply holds.
                        messageBean.setItemType(message_type);
                        mDataSet.add(messageBean);
                    }
                }
                mDataChangeListener.setData(mDataSet);
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                Logger.d(code+" message"+message+" response="+response);
                ToastUtils.showShort("刷新失败 "+message);
                // On failure the listener receives null, and the loaded rows remain in mDataSet.
                mDataChangeListener.setData(null);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GuideMessageBean message = mDataSet.get(position);
        Intent intent = new Intent(mContext, WebViewActivity.class);
        // The web page is titled with the message's name and loads its h5Url.
        intent.putExtra("BUNDLE_KEY_TITLE",message.getName());
        intent.putExtra("BUNDLE_KEY_URL",message.getH5Url());
        mContext.startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page only while the last reply reported hasMore; otherwise the adapter
        // is told the list has ended.
        if (hasLoadMore) {
            requestData(1);
        } else {
            mAdapter.loadMoreEnd();
        }
    }
}
