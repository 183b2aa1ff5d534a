/*
 * Hosts a SingleListFragment whose kind of list comes from the BUNDLE_KEY_TYPE extra. doOnCreate
 * reads the type and lets initView set the top bar's title and colour and create the fragment. It
 * then adds the fragment into R.id.fragment, and finishes the screen when the type is missing or
 * unknown. On resume, the billboard type also hands the fragment its category id. onDestroy sets
 * the status bar back to the primary colour.
 */
package com.telrelio.chivebox.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.fragment.SingleListFragment;

public class SingleListActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * Created by initView with the screen's type, added in doOnCreate and configured again in
     * onResume.
     */
    SingleListFragment mFragment;

    /**
     * 列表类型
     */
    public static final String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";
    /**
     * 显示标题
     */
    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    /**
     * 传递数据
     */
    public static final String BUNDLE_KEY_DATA = "BUNDLE_KEY_DATA";

    /**
     * 0 is both the extra's default and the value meaning no type was given.
     */
    int mType = 0;
    boolean isFirstStart = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_single_list);
    }

    @Override
    public void doOnCreate() {
        mType = getIntent().getIntExtra(BUNDLE_KEY_TYPE, 0);
        // A missing extra reads as 0; the return keeps initView from running.
        if (mType == 0) {
            finish();
            return;
        }

        initView();
        // mFragment is assigned only in initView, for types 1, 2, 3, 4, 6, 8, 9, 12 and 13; any
        // other type closes the screen.
        if (mFragment == null) {
            finish();
            return;
        }
        // commit schedules the add, so the fragment may not be attached yet when doOnCreate
        // returns.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, mFragment).commit();

    }

    private void initView() {
        // Each case picks a title and a colour scheme and creates the fragment; the default case
        // leaves mFragment null.
        switch (mType) {
            case SingleListFragment.TYPE_FEED:
                initTopBar("test", false);
                mFragment = new SingleListFragment(mType, this);

                break;
            case SingleListFragment.TYPE_MESSAGE_ACTIVITY:
                initTopBar("优惠活动", true);
                mFragment = new SingleListFragment(mType, this);

                break;
            case SingleListFragment.TYPE_MESSAGE_SYSTEM:
                initTopBar("系统消息", true);
                mFragment = new SingleListFragment(mType, this);
                break;
            case SingleListFragment.TYPE_MESSAGE_MONEY:
                initTopBar("佣金通知", true);
                mFragment = new SingleListFragment(mType, this);
                break;
            case SingleListFragment.TYPE_BILLBOARD_LIST:
                // Only the billboard type takes its title from the caller, through
                // BUNDLE_KEY_TITLE.
                initTopBar(getIntent().getStringExtra(BUNDLE_KEY_TITLE), false);
                mFragment = new SingleListFragment(mType, this);
                break;
            case SingleListFragment.TYPE_GUIDE_MESSAGE_LIST:
                initTopBar("新人手册", true);
                mFragment = new SingleListFragment(mType, this);
                break;
            case SingleListFragment.TYPE_CUSTOM_SERVER_MESSAGE_LIST:
                initTopBar("客服中心", true);
                mFragment = new SingleListFragment(mType, this);
                break;
            case SingleListFragment.TYPE_MY_WITHDRAW_LIST:
                initTopBar("提现记录", false);
                // The help button reuses R.id.iv_share_pic as its id, and opens WebViewActivity
                // with a title and a guidance page passed under literal key strings.
                topBar.addRightImageButton(R.drawable.icon_question_white, R.id.iv_share_pic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SingleListActivity.this, WebViewActivity.class);
                        intent.putExtra("BUNDLE_KEY_TITLE", "提现说明");
                        intent.putExtra("BUNDLE_KEY_URL", "http://static.app.example/static/order_guidance.html");
                        startActivity(intent);
                    }
                });
                // Passes the constant directly; it equals mType in this case.
                mFragment = new SingleListFragment(SingleListFragment.TYPE_MY_WITHDRAW_LIST, this);
                break;
            case SingleListFragment.TYPE_MY_EARN_LIST:
                initTopBar("佣金明细", false);
                topBar.addRightImageButton(R.drawable.icon_question_white, R.id.iv_share_pic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SingleListActivity.this, WebViewActivity.class);
                        intent.putExtra("BUNDLE_KEY_TITLE", "佣金说明");
                        intent.putExtra("BUNDLE_KEY_URL", "http://static.app.example/static/order_guidance.html");
                        startActivity(intent);
                    }
                });
                mFragment = new SingleListFragment(SingleListFragment.TYPE_MY_EARN_LIST, this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstStart) {
            // TYPE_BILLBOARD_LIST passes its category id and API type 0 to the fragment on
            // resume, after doOnCreate has added it.
            switch (getIntent().getIntExtra(BUNDLE_KEY_TYPE, -1)) {

                case SingleListFragment.TYPE_BILLBOARD_LIST:
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_CATEGORY_ID", getIntent().getStringExtra(BUNDLE_KEY_DATA));
                    // For this type initView always created mFragment, so it is non-null here.
                    mFragment.setAPIType(0);
                    mFragment.setBundle(bundle);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 初始化TopBar
     */
    private void initTopBar(String title, boolean useMyColor) {
        // true paints only the bar in colorPrimary and leaves the status bar alone; false paints
        // both the status bar and the bar in colorAccent.
        if (useMyColor) {
            topBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            BarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorAccent));
            topBar.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }

        QMUIQQFaceView barTitle = topBar.setTitle(title);
        barTitle.setTextColor(Color.WHITE);
        // Same px-based text size as the other top bars.
        barTitle.setTextSize(18);
        topBar.addLeftImageButton(R.drawable.icon_topbar_back_icon, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    protected void onDestroy() {
        // Sets this window's status bar back to colorPrimary, undoing the accent colour that
        // initTopBar applies for some types.
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        super.onDestroy();

    }
}
