/*
 * Shows a two-level category browser backed by a linked list view. On creation it posts to the
 * category list endpoint and flattens the reply into one list of header and item beans. The
 * primary config draws the left column of group titles, and the secondary config draws a
 * three-column grid of image tiles under group headers. Tapping a tile opens GoodsListActivity
 * with that item's id, and a search action in the text field opens it with the typed keyword
 * instead.
 */
package com.telrelio.chivebox.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.kunminx.linkage.LinkageRecyclerView;
import com.kunminx.linkage.adapter.viewholder.LinkagePrimaryViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryFooterViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryHeaderViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryViewHolder;
import com.kunminx.linkage.bean.BaseGroupedItem;
import com.kunminx.linkage.contract.ILinkagePrimaryAdapterConfig;
import com.kunminx.linkage.contract.ILinkageSecondaryAdapterConfig;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.telrelio.chivebox.Bean.CategoryItemBean;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryActivity extends BaseActivity {
    @BindView(R.id.linkage)
    LinkageRecyclerView linkage;
    @BindView(R.id.btn_back)
    ImageView btnBack;

    /**
     * Flat list where each group's header bean comes first and is followed by its item beans,
     * which repeat the same header string; it is filled only by the category response.
     */
    List<CategoryItemBean> items = new ArrayList<>();
    @BindView(R.id.et_search)
    EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_category);
    }

    @Override
    public void doOnCreate() {
        getCategoryData();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false here and below leaves the key event unconsumed, so the editor's
                // default handling still runs.
                if (TextUtils.isEmpty(v.getText().toString())) {
                    return false;
                }

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = new Intent(CategoryActivity.this, GoodsListActivity.class);
                    intent.putExtra("BUNDLE_KEY_KEYWORD", etSearch.getText().toString());
                    // Keyword search goes with BUNDLE_KEY_KEYWORD. Item clicks use FROM_CATEGORY
                    // with BUNDLE_KEY_CATEGORY_ID.
                    intent.putExtra("BUNDLE_KEY_FROM_TYPE", GoodsListActivity.FROM_SEARCH);
                    startActivity(intent);
                }
                return false;
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    private void getCategoryData() {
        JSONObject param = new JSONObject();
        NetworkUtil.post("/api/mobile/category/list", param, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                // Each group becomes one header bean followed by one item bean per child, all in
                // the same order as the reply.
                JSONArray jsonArray = data.optJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    CategoryItemBean bean = new CategoryItemBean(true, jsonObject.optString("name"));
                    items.add(bean);
                    JSONArray childs = jsonObject.optJSONArray("childs");
                    // A group with no children gets one tile built from the group's own fields, so
                    // it still has something to tap. Example: group "A" with an empty childs array
                    // yields header "A" then an item titled "A" under "A".
                    if (childs.length() == 0) {
                        CategoryItemBean.ItemInfo info = new CategoryItemBean.ItemInfo(
                                jsonObject.optString("name"),
                                jsonObject.optString("name"),
                                jsonObject.optString("type"),
                                jsonObject.optString("imgUrl"),
                                jsonObject.optString("relationId")
                        );
                        CategoryItemBean item = new CategoryItemBean(info);
                        // Item beans copy the header string so the linked view can match them to
                        // their group.
                        item.header = bean.header;
                        item.isHeader = false;
                        items.add(item);
                    }
                    for (int j = 0; j < childs.length(); j++) {
                        JSONObject child = childs.optJSONObject(j);
                        // The second argument is the parent group's name, not the child's.
                        CategoryItemBean.ItemInfo info = new CategoryItemBean.ItemInfo(
                                child.optString("name"),
                                jsonObject.optString("name"),
                                child.optString("type"),
                                child.optString("imgUrl"),
                                child.optString("relationId")
                        );
                        CategoryItemBean item = new CategoryItemBean(info);
                        item.header = bean.header;
                        item.isHeader = false;
                        items.add(item);
                    }
                }

                // The view is only initialised when at least one bean was parsed.
                if (items.size() != 0) {
                    linkage.init(items, new CategoryPrimaryAdapterConfig(), new CategorySecondAdapterConfig());
                    // Grid mode uses getGridLayoutId and getSpanCountOfGridMode from the secondary
                    // config.
                    linkage.setGridMode(true);
                    linkage.setScrollSmoothly(false);
                } else {
                    ToastUtils.showShort("分类列表为空");
                }
            }

            // The list stays uninitialised; the toast says why.
            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                ToastUtils.showShort("获取分类失败 " + message);

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private class CategoryPrimaryAdapterConfig implements ILinkagePrimaryAdapterConfig {

        /**
         * Set through setContext; the colours below are read from it, so binding relies on it
         * having been set.
         */
        private Context mContext;

        @Override
        public int getRootViewId() {
            return R.id.rl_group;
        }

        @Override
        public int getGroupTitleViewId() {
            return R.id.tv_title;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_category_main;
        }

        @Override
        public void setContext(Context context) {
            mContext = context;
        }

        @Override
        public void onBindViewHolder(LinkagePrimaryViewHolder holder, boolean isSelected, String itemInfo) {
            // Assumes tv_title in item_category_main is a QMUIRoundButton, since its background is
            // cast to QMUIRoundButtonDrawable.
            final QMUIRoundButton tvTitle = (QMUIRoundButton) holder.mGroupTitle;
            tvTitle.setText(itemInfo);
            if (isSelected) {
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable)tvTitle.getBackground();
                // One state set with a single 0 entry matches every state, so the single colour
                // becomes the button's background in all states.
                int[][] states = new int[1][1];
                int[] colors = new int[]{mContext.getResources().getColor(R.color.colorPrimary)};
                ColorStateList myList = new ColorStateList(states, colors);
                background.setBgData(myList);
                tvTitle.setOnClickListener(null);
            } else {
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.text50));
                QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable)tvTitle.getBackground();
                int[][] states = new int[1][1];
                int[] colors = new int[]{mContext.getResources().getColor(R.color.colorWhite)};
                ColorStateList myList = new ColorStateList(states, colors);
                background.setBgData(myList);
                // Forwarding the title's click to the row layout makes a tap on the title select
                // the group as a tap on the row would.
                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.mLayout.performClick();
                    }
                });
            }

        }

        @Override
        public void onItemClick(LinkagePrimaryViewHolder holder, View v, String itemInfo) {

        }
    }

    private class CategorySecondAdapterConfig implements ILinkageSecondaryAdapterConfig<CategoryItemBean.ItemInfo> {
        Context mContext;

        @Override
        public int getHeaderLayoutId() {
            return R.layout.item_category_second_head;
        }

        @Override
        public int getHeaderTextViewId() {
            return R.id.tv_title;
        }

        @Override
        public int getGridLayoutId() {
            return R.layout.item_category_second_grid;
        }

        /**
         * Linear mode reuses the grid tile layout; only grid mode is switched on above.
         */
        @Override
        public int getLinearLayoutId() {
            return R.layout.item_category_second_grid;
        }

        @Override
        public int getFooterLayoutId() {
            // No footer layout is given; any footer holder that is bound gets hidden below.
            return 0;
        }

        @Override
        public int getSpanCountOfGridMode() {
            // Three tiles per row in grid mode.
            return 3;
        }

        @Override
        public void setContext(Context context) {
            mContext = context;
        }

        @Override
        public void onBindViewHolder(LinkageSecondaryViewHolder holder, BaseGroupedItem<CategoryItemBean.ItemInfo> item) {
            // Logs the header and header flag of every tile that is bound.
            Logger.d(item.header);
            Logger.d(item.isHeader);

            TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
            tvTitle.setText(item.info.getTitle());
            QMUIRadiusImageView ivPic = (QMUIRadiusImageView) holder.getView(R.id.iv_pic);
            // Image loading is tied to mContext, so it needs setContext to have been called first.
            Glide.with(mContext)
                    .load(item.info.getImgUrl())
                    .into(ivPic);
            // Tapping a tile opens the goods list for that item's id.
            holder.getView(R.id.ll_item).setOnClickListener(view -> {
                Intent intent = new Intent(CategoryActivity.this, GoodsListActivity.class);
                // The id comes from the tile's item info, so each tile opens its own goods list.
                intent.putExtra("BUNDLE_KEY_CATEGORY_ID", item.info.getItemID());
                intent.putExtra("BUNDLE_KEY_FROM_TYPE", GoodsListActivity.FROM_CATEGORY);
                startActivity(intent);
            });
        }

        @Override
        public void onBindHeaderViewHolder(LinkageSecondaryHeaderViewHolder holder, BaseGroupedItem<CategoryItemBean.ItemInfo> item) {
            TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
            // Headers show the group name stored in the bean's header field.
            tvTitle.setText(item.header);
        }

        @Override
        public void onBindFooterViewHolder(LinkageSecondaryFooterViewHolder holder, BaseGroupedItem<CategoryItemBean.ItemInfo> item) {
            holder.itemView.setVisibility(View.GONE);

        }
    }
}
