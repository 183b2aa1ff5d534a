/*
 * Shows the signed-in user's profile screen and sends taps on its entries to other screens. On
 * every resume it reloads Config.TOKEN from SharedPreferences through SPUtils. Only when a token
 * is present does it fill the header from the cached user info bean and post a request for the
 * income figures. The view fields are injected by MeFragment_ViewBinding, which forwards every
 * bound click to onViewClicked. The ids in @OnClick, the switch cases, that binder and the
 * fragment_me layout must therefore stay in step. Without a token the views keep whatever the
 * layout or an earlier resume put in them.
 */
package com.telrelio.chivebox.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.activity.BenefitActivity;
import com.telrelio.chivebox.activity.FavoriteGoodListActivity;
import com.telrelio.chivebox.activity.MainActivity;
import com.telrelio.chivebox.activity.MessageListActivity;
import com.telrelio.chivebox.activity.MyFansActivity;
import com.telrelio.chivebox.activity.MyOrderActivity;
import com.telrelio.chivebox.activity.ScoreWelfareActivity;
import com.telrelio.chivebox.activity.SettingActivity;
import com.telrelio.chivebox.activity.SingleListActivity;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;
import com.telrelio.chivebox.utils.ToolUtils;

import org.json.JSONObject;

public class MeFragment extends BaseFragment {


