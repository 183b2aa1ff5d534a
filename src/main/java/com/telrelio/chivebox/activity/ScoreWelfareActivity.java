/*
 * Runs a daily sign-in screen that shows a seven-step bar of point rewards, the user's point
 * total, a list of point activities and a web page of point details. doOnCreate sets up the top
 * bar, step bar and web view, then sends two independent POST requests: getSignList fills the
 * activity list and loads the detail page, and getSignInfo sets the total, the bar position and
 * the todayAlreadySign flag. The sign button reads that flag. Signing posts to the server, moves
 * the bar on by one step locally, then repeats both requests so the screen shows the server's
 * figures.
 */
package com.telrelio.chivebox.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;
import com.shuhart.stepview.StepView;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;
import com.telrelio.chivebox.view.ScoreItemView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreWelfareActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.step_view)
    StepView stepView;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.btn_sign)
    QMUIRoundButton btnSign;
    @BindView(R.id.ll_list)
    QMUIRoundLinearLayout llList;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.ll_score_detail)
    QMUIRoundLinearLayout llScoreDetail;
    /**
     * Starts false, is set from the userDetail response and becomes true after a successful
     * sign-in. onViewClicked reads it to stop a second sign-in request, so until the first
     * response arrives a press still posts one.
     */
    private boolean todayAlreadySign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_score_welfare);

    }

    @Override
    public void doOnCreate() {
        topBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        QMUIQQFaceView tv_title = topBar.setTitle("积分福利");
        tv_title.setTextColor(Color.WHITE);
        tv_title.setTextSize(18);
        // The back button only finishes this screen; it sends no request and keeps no state.
        topBar.addLeftImageButton(R.drawable.icon_topbar_back_icon, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Seven steps match the seven labels added below, so the step indexes run from 0 to 6;
        // submitSignInfo relies on 6 being the last one.
        stepView.setStepsNumber(7);
        ArrayList<String> steps = new ArrayList<>();
        steps.add("+5");
        steps.add("+10");
        steps.add("+15");
        steps.add("+20");
        steps.add("+25");
        steps.add("+30");
        steps.add("+35");
        stepView.setSteps(steps);

        // Shows the cached total at once; the userDetail response later replaces it with the
        // server's value.
        tvScore.setText(Config.getUserInfoBean().getIntegralNum()+"");


        webview.setWebViewClient(new QMUIWebViewClient(false, true) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // http and https links are loaded into this same WebView and reported as handled.
                // Any other scheme returns false, which leaves the WebView to carry on with the
                // request itself.
                if ("http".equals(request.getUrl().getScheme()) || "https".equals(request.getUrl().getScheme())) {
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }
                return false;
            }
        });

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // An https page from h5Url loads no plain-http resources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // The two requests are sent back to back without waiting, so their responses may arrive in
        // either order; each touches different views apart from none shared.
        getSignList();
        getSignInfo();

    }

    @OnClick(R.id.btn_sign)
    public void onViewClicked() {
        // Checked again here because the button is only disabled once a response has said the user
        // already signed in.
        if (todayAlreadySign) {
            ToastUtils.showShort("今日已签到");
            return;
        }
        submitSignInfo();
    }

    private void getSignList() {
        NetworkUtil.post("/api/mobile/integral/activityList", new JSONObject(), new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                JSONArray jsonArray = data.optJSONArray("list");
                // Clearing first means the repeat call after signing replaces the rows instead of
                // adding a second copy.
                llList.removeAllViews();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    ScoreItemView scoreItem = new ScoreItemView(ScoreWelfareActivity.this,
                            jsonObject.optString("name"),
                            jsonObject.optString("integralNum") + "积分",
                            jsonObject.optString("process").replace("-", "/")
                    );
                    llList.addView(scoreItem);
                }

                JSONObject info = data.optJSONObject("info");
                if (info != null) {
                    webview.loadUrl(info.optString("h5Url"));
                } else {
                    // Without an info object there is no page to load, so the detail block is
                    // hidden but still keeps its space in the layout.
                    llScoreDetail.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                ToastUtils.showShort("获取签到信息失败");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void getSignInfo() {
        NetworkUtil.post("/api/mobile/integral/userDetail", new JSONObject(), new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {

                tvScore.setText(data.optInt("currentIntegral") + "");
                Config.getUserInfoBean().setIntegralNum(data.optInt("currentIntegral"));
                int signDays = data.optInt("signDays");
                // The sign-day count is used directly as the step index and applied without
                // animation; this also overwrites the step that submitSignInfo set locally.
                stepView.go(signDays, false);

                todayAlreadySign = data.optBoolean("todayAlreadySign");
                // Only a true value changes the button; a false one leaves its text and enabled
                // state as they already were.
                if (todayAlreadySign){
                    btnSign.setText("已签到");
                    btnSign.setEnabled(false);
                }
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                ToastUtils.showShort("获取签到信息失败");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void submitSignInfo() {
        NetworkUtil.post("/api/mobile/integral/sign", new JSONObject(), new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {

                Logger.d(response);
                ToastUtils.showShort("签到成功");
                // Set before the refresh so that another tap is blocked even if the following
                // userDetail request fails.
                todayAlreadySign = true;
                btnSign.setText("已签到");
                btnSign.setEnabled(false);
                // Index 6 is the last of the seven steps, so the bar is marked complete instead of
                // being moved past its end; from index 2 it animates to 3.
                if (stepView.getCurrentStep() == 6) {
                    stepView.done(true);
                } else {
                    stepView.go(stepView.getCurrentStep() + 1, true);
                }
                // Refetching brings the list, total and step position back in line with the server
                // after the local changes above.
                getSignList();
                getSignInfo();
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                ToastUtils.showShort("签到失败");
            }

            @Override
            public void onFinish() {
            }
        });
    }

}
