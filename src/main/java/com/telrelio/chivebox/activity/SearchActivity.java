/*
 * Shows a search screen with a text field, a recent-searches tag group and a hot-searches tag
 * group. Submitting the field or tapping any tag opens GoodsListActivity with the keyword and
 * FROM_SEARCH. Recent searches are kept in mTags, newest first and capped at ten by the search
 * action. They are read from the ObjectBox SearchHistoryBean box in doOnCreate and written back in
 * full in every onPause. Hot searches come from one POST request made when the screen is created.
 */
package com.telrelio.chivebox.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.BarUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.telrelio.chivebox.Bean.SearchHistoryBean;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.app.ObjectBox;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_main_search)
    QMUIRoundLinearLayout rlMainSearch;
    @BindView(R.id.btn_cancel)
    QMUIRoundButton btnCancel;
    @BindView(R.id.tag_group)
    TagGroup tagGroup;
    @BindView(R.id.tag_hot_group)
    TagGroup tagHotGroup;
    /**
     * Recent searches with the newest at index 0; its order is the order shown in tagGroup and the
     * position saved for each entry.
     */
    List<String> mTags = new ArrayList<String>();
    List<String> mHotTags = new ArrayList<String>();

    /**
     * Assigned in doOnCreate and used again in onPause, so doOnCreate has to run before the screen
     * can pause.
     */
    Box<SearchHistoryBean> searchHistoryBeanBox;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void doOnCreate() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Empty text returns false before anything is recorded, so blank searches never
                // reach the history or the goods list.
                if(TextUtils.isEmpty(v.getText())){
                    return false;
                }
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // When the list is full, the oldest entry at index 9 is dropped before the new
                    // one goes to the front, so ten entries stay ten. Duplicates are not merged:
                    // searching the same word twice gives two tags.
                    if (mTags.size() == 10) {
                        mTags.remove(9);
                    }
                    mTags.add(0, v.getText().toString());
                    tagGroup.setTags(mTags);
                    Intent intent = new Intent(SearchActivity.this, GoodsListActivity.class);
                    intent.putExtra("BUNDLE_KEY_KEYWORD", v.getText().toString());
                    intent.putExtra("BUNDLE_KEY_FROM_TYPE", GoodsListActivity.FROM_SEARCH);
                    startActivity(intent);
                }
                // Returns false even after a search, so the editor's default action handling still
                // runs.
                return false;
            }
        });

        tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // Tapping a history tag starts the search but does not move that tag to the front.
                etSearch.setText(tag);
                Intent intent = new Intent(SearchActivity.this, GoodsListActivity.class);
                intent.putExtra("BUNDLE_KEY_KEYWORD", etSearch.getText().toString());
                intent.putExtra("BUNDLE_KEY_FROM_TYPE", GoodsListActivity.FROM_SEARCH);
                startActivity(intent);
            }
        });

        tagHotGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // mHotTags stays empty when the response held no list, and then the only tag is
                // the placeholder, so tapping it does nothing.
                if (mHotTags.size() == 0) {
                    return;
                }
                etSearch.setText(tag);
                Intent intent = new Intent(SearchActivity.this, GoodsListActivity.class);
                intent.putExtra("BUNDLE_KEY_KEYWORD", etSearch.getText().toString());
                intent.putExtra("BUNDLE_KEY_FROM_TYPE", GoodsListActivity.FROM_SEARCH);
                startActivity(intent);
            }
        });

        searchHistoryBeanBox = ObjectBox.get().boxFor(SearchHistoryBean.class);

        // Restore the saved search history at its stored positions
        if (!searchHistoryBeanBox.isEmpty()) {
            for (SearchHistoryBean history : searchHistoryBeanBox.getAll()) {
                // Each entry goes back to the position onPause saved for it, with 0 for the
                // newest.
                mTags.add(history.index, history.word);
            }
        }
        tagGroup.setTags(mTags);

        getHotWord();


    }

    @Override
    protected void onResume() {
        super.onResume();
        BarUtils.setStatusBarColor(this, Color.parseColor("#F9F9F9"));
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Sets the status bar back to the app's usual colours, because onResume gave this screen
        // a light bar. Passing 0, 0 turns off the transition animation.
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        BarUtils.setStatusBarLightMode(this, false);
        overridePendingTransition(0, 0);
        // The box is emptied and rewritten from mTags so that it mirrors the list exactly;
        // ["b","a"] is stored as (0,"b") and (1,"a").
        searchHistoryBeanBox.removeAll();
        for (int i = 0; i < mTags.size(); i++) {
            searchHistoryBeanBox.put(new SearchHistoryBean(i, mTags.get(i)));
        }
    }

    @Override
    public void onBackPressed() {
        // Back and the cancel button both just finish, leaving onPause to save the history.
        finish();
    }

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        finish();
    }

    private void getHotWord() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Asks for the first page of at most ten hot words.
            jsonObject.put("pageNo", 1);
            jsonObject.put("pageSize", 10);
        } catch (Exception e) {

        }
        NetworkUtil.post("/api/mobile/search/hotsearch", jsonObject, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                JSONArray jsonArray = data.optJSONArray("resultList");
                // A missing list shows one placeholder tag and leaves mHotTags empty, which the
                // hot-tag click listener checks.
                if (jsonArray == null) {
                    tagHotGroup.setTags("暂无数据");
                    return;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    mHotTags.add(jsonObject.optString("name"));
                }
                // Tags are appended to mHotTags without clearing it first; this is safe here only
                // because the request is sent once per screen.
                tagHotGroup.setTags(mHotTags);
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

}
