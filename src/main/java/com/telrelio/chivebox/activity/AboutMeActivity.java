/*
 * Shows an About screen: a top bar with a white title and a back button that finishes the
 * activity, then two grouped lists of chevron rows. setViewContent inflates the layout. doOnCreate
 * then styles topBar and fills groupListView, so both bound fields must already be set when it
 * runs. The first section holds one row that starts the Bugly Beta upgrade check. The second opens
 * WebViewActivity with a page address and a title for either the user agreement or the privacy
 * agreement.
 */
package com.telrelio.chivebox.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.tencent.bugly.beta.Beta;
import com.telrelio.chivebox.R;

public class AboutMeActivity extends BaseActivity {

    @BindView(R.id.groupListView)
    QMUIGroupListView groupListView;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    /**
     * The row views are kept as fields but are only used while building the sections in
     * doOnCreate.
     */
    QMUICommonListItemView mUserPrivate;
    QMUICommonListItemView mUserRegister;
    QMUICommonListItemView mCheckUpdateItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_about_me);

    }

    @Override
    public void doOnCreate() {
        topBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        QMUIQQFaceView titleView = topBar.setTitle("关于我们");
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        topBar.addLeftImageButton(R.drawable.icon_topbar_back_icon, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The createItemView arguments are icon, title, detail text, orientation and accessory
        // type; passing null leaves the icon and the detail text empty.
        mCheckUpdateItem = groupListView.createItemView(null, "检查版本更新", null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mUserRegister = groupListView.createItemView(null, "用户协议", null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mUserPrivate = groupListView.createItemView(null, "隐私协议", null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // Each newSection call builds a separate visual group, and addTo appends it to the list,
        // so the sections appear in call order: the update check sits above the two agreement
        // rows.
        QMUIGroupListView.newSection(this)
                .addItemView(mCheckUpdateItem, v -> {
                    Beta.checkUpgrade(true, false);
                })
                .addTo(groupListView);
        QMUIGroupListView.newSection(this)
                .addItemView(mUserRegister, v -> {
                    // Both agreement rows launch the same WebViewActivity and differ only in the
                    // URL and title values placed under the literal keys BUNDLE_KEY_URL and
                    // BUNDLE_KEY_TITLE.
                    Intent intent = new Intent(AboutMeActivity.this, WebViewActivity.class);
                    intent.putExtra("BUNDLE_KEY_URL", "http://static.vendor.example/static/user_reg_com.html");
                    intent.putExtra("BUNDLE_KEY_TITLE", "用户协议");
                    startActivity(intent);
                })
                .addItemView(mUserPrivate, v -> {
                    Intent intent = new Intent(AboutMeActivity.this, WebViewActivity.class);
                    intent.putExtra("BUNDLE_KEY_URL", "http://static.vendor.example/static/user_priv_com.html");
                    intent.putExtra("BUNDLE_KEY_TITLE", "隐私协议");
                    startActivity(intent);
                })
                .addTo(groupListView);
    }
}
