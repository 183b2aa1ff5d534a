/*
 * Shows a list of goods in a SingleListFragment and decides what that list loads from the
 * launching intent: a keyword search, a category, a material id or a source id, chosen by the
 * BUNDLE_KEY_FROM_TYPE extra. doOnCreate builds the filter bar, creates and adds the fragment and
 * wires the search box. On its first run only, onResume hands the fragment the API type, a default
 * sort key and a bundle holding the matching id or keyword. After that the filter bar changes only
 * the sort key, while the search box switches the fragment to a keyword search or back to the id
 * remembered at launch.
 */
package com.telrelio.chivebox.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.fragment.SingleListFragment;
import com.telrelio.chivebox.view.FilterTab;
import com.telrelio.chivebox.view.SimpleFilterBar;

public class GoodsListActivity extends BaseActivity {
    public static final String BUNDLE_KEY_FROM_TYPE = "BUNDLE_KEY_FROM_TYPE";

    /**
     * Values of the BUNDLE_KEY_FROM_TYPE extra; they are also passed unchanged to setAPIType, so
     * the same numbers serve as the intent value and the fragment's API type.
     */
    public static final int FROM_SEARCH = 0;
    public static final int FROM_CATEGORY = 1;
    public static final int FROM_MATERIAL_ID = 2;
    public static final int FROM_SOURCE_ID = 3;
    public static final int FROM_GOOD_ID = 4;