    @BindView(R.id.iv_avatar)
    QMUIRadiusImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Level badge whose background must be a QMUIRoundButtonDrawable, because initPersonalInfo
     * casts it to change the fill colour.
     */
    @BindView(R.id.btn_level)
    QMUIRoundButton btnLevel;
    /**
     * The whole text shown here, prefix included, is what the invite button copies to the
     * clipboard.
     */
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.btn_invite)
    QMUIRoundButton btnInvite;
    @BindView(R.id.btn_setting)
    ImageView btnSetting;
    @BindView(R.id.btn_message)
    ImageView btnMessage;
    @BindView(R.id.tv_fans_number)
    TextView tvFansNumber;
    @BindView(R.id.tv_score_value)
    TextView tvScoreValue;
    /**
     * These three withdrawal counters are filled only by getInfo's response and stay as laid out
     * until then.
     */
    @BindView(R.id.tv_withdrawal_number)
    TextView tvWithdrawalNumber;
    @BindView(R.id.tv_withdrawaling_number)
    TextView tvWithdrawalingNumber;
    @BindView(R.id.tv_withdrawaled_number)
    TextView tvWithdrawaledNumber;
    @BindView(R.id.ll_earnings)
    LinearLayout llEarnings;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.ll_collection)
    LinearLayout llCollection;
    @BindView(R.id.ll_newer)
    LinearLayout llNewer;
    @BindView(R.id.ll_helper)
    LinearLayout llHelper;
    @BindView(R.id.ll_score)
    LinearLayout llScore;

    /**
     * Only logs; all data loading is left to onResume so it reruns each time the fragment resumes,
     * not just when its view is built.
     */
    @Override
    protected void doOnCreateView() {
        Logger.i("MeFragment doOnCreateView");

    }


    @Override
    public void onResume() {
        super.onResume();
        // The token is reread on every resume, so a login or logout done on another screen takes
        // effect when the user comes back here.
        Config.TOKEN = SPUtils.getInstance().getString("Token");
        Logger.i("MeFragment Config.TOKEN=" + Config.TOKEN);
        // With an empty or missing token both the header and the income request are skipped, and
        // the views keep their earlier contents.
        if (!TextUtils.isEmpty(Config.TOKEN)) {
            initPersonalInfo();
            getInfo();
        }
    }

    private void initPersonalInfo() {
        // The avatar source falls back in order: own head image URL, then the WeChat user's
        // avatar, then the launcher icon. For example, an empty headImgUrl with a non-null
        // wechatUser loads the WeChat avatar.
        if (TextUtils.isEmpty(Config.getUserInfoBean().getHeadImgUrl())) {
            if (Config.getUserInfoBean().getWechatUser() != null) {
                Glide.with(this).load(Config.getUserInfoBean().getWechatUser().getHeadImageUrl()).into(ivAvatar);
            } else {
                ivAvatar.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
            }
        } else {
            Glide.with(this).load(Config.getUserInfoBean().getHeadImgUrl()).into(ivAvatar);
        }
        // The name uses the same fallback order: own name, then the WeChat nickname, then a fixed
        // placeholder text.
        if (TextUtils.isEmpty(Config.getUserInfoBean().getName())) {
            if (Config.getUserInfoBean().getWechatUser() != null) {
                tvName.setText(Config.getUserInfoBean().getWechatUser().getNickname());
            } else {
                tvName.setText("木有昵称");
            }
        } else {
            tvName.setText(Config.getUserInfoBean().getName());
        }

        // Only the exact string "2" selects the premium style of gold text on a dark grey fill.
        // Any other level, including null, gets white text on a gold fill. The fill is set through
        // a one-entry ColorStateList on the round drawable.
        if ("2".equals(Config.getUserInfoBean().getLevel())) {
            btnLevel.setText("超级会员");
            btnLevel.setTextColor(Color.parseColor("#eec685"));
            ((QMUIRoundButtonDrawable) btnLevel.getBackground()).setBgData(new ColorStateList(new int[1][1], new int[]{Color.parseColor("#595959")}));
        } else {
            btnLevel.setText("普通会员");
            btnLevel.setTextColor(Color.parseColor("#ffffff"));
            ((QMUIRoundButtonDrawable) btnLevel.getBackground()).setBgData(new ColorStateList(new int[1][1], new int[]{Color.parseColor("#eec685")}));
        }

        // Each label is built by plain concatenation, so a missing value shows as the prefix
        // followed by whatever the bean getter returns.
        tvInviteCode.setText("邀请码:" + Config.getUserInfoBean().getContributorId());
        tvFansNumber.setText("粉丝数:" + Config.getUserInfoBean().getFansCount());
        tvScoreValue.setText("积分值:" + Config.getUserInfoBean().getIntegralNum());

    }

    private void getInfo() {
        // Posts an empty JSON body; the endpoint path alone selects the income summary.
        NetworkUtil.post("/api/mobile/order/user/income", new JSONObject(), new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                // optString yields an empty string for a missing key, which clears that counter.
                tvWithdrawalNumber.setText(data.optString("canWithdraw"));
                tvWithdrawalingNumber.setText(data.optString("withdrawing"));
                tvWithdrawaledNumber.setText(data.optString("toTheAccount"));
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                // Failures are only logged, so the counters keep the values from the last
                // successful response.
                Logger.d(code + " message" + message + " response=" + response);
            }
        });
    }


    @Override
    protected int getViewID() {
        // Layout inflated for this fragment; its ids must match those looked up in
        // MeFragment_ViewBinding.
        return R.layout.fragment_me;
    }

    @OnClick({R.id.btn_invite, R.id.btn_setting, R.id.btn_message, R.id.ll_score, R.id.ll_earnings, R.id.ll_order, R.id.ll_fans, R.id.ll_invite, R.id.ll_collection, R.id.ll_newer, R.id.ll_helper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_invite:
                // Copies the label text as displayed, so the "邀请码:" prefix is part of the copied
                // string.
                ToolUtils.copyToSystemClip(getContext(), tvInviteCode.getText().toString());
                break;
            case R.id.btn_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.btn_message:
                startActivity(new Intent(getContext(), MessageListActivity.class));
                break;
            case R.id.ll_earnings:
                startActivity(new Intent(getContext(), BenefitActivity.class));
                break;
            case R.id.ll_order:
                startActivity(new Intent(getContext(), MyOrderActivity.class));
                break;
            case R.id.ll_fans:
                startActivity(new Intent(getContext(), MyFansActivity.class));
                break;
            // This entry does nothing unless the fragment is hosted by MainActivity, because the
            // share screen is reached through that activity's goToShareMoney.
            case R.id.ll_invite:
                //跳转到二级页面,分享赚钱
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).goToShareMoney();
                }

                break;
            case R.id.ll_collection:
                //我的收藏
                startActivity(new Intent(getActivity(), FavoriteGoodListActivity.class));
                break;
            // This entry and ll_helper open the same activity and differ only in the
            // BUNDLE_KEY_TYPE value, TYPE_GUIDE_MESSAGE_LIST or TYPE_CUSTOM_SERVER_MESSAGE_LIST.
            case R.id.ll_newer:
                Intent guideIntent = new Intent(getContext(), SingleListActivity.class);
                guideIntent.putExtra("BUNDLE_KEY_TYPE", SingleListFragment.TYPE_GUIDE_MESSAGE_LIST);
                startActivity(guideIntent);
                break;
            case R.id.ll_helper:
                Intent serviceIntent = new Intent(getContext(), SingleListActivity.class);
                serviceIntent.putExtra("BUNDLE_KEY_TYPE", SingleListFragment.TYPE_CUSTOM_SERVER_MESSAGE_LIST);
                startActivity(serviceIntent);
                break;
            case R.id.ll_score:
                //积分福利
                startActivity(new Intent(getContext(), ScoreWelfareActivity.class));
                break;
        }
    }


}
