/*
 * Hosts two pages in a tab bar over a pager: a SingleListFragment feed first and a
 * ShareMoneyFragment second, the second gated on login. initTabs builds an adapter that creates
 * each page once and caches it by position, styles the tabs, and links the tab bar to the pager.
 * onTabClick records the chosen tab and opens the login screen when the second tab is picked
 * without a token. onResume then reselects the recorded tab, falling back to the first while no
 * token is set.
 */
package com.telrelio.chivebox.fragment;

import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentPagerAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.activity.LoginActivity;
import com.telrelio.chivebox.app.Config;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommunityFragment extends BaseFragment implements QMUITabSegment.OnTabClickListener {

    QMUITabSegment.Tab goodsTab;
    QMUITabSegment.Tab shareTab;//分享赚钱
    QMUITabSegment.Tab scoreTab;
    QMUIFragmentPagerAdapter mQMUIFragmentPagerAdapter;
    @BindView(R.id.communityTabSegment)
    QMUITabSegment communityTabSegment;
    @BindView(R.id.communityViewPager)
    QMUIViewPager communityViewPager;
    /**
     * Last selected tab, restored in onResume. onTabClick writes it.
     */
    private int currentIndex;

    @Override
    protected void doOnCreateView() {
        Logger.i("CommunityFragment doOnCreateView");
        initTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If a tab 1 click sent the user to log in and they come back still without a token, the
        // selection resets to tab 0 instead of leaving the login-gated page open.
        if(TextUtils.isEmpty(Config.TOKEN)){
            currentIndex=0;
        }
        communityTabSegment.selectTab(currentIndex);
    }

    private void initTabs(){
        mQMUIFragmentPagerAdapter = new QMUIFragmentPagerAdapter(getChildFragmentManager()) {
            // Holds each created page by position, so the pager reuses the same fragment instead
            // of building a new one on each request.
            private Map<Integer, BaseFragment> cacheFragment = new LinkedHashMap<>(2);
            @Override
            public QMUIFragment createFragment(int position) {
                BaseFragment fragment = cacheFragment.get(position);
                if (fragment == null){
                    switch (position){
                        case 0:
                            fragment = new SingleListFragment(SingleListFragment.TYPE_FEED,getContext());
                            break;
                        case 1:
                            fragment = new ShareMoneyFragment();
                            break;
                        case 2:
                            fragment = new ScoreWelfareFragment();
                            break;
                        default:
                            fragment = new SingleListFragment(SingleListFragment.TYPE_FEED,getContext());
                            break;
                    }
                    this.cacheFragment.put(position, fragment);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // Matches the two tabs added below.
                return 2;
            }
        };
        communityViewPager.setAdapter(mQMUIFragmentPagerAdapter);
        communityViewPager.setEnableLoop(false);
        // The pager cannot be swiped, so pages change only through the tab bar, where onTabClick
        // sees each change.
        communityViewPager.setSwipeable(false);
        communityTabSegment.setDefaultNormalColor(getResources().getColor(R.color.qmui_config_color_white));
        communityTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.qmui_config_color_white));
        communityTabSegment.setTabTextSize(QMUIDisplayHelper.sp2px(getContext(), 16));
        communityTabSegment.setDefaultTabIconPosition(QMUITabSegment.ICON_POSITION_TOP);
        communityTabSegment.setHasIndicator(true);
        goodsTab = new QMUITabSegment.Tab("好货专场");
        goodsTab.setTextSize(QMUIDisplayHelper.sp2px(getContext(), 16));
        shareTab = new QMUITabSegment.Tab("分享赚钱");
        shareTab.setTextSize(QMUIDisplayHelper.sp2px(getContext(), 16));

        communityTabSegment.addTab(goodsTab)
                .addTab(shareTab);
        // The false argument keeps the tabs added above instead of building tabs from adapter
        // titles.
        communityTabSegment.setupWithViewPager(communityViewPager, false,true);
        communityTabSegment.setOnTabClickListener(this);

        communityTabSegment.notifyDataChanged();
    }

    @Override
    public void onTabClick(int index) {
        Logger.d(index);
        if(index==1){
            if(TextUtils.isEmpty(Config.TOKEN)){
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        }
        // Recorded even when the login screen was launched, so that onResume can decide whether to
        // keep it.
        currentIndex=index;
    }

    @Override
    protected int getViewID() {
        return R.layout.fragment_community;
    }

    public void setCurrentPage(int index){

        communityTabSegment.selectTab(index, true, false);

    }

}