    /**
     * onResume runs every time the screen returns to the front; this flag limits the intent setup
     * to the first run so a later search or sort choice is not reset to the launch values.
     */
    boolean isFirstStart = true;
    /**
     * The launch id for category, material or source mode, with at most one of them set; the
     * search box falls back to it when its text is cleared. All three stay null after a keyword
     * launch.
     */
    String categoryID;
    String materialID;
    String sourceID;
    /**
     * Created in doOnCreate; onResume and the listeners call it directly, so doOnCreate must run
     * before the first onResume.
     */
    SingleListFragment mFragment;


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_main_search)
    QMUIRoundLinearLayout rlMainSearch;
    @BindView(R.id.filterBar)
    SimpleFilterBar filterBar;
    @BindView(R.id.fragment)
    FrameLayout fragment;

    /**
     * 不把保存的状态交给父类，始终按全新启动处理
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_goods_list);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstStart) {
            // The default sort key is set for every launch type. A missing extra gives -1, and
            // neither -1 nor FROM_GOOD_ID matches a branch below, so in those cases the fragment
            // gets the type but no bundle.
            mFragment.setFilter("tk_total_sales");
            mFragment.setAPIType(getIntent().getIntExtra(BUNDLE_KEY_FROM_TYPE, -1));

            // Search mode shows the keyword in the box and passes the same keyword to the
            // fragment; the filter bar is hidden here and for material and source launches, but
            // stays visible for a category launch.
            if (getIntent().getIntExtra(BUNDLE_KEY_FROM_TYPE, -1) == FROM_SEARCH) {
                filterBar.setVisibility(View.GONE);
                etSearch.setText(getIntent().getStringExtra("BUNDLE_KEY_KEYWORD"));
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_KEYWORD", getIntent().getStringExtra("BUNDLE_KEY_KEYWORD"));

                mFragment.setBundle(bundle);
            } else if (getIntent().getIntExtra(BUNDLE_KEY_FROM_TYPE, -1) == FROM_CATEGORY) {
                categoryID = getIntent().getStringExtra("BUNDLE_KEY_CATEGORY_ID");
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_CATEGORY_ID", categoryID);
                mFragment.setBundle(bundle);
            } else if (getIntent().getIntExtra(BUNDLE_KEY_FROM_TYPE, -1) == FROM_MATERIAL_ID) {
                materialID = getIntent().getStringExtra("BUNDLE_KEY_MATERIAL_ID");
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_MATERIAL_ID", materialID);
                mFragment.setBundle(bundle);
                filterBar.setVisibility(View.GONE);
            } else if (getIntent().getIntExtra(BUNDLE_KEY_FROM_TYPE, -1) == FROM_SOURCE_ID) {
                sourceID = getIntent().getStringExtra("BUNDLE_KEY_SOURCE_ID");
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_SOURCE_ID", sourceID);
                mFragment.setBundle(bundle);
                filterBar.setVisibility(View.GONE);
            }

            isFirstStart = false;
        }
    }


    @Override
    public void doOnCreate() {
        // The tab texts are compared literally in the click listener below, so changing one of
        // these strings means changing the matching check there as well.
        FilterTab tabDefault = new FilterTab(this, "综合", true, false);
        FilterTab tabSales = new FilterTab(this, "销量", true, true);
        FilterTab tabPrice = new FilterTab(this, "价格", true, true);

        filterBar.addTab(tabDefault).addTab(tabSales).addTab(tabPrice);

        filterBar.addListener(new SimpleFilterBar.onTabClickListener() {
            // Last tab that got past the repeat check; it is null until the first click, so the
            // first click always goes through.
            FilterTab lastTab;

            @Override
            public void onClick(FilterTab tabChecked, boolean interceptEvent) {
//                同一个tab重复点击，且该tab不是双向箭头时，不重复请求
                if (null != lastTab && tabChecked.text.equals(lastTab.text) && (!tabChecked.hasDownArrow || !tabChecked.hasUpArrow)) {
                    Logger.d("repeat click");
                    return;
                }
                lastTab = tabChecked;
//                综合
                if ("综合".equals(tabChecked.text)) {
                    // STATE_CHECK and STATE_DOUBLE_CHECK select the ascending and descending sort
                    // keys. Any other state leaves the current filter as it was.
                    if (tabChecked.state == FilterTab.STATE_CHECK) {
                        mFragment.setFilter("tk_total_sales");
                    }
                }
//                销量
                if ("销量".equals(tabChecked.text)) {
                    if (tabChecked.state == FilterTab.STATE_CHECK) {
//                        升序
                        mFragment.setFilter("total_sales_asc");
                    } else if (tabChecked.state == FilterTab.STATE_DOUBLE_CHECK) {
//                        降序
                        mFragment.setFilter("total_sales_des");
                    }
                }
                if ("新品".equals(tabChecked.text)) {
                    if (tabChecked.state == FilterTab.STATE_CHECK) {
                        mFragment.setFilter("tk_total_sales");
                    }
                }
                if ("价格".equals(tabChecked.text)) {
                    if (tabChecked.state == FilterTab.STATE_CHECK) {
//                        升序
                        mFragment.setFilter("price_asc");
                    } else if (tabChecked.state == FilterTab.STATE_DOUBLE_CHECK) {
//                        降序
                        mFragment.setFilter("price_des");
                    }
                }


            }
        });
        // commit() schedules the add instead of performing it at once, so the fragment attaches to
        // the R.id.fragment container only after doOnCreate returns.
        mFragment = new SingleListFragment(SingleListFragment.TYPE_GOOD_LIST, this);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, mFragment).commit();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Clearing the box restores the launch source, checked in the order category,
                // material, source; since at most one id is set, the one found is the launch
                // source. After a keyword launch none is set and nothing changes.
                if (TextUtils.isEmpty(v.getText().toString())) {
                    if (!TextUtils.isEmpty(categoryID)) {
                        mFragment.setAPIType(FROM_CATEGORY);
                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_KEY_CATEGORY_ID", categoryID);
                        mFragment.setBundle(bundle);
                    } else if (!TextUtils.isEmpty(materialID)) {
                        mFragment.setAPIType(FROM_MATERIAL_ID);
                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_KEY_MATERIAL_ID", materialID);
                        mFragment.setBundle(bundle);

                        filterBar.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(sourceID)) {
                        mFragment.setAPIType(FROM_SOURCE_ID);
                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_KEY_SOURCE_ID", sourceID);
                        mFragment.setBundle(bundle);

                        filterBar.setVisibility(View.GONE);
                    }

                    // Returning false in both paths leaves the action unconsumed, so the system's
                    // default handling of the editor action still runs.
                    return false;
                }
                // Only the search action acts; other actions on non-empty text change
                // nothing. Keyword search hides the filter bar, as FROM_SEARCH does.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filterBar.setVisibility(View.GONE);
                    mFragment.setAPIType(FROM_SEARCH);
                    Bundle bundle = new Bundle();
                    // Reads the text from etSearch, the same view as v, at the moment the search
                    // action fires.
                    bundle.putString("BUNDLE_KEY_KEYWORD", etSearch.getText().toString());
                    mFragment.setBundle(bundle);

                }
                return false;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

    }


    @OnClick(R.id.btn_back)
    public void onViewClicked(View view) {
        // Only btn_back is bound to this handler; any other id falls to the default branch and
        // does nothing.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }


}
