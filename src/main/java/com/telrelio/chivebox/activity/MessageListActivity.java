/*
 * Shows a message-center list with three rows: offers, system messages and commission notices.
 * Each row opens SingleListActivity with its own type code. Every time the screen resumes, it
 * fetches the latest message of each type and writes the content into the matching row as a
 * one-line preview. Rows keep their placeholder text until a response supplies content for their
 * type.
 */
package com.telrelio.chivebox.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.fragment.SingleListFragment;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageListActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.groupListView)
    QMUIGroupListView groupListView;

    /**
     * getRecentMessage writes previews into these rows, so doOnCreate must create them before any
     * response arrives.
     */
    QMUICommonListItemView mActivityMessageItem;
    QMUICommonListItemView mMoneyMessageItem;
    QMUICommonListItemView mSystemMessageItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_message_list);
    }

    @Override
    public void doOnCreate() {

        initTopBar();

        mActivityMessageItem = groupListView.createItemView(getResources().getDrawable(R.drawable.icon_activity_message),
                "优惠活动", "暂无消息通知", QMUICommonListItemView.HORIZONTAL,
                QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // Vertical orientation puts the detail below the title. One line with an end ellipsis
        // keeps a long preview from growing the row.
        mActivityMessageItem.setOrientation(QMUICommonListItemView.VERTICAL);
        mActivityMessageItem.getDetailTextView().setMaxLines(1);
        mActivityMessageItem.getDetailTextView().setEllipsize(TextUtils.TruncateAt.END);
        mSystemMessageItem = groupListView.createItemView(getResources().getDrawable(R.drawable.icon_system_message),
                "系统消息", "暂无消息通知", QMUICommonListItemView.HORIZONTAL,
                QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mSystemMessageItem.setOrientation(QMUICommonListItemView.VERTICAL);
        mSystemMessageItem.getDetailTextView().setMaxLines(1);
        mSystemMessageItem.getDetailTextView().setEllipsize(TextUtils.TruncateAt.END);
        mMoneyMessageItem = groupListView.createItemView(getResources().getDrawable(R.drawable.icon_money_message),
                "佣金通知", "暂无消息通知", QMUICommonListItemView.HORIZONTAL,
                QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mMoneyMessageItem.setOrientation(QMUICommonListItemView.VERTICAL);
        mMoneyMessageItem.getDetailTextView().setMaxLines(1);
        mMoneyMessageItem.getDetailTextView().setEllipsize(TextUtils.TruncateAt.END);

        // The order of the addItemView calls sets the on-screen order: offers, system, then
        // commission.
        QMUIGroupListView.newSection(this)
                .addItemView(mActivityMessageItem, view -> {
                    Intent intent = new Intent(MessageListActivity.this, SingleListActivity.class);
                    // The TYPE_MESSAGE_* codes tell the three lists apart under the
                    // "BUNDLE_KEY_TYPE" key.
                    intent.putExtra("BUNDLE_KEY_TYPE", SingleListFragment.TYPE_MESSAGE_ACTIVITY);
                    startActivity(intent);
                })
                .addItemView(mSystemMessageItem, view -> {
                    Intent intent = new Intent(MessageListActivity.this, SingleListActivity.class);
                    intent.putExtra("BUNDLE_KEY_TYPE", SingleListFragment.TYPE_MESSAGE_SYSTEM);
                    startActivity(intent);
                })
                .addItemView(mMoneyMessageItem, view -> {
                    Intent intent = new Intent(MessageListActivity.this, SingleListActivity.class);
                    intent.putExtra("BUNDLE_KEY_TYPE", SingleListFragment.TYPE_MESSAGE_MONEY);
                    startActivity(intent);
                })
                .addTo(groupListView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The previews are re-fetched on every resume, so returning from a message list shows the
        // newest content.
        getRecentMessage();
    }

    private void initTopBar() {
        topBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        QMUIQQFaceView titleView = topBar.setTitle("消息通知");
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);

        // The left top-bar button only finishes this screen.
        topBar.addLeftImageButton(R.drawable.icon_topbar_back_icon, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageListActivity.this.finish();
            }
        });
    }



    private void getRecentMessage() {
        NetworkUtil.post("/api/mobile/notify/simple", new JSONObject(), new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                // A null or empty "resultList" leaves every row's detail unchanged. Each entry is
                // matched on its "type" string, and unknown types are skipped. If two entries
                // share a type, the later one's content wins.
                JSONArray recordListBeans = data.optJSONArray("resultList");
                if (recordListBeans != null && recordListBeans.length() > 0) {
                    for (int i = 0; i < recordListBeans.length(); i++) {
                        JSONObject bean = recordListBeans.optJSONObject(i);
                        if ("yongjin".equals(bean.optString("type"))) {
                            // Newlines become spaces so the one-line preview shows the whole start
                            // of the message. For example, "a\nb" displays as "a b".
                            mMoneyMessageItem.setDetailText(bean.optString("content").replaceAll("\n", " "));
                        } else if ("youhui".equals(bean.optString("type"))) {
                            mActivityMessageItem.setDetailText(bean.optString("content").replaceAll("\n", " "));

                        } else if ("xitong".equals(bean.optString("type"))) {
                            mSystemMessageItem.setDetailText(bean.optString("content").replaceAll("\n", " "));

                        }
                    }
                }
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                // On failure only a toast is shown, so the rows keep whatever text they already
                // had.
                ToastUtils.showShort("加载首页数据错误 " + message);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
