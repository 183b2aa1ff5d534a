/*
 * Loads pages of notifications from a single endpoint, keeps only those whose item type matches
 * message_type, and shows them in a vertical list. requestData's reply callback sets each bean's
 * type with updateItemType, filters on it, updates pageNo and hasLoadMore, and hands mDataSet to
 * the DataChangeListener. onRefresh and onLoadMoreRequested both go through requestData. Tapping a
 * row opens the notification's article page in a web view under a fixed title.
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
import com.telrelio.chivebox.Bean.MessageBean;
import com.telrelio.chivebox.activity.WebViewActivity;
import com.telrelio.chivebox.list.DataChangeListener;
import com.telrelio.chivebox.list.adapter.MessageItemAdapter;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
* 列表项辅助类 进行requestData 设置adapter 处理ItemOnClick等等逻辑
* */
public class MessageListHelper extends BaseFragmentListHelper<MessageItemAdapter, MessageBean> {
    /**
     * The item type a notification must have, after updateItemType, to be shown.
     */
    private int message_type = 0;

    public MessageListHelper(Context context, DataChangeListener dataChangeListener,int message_type) {
        super(context, dataChangeListener);
        this.message_type = message_type;
    }


    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public MessageItemAdapter initAdapter(List<MessageBean> dataSet) {
        mAdapter = new MessageItemAdapter(mContext, dataSet);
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
            // Page 1 for a refresh, pageNo + 1 for load-more; after a reply with pageNo 2 the next
            // request asks for 3.
            if (direction == 0) {
                body.put("pageNo", 1);
            } else if (direction == 1) {
                body.put("pageNo", pageNo + 1);
            }
            body.put("pageSize", pageSize);
        } catch (Exception e) {

        }
        NetworkUtil.post("/api/mobile/notify", body, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                // Only a page-1 reply clears the old rows; later pages append.
                if (direction == 0) mDataSet.clear();
                pageNo = data.optInt("pageNo");
                totalPage = data.optInt("pageSize");
                // hasLoadMore follows the server's hasMore, not the number of rows kept, so a page
                // can add no rows while load-more stays on.
                hasLoadMore = data.optBoolean("hasMore");
                JSONArray responseArray = data.optJSONArray("resultList");
                if (responseArray != null) {
                    for (int i = 0; i < responseArray.length(); i++) {
                        MessageBean messageBean = GsonUtils.fromJson(responseArray.optJSONObject(i).toString(), MessageBean.class);
                        messageBean.updateItemType();
                        // Beans of any other type are dropped; for example, with message_type 2, a
                        // page of ten beans of which three have type 2 adds three rows.
                        if (message_type == messageBean.getItemType()){
                            mDataSet.add(messageBean);
                        }
                    }
                }
                mDataChangeListener.setData(mDataSet);
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                Logger.d(code+" message"+message+" response="+response);
                ToastUtils.showShort("刷新失败 "+message);
                // On failure the listener gets null, while mDataSet keeps the rows it had.
                mDataChangeListener.setData(null);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MessageBean message = mDataSet.get(position);
        Intent intent = new Intent(mContext, WebViewActivity.class);
        // The title is fixed and the URL comes from the message's article, so a message whose
        // getArticle returns null would throw here.
        intent.putExtra("BUNDLE_KEY_TITLE","优惠活动");
        intent.putExtra("BUNDLE_KEY_URL",message.getArticle().getH5Url());
        mContext.startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fetches again only while the last reply said hasMore; otherwise the adapter is told no
        // more items follow.
        if (hasLoadMore) {
            requestData(1);
        } else {
            mAdapter.loadMoreEnd();
        }
    }
}
