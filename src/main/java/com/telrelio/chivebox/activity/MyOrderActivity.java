/*
 * Shows the user's order list inside a SingleListFragment and lets the user narrow it with two
 * filter bars. The first filters by order status, and the second, shown or hidden by tvFilter,
 * filters by self-bought or fans' orders. Every tab click goes through updateBundle, which keeps
 * the last choice of each bar in mStatus and mIsFans and hands both to the fragment together. The
 * top bar adds a back button, a help page in WebViewActivity and a search button that only shows a
 * toast.
 */
package com.telrelio.chivebox.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.fragment.SingleListFragment;
import com.telrelio.chivebox.view.FilterTab;
import com.telrelio.chivebox.view.SimpleFilterBar;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.filterBar)
    SimpleFilterBar filterBar;
    @BindView(R.id.fragment)
    FrameLayout fragment;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.filterBar1)
    SimpleFilterBar filterBar1;

    /**
     * Created and added to R.id.fragment at the end of doOnCreate; updateBundle passes every
     * filter change to it through setBundle.
     */
    SingleListFragment mFragment;

    /**
     * Current values of the two filters. The empty string is what each bar's 全部 tab sends. Both
     * values go to the fragment on every change, so a click on one bar keeps the other bar's
     * selection.
     */
    String mStatus = "";
    String mIsFans = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_my_order);
    }

    @Override
    public void doOnCreate() {

        // Tabs are matched by their text in the listener below, so a label changed here must be
        // changed there too, or clicks on that tab do nothing.
        FilterTab tabAll = new FilterTab(this, "全部", false, false);
        FilterTab tabPaid = new FilterTab(this, "已付款", false, false);
        FilterTab tabSettled = new FilterTab(this, "已结算", false, false);
        FilterTab tabInvalid = new FilterTab(this, "已失效", false, false);

        filterBar
                .addTab(tabAll)
                .addTab(tabPaid)
                .addTab(tabSettled)
                .addTab(tabInvalid)
                .addListener(new SimpleFilterBar.onTabClickListener() {
                    @Override
                    public void onClick(FilterTab tab, boolean interceptEvent) {
                        // Passes null for isFans so updateBundle leaves the fans filter as it is
                        // and only replaces the status code.
                        if ("全部".equals(tab.text)) {
                            updateBundle("", null);
                        } else if ("已付款".equals(tab.text)) {
                            updateBundle("12", null);
                        } else if ("已结算".equals(tab.text)) {
                            updateBundle("3", null);
                        } else if ("已失效".equals(tab.text)) {
                            updateBundle("13", null);
                        }
                    }
                })
        ;


        FilterTab tabAll2 = new FilterTab(this, "全部", false, false);
        FilterTab tabSelfBought = new FilterTab(this, "自购", false, false);
        FilterTab tabFans = new FilterTab(this, "粉丝", false, false);

        filterBar1
                .addTab(tabAll2)
                .addTab(tabSelfBought)
                .addTab(tabFans)
                .addListener(new SimpleFilterBar.onTabClickListener() {
                    @Override
                    public void onClick(FilterTab tab, boolean interceptEvent) {
                        // Passes null for status, so this bar changes only mIsFans. Example: after
                        // 已付款 and then 粉丝, the fragment receives status "12" and isFans "0".
                        if ("全部".equals(tab.text)) {
                            updateBundle(null, "");
                        } else if ("自购".equals(tab.text)) {
                            updateBundle(null, "1");
                        } else if ("粉丝".equals(tab.text)) {
                            updateBundle(null, "0");
                        }
                    }
                });

        topBar.setTitle("我的订单").setTextColor(Color.WHITE);
        topBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // 佣金说明
        topBar.addRightImageButton(R.drawable.icon_question_white, R.id.iv_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyOrderActivity.this, WebViewActivity.class);
                intent.putExtra("BUNDLE_KEY_TITLE", "佣金说明");
                intent.putExtra("BUNDLE_KEY_URL", "http://files.example/static/order_guidance.html");
                startActivity(intent);
            }
        });
        // 搜索
        topBar.addRightImageButton(R.drawable.icon_search_white, R.id.iv_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("搜索暂未开放");
            }
        });
        topBar.addLeftImageButton(R.drawable.icon_topbar_back_icon, R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The fragment is added only once, here; later filter changes reach it through setBundle
        // instead of replacing it.
        mFragment = new SingleListFragment(SingleListFragment.TYPE_MY_ORDER_LIST, this);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, mFragment)
                .commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Toggles the second filter bar. When showing it, the bar gets a top margin equal to the
     * measured heights of the top bar and the first filter bar, so it sits just below both. For
     * example, 150 px plus 120 px gives a margin of 270 px.
     */
    @OnClick({R.id.tv_filter})
    public void onViewClicked() {
        if (filterBar1.getVisibility() == View.VISIBLE) {
            filterBar1.setVisibility(View.GONE);

        } else {
            // The cast holds only while filterBar1's parent in activity_my_order is a FrameLayout;
            // another parent type would throw ClassCastException here.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) filterBar1.getLayoutParams();
            // getMeasuredHeight returns 0 until a view has been measured, so the offset is right
            // only after the first layout pass.
            layoutParams.setMargins(0, topBar.getMeasuredHeight() + filterBar.getMeasuredHeight(), 0, 0);
            Logger.d(topBar.getMeasuredHeight() + filterBar.getMeasuredHeight());
            filterBar1.setLayoutParams(layoutParams);
            filterBar1.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Merges a change from one bar into the stored state. A null argument keeps the current value;
     * any other value, including "", replaces it. A new Bundle holding both values is built on
     * each call, so the fragment always receives the full filter state, not only the part that
     * changed.
     */
    private void updateBundle(String status, String isFans) {
        if (status != null) {
            mStatus = status;
        }
        if (isFans != null) {
            mIsFans = isFans;
        }
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_STATUS", mStatus);
        args.putString("BUNDLE_KEY_IS_FANS_ORDER", mIsFans);
        mFragment.setBundle(args);
    }

}
