/*
 * Shows goods in a two-column grid, drawn from one of five endpoints chosen by nowAPI: keyword
 * search, category, material, source, or goods related to one good. Callers set the mode with
 * setAPIType, then pass a Bundle to setBundle, which reads only that mode's id and reloads.
 * requestData skips the network and shows an empty list when the current mode's id is empty.
 * Otherwise it posts that id with paging fields, and the reply replaces or extends mDataSet and
 * updates pageNo and hasLoadMore for onLoadMoreRequested. Tapping a good opens its detail screen
 * and reports the click.
 */
package com.telrelio.chivebox.list.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.telrelio.chivebox.Bean.GoodInfoBean;
import com.telrelio.chivebox.activity.GoodDetailActivity;
import com.telrelio.chivebox.list.DataChangeListener;
import com.telrelio.chivebox.list.adapter.GoodSquareItemAdapter;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;
import com.telrelio.chivebox.utils.ReportUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodSquareListHelper extends BaseFragmentListHelper<GoodSquareItemAdapter, GoodInfoBean> {
    /**
     * Indexed by nowAPI, so the order here must match the mode numbers used in setBundle and
     * requestData.
     */
    private String[] APIS = new String[]{"/api/mobile/item/searchRelationItem","/api/mobile/item/category","/api/mobile/optiItem","/api/mobile/item/source","/api/mobile/item/recommend"};
    /**
     * Valid values are 0 to 4; any other value passes every empty-id check and then indexes APIS
     * out of range, which throws.
     */
    int nowAPI = 0;
    /**
     * Each id field belongs to the nowAPI value in its trailing comment, and only the current
     * mode's field is sent.
     */
    String keyword = ""; // 0
    String categoryId = ""; // 1
    String materialId = ""; // 2
    String sourceId = ""; // 3
    String goodId = "";  // 4

    /**
     * Holds the grid from the most recent getLayoutManager call; each call builds a new one.
     */
    GridLayoutManager layoutManager;
    public static final String BUNDLE_KEY_KEYWORD = "BUNDLE_KEY_KEYWORD";
    public static final String BUNDLE_KEY_CATEGORY_ID = "BUNDLE_KEY_CATEGORY_ID";
    public static final String BUNDLE_KEY_MATERIAL_ID = "BUNDLE_KEY_MATERIAL_ID";
    public static final String BUNDLE_KEY_GOOD_ID = "BUNDLE_KEY_GOOD_ID";
    public static final String BUNDLE_KEY_SOURCE_ID = "BUNDLE_KEY_SOURCE_ID";
    public GoodSquareListHelper(Context context, DataChangeListener dataChangeListener) {
        super(context, dataChangeListener);
    }
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two spans, so goods are laid out two per row.
        layoutManager = new GridLayoutManager(mContext, 2){
            @Override
            public boolean canScrollVertically() {
                // The check runs each time scrolling is queried, so a later change of nowAPI also
                // affects a manager that already exists.
                if(nowAPI == 4){
                    //Similar good 不使用recyclerview的滑动
                    return false;
                }
                return super.canScrollVertically();
            }
        };
        return layoutManager;
    }

    @Override
    public GoodSquareItemAdapter initAdapter(List<GoodInfoBean> dataSet) {
        mAdapter = new GoodSquareItemAdapter(mContext, dataSet);
        mDataSet = dataSet;

        return mAdapter;
    }

    @Override
    public void setBundle(Bundle bundle) {
        // Only the key for the current mode is read, so setAPIType must come first or the id is
        // stored for the wrong mode; a missing key gives "".
        switch (nowAPI){
            case 0:
                keyword = bundle.getString(BUNDLE_KEY_KEYWORD,"");
                break;
            case 1:
                categoryId = bundle.getString(BUNDLE_KEY_CATEGORY_ID,"");
                break;
            case 2:
                materialId = bundle.getString(BUNDLE_KEY_MATERIAL_ID,"");
                break;
            case 3:
                sourceId = bundle.getString(BUNDLE_KEY_SOURCE_ID,"");
                break;
            case 4:
                goodId = bundle.getString(BUNDLE_KEY_GOOD_ID,"");
                break;
        }
        // Reloads even when the id read is empty, which ends in an empty list with no request.
        onRefresh();

    }

    @Override
    public void onRefresh() {
        // Keeps requestData from failing on a null list when no adapter list has been set yet; a
        // list made here is not one handed to an adapter.
        if(mDataSet == null){
            mDataSet = new ArrayList<>();
        }
        // Page 1's reply replaces the rows, so until it comes the rows shown still match the data.
        requestData(0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mDataSet, which after initAdapter is the list given to the adapter.
        GoodInfoBean goodInfoBean = mDataSet.get(position);
        Intent intent = new Intent(mContext, GoodDetailActivity.class);
        intent.putExtra("BUNDLE_KEY_BEAN", goodInfoBean);
        mContext.startActivity(intent);
        // Reports the item id as text with the enter-list report type.
        ReportUtils.reportItemWithType(goodInfoBean.getItemId()+"", ReportUtils.REPORT_TYPE_ENTER_LIST);
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasLoadMore) {
            requestData(1);
        } else {
            mAdapter.loadMoreEnd();
        }
    }


    @Override
    public void requestData(int direction) {
        // An empty id for the current mode clears the rows and reports the empty list with no
        // network call, whatever the direction; for example, nowAPI 0 with keyword "" shows
        // nothing.
        if (nowAPI == 0 && (TextUtils.isEmpty(keyword))){
            mDataSet.clear();
            mDataChangeListener.setData(mDataSet);
        }else if (nowAPI == 1 &&(TextUtils.isEmpty(categoryId))){
            mDataSet.clear();
            mDataChangeListener.setData(mDataSet);
        }else if (nowAPI == 2 &&(TextUtils.isEmpty(materialId))){
            mDataSet.clear();
            mDataChangeListener.setData(mDataSet);
        }else if (nowAPI == 3 &&(TextUtils.isEmpty(sourceId))){
            mDataSet.clear();
            mDataChangeListener.setData(mDataSet);
        } else if(nowAPI == 4 && (TextUtils.isEmpty(goodId))){
            mDataSet.clear();
            mDataChangeListener.setData(mDataSet);
        }else{
            JSONObject body = new JSONObject();
            try {
                if (nowAPI == 0){
                    body.put("keyword", keyword);
                }else if(nowAPI == 1){
                    body.put("cat", categoryId);
                    // Only the category mode sends the sort filter, taken from nowFilter.
                    body.put("sort",nowFilter);
                }else if(nowAPI == 2){
                    body.put("materialId", materialId);
                }else if(nowAPI == 3){
                    body.put("sourceId", sourceId);
                }else if(nowAPI == 4){
                    body.put("itemId",goodId);
                }

                // Page 1 for a refresh, the last reported pageNo + 1 for load-more: after a reply
                // with pageNo 2 the next request asks for 3.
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
                    // Page-1 replies drop the old rows; later pages append to them.
                    if (direction == 0) mDataSet.clear();
                    pageNo = data.optInt("pageNo");
                    totalPage = data.optInt("pageSize");
                    // An absent hasMore reads as false and stops load-more.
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
                    // The listener gets null on failure, while mDataSet keeps its rows.
                    mDataChangeListener.setData(null);
                }

                @Override
                public void onFinish() {

                }
            });
        }

    }
    @Override
    public boolean needDivider() {
        return false;
    }

    @Override
    public void setAPIType(int APIType) {
        // Only stores the mode; the reload happens later through setBundle or setFilter.
        nowAPI = APIType;
    }

    @Override
    public void setFilter(String filter) {
        // Stores the sort, which only category mode sends, and reloads from page 1.
        nowFilter = filter;
        onRefresh();
    }
}
