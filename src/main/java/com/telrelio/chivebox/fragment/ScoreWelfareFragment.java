/*
 * Runs the points welfare screen, which shows a seven-step daily sign-in tracker, the current
 * points, a list of point-earning activities and an embedded detail web page. doOnCreateView sets
 * up the step labels and the WebView, then fires two independent requests whose responses may
 * arrive in either order. getSignList fills the activity list and the web page, while getSignInfo
 * sets the points, the reached step and the todayAlreadySign flag. That flag, shared with the sign
 * button handler, blocks a second sign-in. submitSignInfo sets the flag on success and advances
 * the tracker locally without fetching again.
 */
package com.telrelio.chivebox.fragment;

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

public class ScoreWelfareFragment extends BaseFragment {


    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.ll_list)
    QMUIRoundLinearLayout llList;
    @BindView(R.id.btn_sign)
    QMUIRoundButton btnSign;
    @BindView(R.id.step_view)
    StepView stepView;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.ll_score_detail)
    QMUIRoundLinearLayout llScoreDetail;

    /**
     * Starts false and is set only by getSignInfo or a successful sign, so a tap made before
     * getSignInfo answers still submits.
     */
    private boolean todayAlreadySign;

    @Override
    protected int getViewID() {
        return R.layout.fragment_score_welfare;
    }

    @Override
    protected void doOnCreateView() {

        // Seven steps with seven matching labels; zero-based index 6 is the last step, which
        // submitSignInfo relies on.
        stepView.setStepsNumber(7);
        ArrayList<String> steps = new ArrayList<>();
        steps.add("+100");
        steps.add("+100");
        steps.add("+150");
        steps.add("+200");
        steps.add("+200");
        steps.add("+300");
        steps.add("+500");
        stepView.setSteps(steps);
        // Shows the cached points at once; getSignInfo's currentIntegral replaces the value when
        // it arrives.
        tvScore.setText(Config.getUserInfoBean().getIntegralNum() + "");


        webview.setWebViewClient(new QMUIWebViewClient(false, true) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // http and https links open in this same WebView and count as handled; any other
                // scheme returns false and is left to the WebView's own handling.
                String scheme = request.getUrl().getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }
                return false;
            }
        });
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // JavaScript is enabled for the page, and no http resources are loaded inside an https
        // page.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // Both requests start together; neither depends on the other's result.
        getSignList();
        getSignInfo();
    }

    @OnClick(R.id.btn_sign)
    public void onViewClicked() {
        if (todayAlreadySign) {
            ToastUtils.showShort("今日已签到");
            return;
        }
        submitSignInfo();
    }

    private void getSignList() {

        JSONObject jsonObject = new JSONObject();

        NetworkUtil.post("/api/mobile/integral/activityList", jsonObject, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                // Each list entry becomes a ScoreItemView appended to llList. The dash in process
                // becomes a slash, so "2-5" shows as "2/5".
                JSONArray array = data.optJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    ScoreItemView view = new ScoreItemView(getContext(), item.optString("name"), item.optString("integralNum") + "积分", item.optString("process").replace("-", "/"));
                    llList.addView(view);
                }

                JSONObject info = data.optJSONObject("info");
                // Without an info object the detail panel is hidden with INVISIBLE, so it still
                // takes its layout space.
                if (info != null) {
                    webview.loadUrl(info.optString("h5Url"));
                } else {
                    llScoreDetail.setVisibility(View.INVISIBLE);
                }


            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                ToastUtils.showShort("获取签到信息失败");
            }
        });

    }

    private void getSignInfo() {

        JSONObject jsonObject = new JSONObject();

        NetworkUtil.post("/api/mobile/integral/userDetail", jsonObject, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                // optInt gives 0 for a missing or non-numeric value, so a malformed response shows
                // zero points.
                tvScore.setText(data.optInt("currentIntegral") + "");
                // signDays is used directly as the step index; 3, for example, marks step 3 as
                // reached without animation.
                stepView.go(data.optInt("signDays"), false);
                todayAlreadySign = data.optBoolean("todayAlreadySign");
                // The button is only ever disabled here, never enabled again, so a false value
                // leaves the layout's state as it was.
                if (todayAlreadySign) {
                    btnSign.setText("已签到");
                    btnSign.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                ToastUtils.showShort("获取签到信息失败");
            }
        });


    }

    private void submitSignInfo() {
        JSONObject jsonObject = new JSONObject();

        NetworkUtil.post("/api/mobile/integral/sign", jsonObject, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                Logger.d(response);
                ToastUtils.showShort("签到成功");
                todayAlreadySign = true;
                btnSign.setText("已签到");
                btnSign.setEnabled(false);
                // After the seventh sign-in, at step index 6, the tracker is marked done;
                // otherwise it advances one step with animation, for example from 2 to 3.
                if (stepView.getCurrentStep() == 6){
                    stepView.done(true);
                }else {
                    stepView.go(stepView.getCurrentStep() + 1, true);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                // The flag and the button stay unchanged on failure, so the user can tap again to
                // retry.
                ToastUtils.showShort("签到失败");
            }
        });
    }
}
