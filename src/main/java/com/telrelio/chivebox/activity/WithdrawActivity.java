/*
 * Shows the current balance and submits a withdrawal request to an Alipay account. doOnCreate
 * styles the status bar and top bar, makes the back button call finish(), and fetches the balance
 * once. The submit click, routed here by the generated binding, checks that both fields are
 * non-empty, posts them as strings, and closes the screen on success. The amount goes out exactly
 * as typed, with no numeric parsing here, so format and range are left to the server.
 */
package com.telrelio.chivebox.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for a withdrawal of the balance to an Alipay account. The server checks the amount against
 * the balance; BenefitActivity refetches the balance when this screen closes.
 */
public class WithdrawActivity extends BaseActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.btn_submit)
    QMUIRoundButton btnSubmit;

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_withdraw);
    }

    @Override
    public void doOnCreate() {
        // Status bar and top bar share colorAccent so they read as one band.
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorAccent));
        topBar.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        // setTitle returns the title view, so colour and size are applied to that view, not to the
        // bar.
        QMUIQQFaceView tvTitle = topBar.setTitle("提现");
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(18);
        topBar.addLeftImageButton(R.drawable.icon_topbar_back_icon, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs once per creation; a failed submit does not refetch the balance.
        getBalance();
    }

    private void getBalance() {
        // The body is an empty JSON object: this request sends no parameters of its own.
        NetworkUtil.post("/api/mobile/order/income", new JSONObject(), new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                // Shown as sent after a ¥ sign; e.g. balance "12.50" shows "¥12.50", and a missing
                // key shows "¥" alone because optString returns an empty string.
                tvBalance.setText("¥" + data.optString("balance"));
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError anError) {
                // A failed fetch is only logged; the label keeps its layout text and submitting
                // still works.
                Logger.d(code + " message" + message + " response=" + response);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        // Both checks test only for emptiness; e.g. "abc" or "0" pass and go to the server, whose
        // refusal appears through onError.
        if (TextUtils.isEmpty(etMoney.getText())) {
            ToastUtils.showShort("请输入提现金额");
            return;
        }
        if (TextUtils.isEmpty(etAccount.getText())) {
            ToastUtils.showShort("请输入支付宝账号");
            return;
        }
        JSONObject param = new JSONObject();
        try {
            // Sent as text, e.g. "100" or "100.5", without trimming or parsing.
            param.put("money", etMoney.getText().toString());
            param.put("accountMessage", etAccount.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Disabled while the request is in flight; onFinish re-enables it.
        btnSubmit.setEnabled(false);
        NetworkUtil.post("/api/mobile/user/withdraw/apply", param, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                // Success closes the screen right away; the class note says where the balance is
                // refreshed.
                ToastUtils.showShort("提现申请已提交");
                finish();
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError anError) {
                // The toast shows the listener's code and message, so a server refusal reads e.g.
                // "提现失败！ code: 0 message: …".
                ToastUtils.showShort("提现失败！ code: " + code + " message: " + message);
            }

            @Override
            public void onFinish() {
                // Runs after either outcome, so a failure leaves the button usable for another
                // try.
                btnSubmit.setEnabled(true);
            }
        });
    }
}
