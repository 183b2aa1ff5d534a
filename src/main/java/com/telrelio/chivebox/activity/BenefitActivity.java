/*
 * Shows the user's earnings: balance, settled and monthly income, and today's and yesterday's
 * order counts and estimated income. Each onResume calls getInfo, which posts to the order income
 * endpoint and writes the returned data fields into the bound TextViews, so returning from
 * WithdrawActivity or a list screen loads the figures again. Taps on the bound views arrive
 * through onViewClicked, which either navigates or shows a toast explaining what a figure means.
 * doOnCreate adds one list section whose two rows open SingleListActivity with different type
 * codes.
 */
package com.telrelio.chivebox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.fragment.SingleListFragment;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;

import org.json.JSONObject;

public class BenefitActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_benefit_money)
    TextView tvBenefitMoney;
    @BindView(R.id.btn_withdraw)
    QMUIRoundButton btnWithdraw;
    @BindView(R.id.tv_really_earning)
    TextView tvReallyEarning;
    @BindView(R.id.ll_really_earning)
    LinearLayout llReallyEarning;
    @BindView(R.id.tv_now_month_earning)
    TextView tvNowMonthEarning;
    @BindView(R.id.ll_now_month_earning)
    LinearLayout llNowMonthEarning;
    @BindView(R.id.tv_last_month_earning)
    TextView tvLastMonthEarning;
    @BindView(R.id.ll_last_month_earning)
    LinearLayout llLastMonthEarning;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_today_count)
    TextView tvTodayCount;
    @BindView(R.id.tv_today_earning)
    TextView tvTodayEarning;
    @BindView(R.id.tv_today_other)
    TextView tvTodayOther;
    @BindView(R.id.tv_yesterday)
    TextView tvYesterday;
    @BindView(R.id.tv_yesterday_count)
    TextView tvYesterdayCount;
    @BindView(R.id.tv_yesterday_earning)
    TextView tvYesterdayEarning;
    @BindView(R.id.tv_yesterday_other)
    TextView tvYesterdayOther;
    @BindView(R.id.groupListView)
    QMUIGroupListView groupListView;
    /**
     * Rows of the commission and withdrawal section, created in doOnCreate.
     */
    QMUICommonListItemView mWithDrawItem;
    QMUICommonListItemView mEarnList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_benefit);

    }

    @Override
    public void doOnCreate() {
        // The status bar colour is set only here, to colorAccent, and is not put back when this
        // screen is left.
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorAccent));
        mEarnList = groupListView.createItemView(null, "结算佣金明细", null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mWithDrawItem = groupListView.createItemView(null, "提现记录", null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // Both rows go into one section, in this order: settled commission details, then
        // withdrawal records.
        QMUIGroupListView.newSection(this)
                .addItemView(mEarnList, v -> {
                    Intent intent = new Intent(this, SingleListActivity.class);
                    // The type code tells SingleListActivity which list to show.
                    intent.putExtra("BUNDLE_KEY_TYPE", SingleListFragment.TYPE_MY_EARN_LIST);
                    startActivity(intent);
                })
                .addItemView(mWithDrawItem,  v -> {
                    Intent intent = new Intent(this, SingleListActivity.class);
                    intent.putExtra("BUNDLE_KEY_TYPE", SingleListFragment.TYPE_MY_WITHDRAW_LIST);
                    startActivity(intent);
                })
                .addTo(groupListView);
    }

    /**
     * The binding class attaches a listener to each id in this list and forwards clicks here, so a
     * switch case for an id missing from the list would never run.
     */
    @OnClick({R.id.iv_back, R.id.btn_withdraw, R.id.ll_really_earning, R.id.ll_now_month_earning, R.id.ll_last_month_earning, R.id.tv_today, R.id.tv_yesterday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the back and withdraw cases navigate; every other case shows a long toast
            // describing how the tapped figure is made up.
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_withdraw:
                startActivity(new Intent(BenefitActivity.this, WithdrawActivity.class));
                break;
            case R.id.ll_really_earning:
                ToastUtils.showLong("上月结算的所有订单金额");
                break;
            case R.id.ll_now_month_earning:
                ToastUtils.showLong("本月内创建的所有订单预估收益");
                break;
            case R.id.ll_last_month_earning:
                ToastUtils.showLong("上月内创建的所有订单预估收益");
                break;
            case R.id.tv_today:
                ToastUtils.showLong("今日所有订单预估收益情况");
                break;
            case R.id.tv_yesterday:
                ToastUtils.showLong("昨日所有订单预估收益情况");
                break;
        }
    }

    @Override
    protected void onResume() {
        // getInfo runs on every resume, not just on create, so the figures are fetched again each
        // time the screen comes back to the front.
        super.onResume();
        getInfo();
    }

    private void getInfo() {
        // No parameters are sent, because the request body is an empty JSON object.
        NetworkUtil.post("/api/mobile/order/income" ,  new JSONObject() , new MyJSONObjectRequestListener(){

            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                Logger.d(data);
                // Fields are read from the data payload (the third argument). optString gives an
                // empty string for a missing key, so a missing amount shows as a bare "¥".
                tvBenefitMoney.setText("¥" + data.optString("balance"));
                tvReallyEarning.setText("¥" + data.optString("settledIncome"));
                tvNowMonthEarning.setText("¥" + data.optString("thisMonthIncome"));
                tvLastMonthEarning.setText("¥" + data.optString("lastMonthIncome"));
                // Order counts are shown as plain numbers, without the ¥ prefix used for amounts.
                tvTodayCount.setText(data.optString("todayPaidOrderNum"));
                tvTodayEarning.setText("¥" + data.optString("todayPreIncome"));
                // Both "other" cells are always set to ¥0.00, whatever the response holds.
                tvTodayOther.setText("¥" + "0.00");
                tvYesterdayCount.setText(data.optString("yesterdayPaidOrderNum"));
                tvYesterdayEarning.setText("¥" + data.optString("yesterdayPreIncome"));
                tvYesterdayOther.setText("¥" +"0.00");
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError anError) {
                Logger.d(code + " message" + message + " response="+response);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
