/*
 * Lets a user bind an invite code to their account, opened either right after registration or from
 * settings as given by the BUNDLE_KEY_FROM int extra. The origin kept in from decides how the
 * screen exits. From registration it restarts MainActivity as a fresh task, and from settings it
 * just closes. Submitting posts the code to the bindContributor endpoint and, on success, exits
 * the same way.
 */
package com.telrelio.chivebox.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class InputInviteCodeActivity extends BaseActivity {
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_submit)
    QMUIRoundButton btnSubmit;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_default_code)
    TextView tvDefaultCode;

    /**
     * Allowed values of the BUNDLE_KEY_FROM extra. Callers must pass one of them, because -1 (the
     * default when the extra is absent) closes the screen at once.
     */
    public static final int FROM_REGISTER = 0;
    public static final int FROM_SETTING = 1;
    public static final String BUNDLE_KEY_FROM = "BUNDLE_KEY_FROM";
    int from = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getIntent().getIntExtra(BUNDLE_KEY_FROM, -1);
        // A launch without the origin extra has no defined exit path, so the activity finishes
        // immediately.
        if (from == -1) {
            finish();
        }
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_input_invite_code);
    }

    @Override
    public void doOnCreate() {
        initTopBar();
    }

    private void initTopBar() {
        //初始化topbar
        topBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        QMUIQQFaceView titleView = topBar.setTitle("邀请码填写");
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        // The underline makes the default-code text read as a link. Tapping it fills the input
        // field (see onViewClicked).
        tvDefaultCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvDefaultCode.getPaint().setAntiAlias(true);//抗锯齿

        //添加左边按钮
        topBar.addLeftImageButton(R.drawable.icon_topbar_back_icon, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOnFinish();
            }
        });
    }

    private void doOnFinish() {
        // A from value other than the two constants does nothing here and leaves the screen open.
        switch (from) {
            case FROM_REGISTER:
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK drops the whole existing back stack, so Back
                // cannot return to the registration screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case FROM_SETTING:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware Back works only when opened from settings. After registration it is swallowed,
        // so the user leaves through the top-bar back button or a successful bind, and both reach
        // MainActivity.
        if (from == FROM_SETTING) {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.btn_submit, R.id.tv_default_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Only emptiness is checked here; the code's format is left to the server.
                if (TextUtils.isEmpty(etCode.getText())) {
                    ToastUtils.showShort("请输入邀请码");
                } else {
                    bindInviteCode(etCode.getText().toString());
                }
                break;
            case R.id.tv_default_code:
                // Only fills the field and does not submit; the user still taps submit.
                etCode.setText("999999");
                break;
        }
    }

    private void bindInviteCode(String inviteCode) {
        // Submit stays disabled while the request is in flight to prevent duplicate binds, and
        // onFinish turns it back on.
        btnSubmit.setEnabled(false);
        JSONObject jo = new JSONObject();
        try {
            jo.put("contributorCode", inviteCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.post("/api/mobile/auth/bindContributor", jo, new MyJSONObjectRequestListener() {

            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                ToastUtils.showShort("绑定成功");
                doOnFinish();
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError anError) {
                // On failure the screen stays open, so the user can correct the code and retry.
                ToastUtils.showShort("绑定失败！ code: " + code + " message: " + message);
            }

            @Override
            public void onFinish() {
                btnSubmit.setEnabled(true);
            }
        });
    }
}
