/*
 * Runs the app's three-tab home screen. A QMUITabSegment drives a non-swipeable QMUIViewPager, and
 * the pager's adapter creates the home, community and "me" fragments on first use and caches them
 * by position. currentIndex is shared between onTabClick and onResume: a tap records the index,
 * and onResume re-selects that tab unless it is tab 2 with no token. switchTab, goToShareMoney and
 * goToScore let other code jump to the community tab and set its inner page. doOnCreate also
 * fetches an optional popup and binds the push alias to the user id.
 */
package com.telrelio.chivebox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.igexin.sdk.PushManager;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentPagerAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.tencent.bugly.beta.Beta;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.fragment.BaseFragment;
import com.telrelio.chivebox.fragment.CommunityFragment;
import com.telrelio.chivebox.fragment.MainFragment;
import com.telrelio.chivebox.fragment.MeFragment;
import com.telrelio.chivebox.utils.JumpDelegate;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;
import com.telrelio.chivebox.view.MainPopUpDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements QMUITabSegment.OnTabClickListener {

    @BindView(R.id.mainTabSegment)
    QMUITabSegment mainTabSegment;
    @BindView(R.id.mainViewPage)
    QMUIViewPager mainViewPage;
    QMUITabSegment.Tab mainTab;

    QMUITabSegment.Tab communityTab;
    QMUITabSegment.Tab meTab;
    QMUITabSegment.Tab listTab;

    /**
     * Index of the last tapped tab, from 0 to 2. onResume reads it to restore the selection,
     * lowering 2 to 1 when there is no token.
     */
    private int currentIndex;
    QMUIFragmentPagerAdapter mQMUIFragmentPagerAdapter;
    /**
     * Time in milliseconds of the last back press that showed the toast. Starting at 0 makes the
     * first press always show the toast, because the difference from the current time is far above
     * 2000.
     */
    long lastBackButtonPressTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void doOnCreate() {
        initTabs();
        showPopWindows();
        // Appending "" turns the user id into the String alias the push SDK takes.
        PushManager.getInstance().bindAlias(this, Config.getUserInfoBean().getId() + "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs the Bugly upgrade check on every start, not just the first.
        Beta.checkUpgrade(false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A pending jump scheme is consumed once and then reset to "", so later resumes do not
        // repeat the jump.
        if (!TextUtils.isEmpty(Config.tempJumpScheme)) {
            JumpDelegate.jumpTo(this, Config.tempJumpScheme);
            Config.tempJumpScheme = "";
        }
        // Example: the user taps "me" with no token, so currentIndex becomes 2 and login opens. If
        // they come back without logging in, the token is still empty, currentIndex drops to 1,
        // and the community tab is selected.
        if (TextUtils.isEmpty(Config.TOKEN)) {
            if (currentIndex == 2) {
                currentIndex = currentIndex - 1;
            }
        }
        mainTabSegment.selectTab(currentIndex);
    }

    private void initTabs() {
        // The token is reloaded from the "Token" preference before any tab logic reads
        // Config.TOKEN.
        Config.TOKEN = SPUtils.getInstance().getString("Token");
        mQMUIFragmentPagerAdapter = new QMUIFragmentPagerAdapter(getSupportFragmentManager()) {

            // Fragments are cached by pager position, so createFragment hands back the same
            // instance for a position rather than building a new one. The initial capacity matches
            // the three pages from getCount.
            Map<Integer, BaseFragment> cacheFragment = new LinkedHashMap<>(3);

            @Override
            public QMUIFragment createFragment(int position) {
                Logger.i("position=" + position);
                BaseFragment fragment = cacheFragment.get(position);
                if (fragment == null) {
                    switch (position) {
                        case 1:
                            fragment = new CommunityFragment();
                            break;
                        case 2:
                            fragment = new MeFragment();
                            break;
                        // Position 0, and any position outside 1 and 2, falls back to the home
                        // fragment.
                        default:
                            fragment = new MainFragment();
                            break;
                    }
                    cacheFragment.put(position, fragment);
                }

                return fragment;
            }

            @Override
            public int getCount() {
                return 3;
            }
        };

        mainViewPage.setAdapter(mQMUIFragmentPagerAdapter);
        // With looping and swiping both off, the page changes only through the tab segment or
        // selectTab calls.
        mainViewPage.setEnableLoop(false);
        mainViewPage.setSwipeable(false);
        mainTabSegment.setDefaultNormalColor(getResources().getColor(R.color.mainTabTextUnselected));
        mainTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.colorPrimary));

        mainTabSegment.setTabTextSize(QMUIDisplayHelper.sp2px(this, 12));
        mainTabSegment.setDefaultTabIconPosition(QMUITabSegment.ICON_POSITION_TOP);
        mainTabSegment.setHasIndicator(false);

        mainTab = new QMUITabSegment.Tab(getResources().getDrawable(R.drawable.tab_home_unselect),
                getResources().getDrawable(R.drawable.tab_home_select), "主页", false
                , true);
        mainTab.setIconPosition(QMUITabSegment.ICON_POSITION_TOP);

        communityTab = new QMUITabSegment.Tab(getDrawable(R.drawable.tab_community_unselect),
                getDrawable(R.drawable.tab_community_select), "社区", false
                , true);

        meTab = new QMUITabSegment.Tab(getDrawable(R.drawable.tab_me_unselect),
                getDrawable(R.drawable.tab_me_select), "我的", false
                , true);


        mainTabSegment.addTab(mainTab)
                .addTab(communityTab)
                .addTab(meTab);

        // Passing false as the second argument keeps the three tabs added above, instead of titles
        // taken from the adapter.
        mainTabSegment.setupWithViewPager(mainViewPage, false, true);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));

        mainTabSegment.setOnTabClickListener(this);

        // Redraws the segment now that its tabs and styling are in place.
        mainTabSegment.notifyDataChanged();
    }


    @Override
    public void onTabClick(int index) {
        Logger.i("index=" + index + ";Config.TOKEN=" + Config.TOKEN);
        // The token is re-read from preferences on each tap, so a login finished in another screen
        // is seen here.
        Config.TOKEN = SPUtils.getInstance().getString("Token");
        // Tapping "me" without a token opens login; onResume then keeps the "me" tab after a
        // login and falls back to index 1 without one.
        currentIndex = index;
        if (index == 2) {
            if (TextUtils.isEmpty(Config.TOKEN)) {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                return;
            }
        }

    }

    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // Two presses less than 2000 ms apart send the user to the home screen without finishing
        // this activity. Example: presses at 10000 and 11500 differ by 1500, so home opens.
        // Presses at 10000 and 12500 differ by 2500, so the toast shows again and the time is
        // reset.
        if (time - lastBackButtonPressTime < 2000) {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(homeIntent);
        } else {
            lastBackButtonPressTime = time;
            // The toast is posted through the pager's message queue rather than shown directly.
            mainViewPage.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("再次按返回键回到桌面");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d("onDestroy");
    }


    /**
     * Animates to the given tab, then sets the community fragment's inner page to 1 only if the
     * second fragment in the manager's list is a CommunityFragment.
     */
    public void switchTab(int index) {
        mainTabSegment.selectTab(index, true, false);
        if (getSupportFragmentManager().getFragments().get(1) instanceof CommunityFragment) {
            ((CommunityFragment) getSupportFragmentManager().getFragments().get(1)).setCurrentPage(1);
        }
    }


    /**
     * Selects the community tab, then sets page 1 on the first CommunityFragment among the added
     * fragments. If none has been added yet, only the tab changes.
     */
    public void goToShareMoney() {
        mainTabSegment.selectTab(1, true, false);
        for (Fragment fragment : getSupportFragmentManager().getFragments()
        ) {
            if (fragment instanceof CommunityFragment) {
                ((CommunityFragment) fragment).setCurrentPage(1);
                break;
            }

        }
    }

    /**
     * Same as goToShareMoney, but sets the community fragment's inner page to 2.
     */
    public void goToScore() {
        mainTabSegment.selectTab(1, true, false);
        for (Fragment fragment : getSupportFragmentManager().getFragments()
        ) {
            if (fragment instanceof CommunityFragment) {
                ((CommunityFragment) fragment).setCurrentPage(2);
                break;
            }

        }
    }


    /**
     * Posts an empty JSON body to the splash endpoint. The popup appears only when "url" is
     * non-empty and starts with "http", and "scheme" is passed along even if empty. Errors are
     * only logged, so the screen carries on without a popup.
     */
    private void showPopWindows() {
        NetworkUtil.post("/api/mobile/common/splash", new JSONObject(), new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                String image = data.optString("url");
                String scheme = data.optString("scheme");
                if (!TextUtils.isEmpty(image) && image.startsWith("http")) {
                    new MainPopUpDialog(MainActivity.this, image, scheme).showPopupWindow();
                }
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                Logger.d(code + " message" + message + " response=" + response);
            }

            @Override
            public void onFinish() {

            }
        });
    }


}
