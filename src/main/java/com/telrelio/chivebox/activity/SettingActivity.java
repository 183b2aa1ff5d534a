/*
 * Shows the signed-in user's profile, read from Config.getUserInfoBean(), as a grouped settings
 * list. From it the user can edit name, sex, birthday and avatar, bind Taobao, WeChat and a phone
 * number, open the about screen, or log out. Every field edit goes through updateUserInfo, which
 * posts one field and, only on success, writes it into the shared bean, refreshes its row and
 * persists it with Config.updateUserInfoBean. A new avatar passes through chooseHeaderImage,
 * onActivityResult, uploadFile and then updateUserInfo. Phone and Taobao binding report back
 * through onActivityResult, and a WeChat code through onNewIntent into checkWXSession. All network
 * steps share one loading dialog, mQMUITipDialog.
 */
package com.telrelio.chivebox.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.telrelio.chivebox.Bean.UserInfoBean;
import com.telrelio.chivebox.Bean.WechatUserBean;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.app.ObjectBox;
import com.telrelio.chivebox.utils.AliUtils;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;
import com.telrelio.chivebox.utils.WeChatUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile settings screen; every row reads from and writes back to the shared bean returned by
 * Config.getUserInfoBean(), so the row texts match that bean after each successful request.
 */
public class SettingActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult for the binding screens; onActivityResult
     * switches on them to know which row to refresh.
     */
    public static final int REQUEST_BIND_ALIPAY = 999; // 绑定新淘宝账号 bind new taobao user
    public static final int REQUEST_BIND_WECHAT = 998;
    public static final int REQUEST_BIND_PHONE = 997;
    /**
     * Result codes the child screens are expected to return; onActivityResult only acts when
     * resultCode equals REQUEST_OK, so a screen that returns RESULT_OK or REQUEST_CANCEL leaves
     * the rows unchanged.
     */
    public static final int REQUEST_CANCEL = 995; // 取消 cancel  set result
    public static final int REQUEST_OK = 996; // 确认 ok set result
    /**
     * Field selectors for updateUserInfo: each picks the JSON key sent to the server and which
     * bean field and row are updated once the request succeeds.
     */
    private static final int TYPE_USERNAME = 0;
    private static final int TYPE_SEX = 1;
    private static final int TYPE_BIRTHDAY = 2;
    private static final int TYPE_HEAD_IMAGE = 3;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.groupListView)
    QMUIGroupListView groupListView;
    /**
     * Name shown in the user name row and used as the default text of the rename dialog; it is
     * replaced after a successful rename so that reopening the dialog shows the new value.
     */
    String nickName;
    @BindView(R.id.btn_exit)
    QMUIRoundButton btnExit;
    QMUICommonListItemView mGender;
    QMUICommonListItemView mUserName;
    QMUICommonListItemView mNickName;
    QMUICommonListItemView mWechat;
    QMUICommonListItemView mAlipay;
    QMUICommonListItemView mPhone;
    QMUICommonListItemView mAbout;
    QMUICommonListItemView mBirthday;
    QMUICommonListItemView mAvatarItem;
    /**
     * One loading dialog shared by updateUserInfo, uploadFile and checkWXSession; the isShowing
     * checks elsewhere let an upload chain into a profile update without showing it twice.
     */
    QMUITipDialog mQMUITipDialog;
    /**
     * Birthday picker, built lazily on the first tap of the birthday row and reused on later taps.
     */
    TimePickerView pvTime;
    /**
     * Starts at the current time and is overwritten from the stored birthday on each tap of the
     * birthday row, before the picker opens.
     */
    Calendar selectedDate = Calendar.getInstance();
    Calendar startDate = Calendar.getInstance();
    /**
     * Captured when the activity is created, so the latest birthday the picker allows is the
     * moment this screen opened.
     */
    Calendar endDate = Calendar.getInstance();
    QMUIRadiusImageView imageView;

    /**
     * Adds nothing beyond the superclass; setup happens in doOnCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setViewContent() {
        // This layout supplies the topBar, groupListView and btn_exit views that the @BindView and
        // @OnClick bindings refer to.
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void doOnCreate() {
        // Builds the top bar, the loading dialog and every list row, then wires each row's click
        // handler and attaches the section to groupListView.
        initTopBar();
        mQMUITipDialog = new QMUITipDialog.Builder(this)
                .setTipWord("正在保存")
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create(false);
        // Avatar row with a custom accessory slot, filled below with a circular image instead of a
        // text value.
        mAvatarItem = groupListView.createItemView(null, "头像", null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM);
        imageView = new QMUIRadiusImageView(this);
        imageView.setCircle(true);
        imageView.setBorderWidth(0);
        // 40 dp converted to pixels and used for both width and height, so the circle crop gets a
        // square view.
        int avatarSize = QMUIDisplayHelper.dp2px(this, 40);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(avatarSize, avatarSize);
        imageView.setLayoutParams(layoutParams);
        mAvatarItem.addAccessoryCustomView(imageView);
        // Avatar order: the uploaded headImgUrl if it is non-empty, else the WeChat head image
        // when a WeChat user is attached, else the launcher icon.
        if (TextUtils.isEmpty(Config.getUserInfoBean().getHeadImgUrl())) {
            if (Config.getUserInfoBean().getWechatUser() != null)
                Glide.with(this).load(Config.getUserInfoBean().getWechatUser().getHeadImageUrl()).into(imageView);
            else
                imageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
        } else {
            Glide.with(this).load(Config.getUserInfoBean().getHeadImgUrl()).into(imageView);
        }

        // Same order for the displayed name: stored name, then the WeChat nickname, then a fixed
        // placeholder text.
        if (TextUtils.isEmpty(Config.getUserInfoBean().getName())) {
            if (Config.getUserInfoBean().getWechatUser() != null)
                nickName = Config.getUserInfoBean().getWechatUser().getNickname();
            else
                nickName = "木有昵称";
        } else {
            nickName = Config.getUserInfoBean().getName();
        }
        mUserName = groupListView.createItemView(null, "用户名", nickName, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mNickName = groupListView.createItemView(null, "昵称", nickName, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // Sex, birthday and phone rows show the bean values as they are; the birthday text is the
        // same yyyy-MM-dd string that the picker sends back.
        mGender = groupListView.createItemView(null, "性别", Config.getUserInfoBean().getSex(), QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mBirthday = groupListView.createItemView(null, "生日", Config.getUserInfoBean().getBrithday(), QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // The Alipay row counts as bound according to AliUtils.isBindTaobaoWebView, and the WeChat
        // row whenever the bean holds any WeChat user object.
        mAlipay = groupListView.createItemView(null, "支付宝", AliUtils.isBindTaobaoWebView(Config.getUserInfoBean()) ? "已绑定" : "立即绑定", QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mWechat = groupListView.createItemView(null, "微信", Config.getUserInfoBean().getWechatUser() == null ? "立即绑定" : "已绑定", QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mPhone = groupListView.createItemView(null, "手机号", Config.getUserInfoBean().getTelephone(), QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mAbout = groupListView.createItemView(null, "关于", null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // Items are added in display order; each lambda opens that row's editor or binding flow.
        QMUIGroupListView.newSection(this)
                .addItemView(mAvatarItem, v -> chooseHeaderImage())
                .addItemView(mUserName, v -> {
                    // Edit dialog prefilled with the current nickName; confirming sends the raw
                    // text, an empty string included, to updateUserInfo.
                    final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(SettingActivity.this).setDefaultText(nickName);
                    builder.setTitle("请输入新用户名")
                            .addAction("取消", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            });
                    builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            // Any exception while reading the text or starting the request is
                            // logged and shown as a failure toast instead of escaping the click
                            // handler.
                            try {
                                updateUserInfo(TYPE_USERNAME, builder.getEditText().getText().toString());
                            } catch (Exception e) {
                                Logger.d(e);
                                ToastUtils.showShort("修改失败");
                            }
                        }
                    })
                            .show();

                })
                .addItemView(mGender, v -> new QMUIDialog.MenuDialogBuilder(SettingActivity.this)
                        .setTitle("选择性别")
                        .addItems(new String[]{"男", "女"},
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Menu index 0 maps to the first item and any other index
                                        // to the second, so the stored value is always one of the
                                        // two listed strings.
                                        updateUserInfo(TYPE_SEX, which == 0 ? "男" : "女");
                                        dialog.dismiss();
                                    }
                                })
                        .show()
                )
                .addItemView(mBirthday, v -> {
                    // Lower bound of the picker range; the month argument is zero-based, so 0 is
                    // January and the bound is 1900-01-01.
                    startDate.set(1900, 0, 1);
                    String birthday = Config.getUserInfoBean().getBrithday();
                    // Splits a stored birthday such as "1990-05-20" into 1990, 4, 20, with the
                    // month lowered by one for Calendar; a null value or one without exactly three
                    // parts keeps the previous selectedDate.
                    if (birthday != null && birthday.split("-").length == 3) {
                        selectedDate.set(Integer.parseInt(birthday.split("-")[0]), Integer.parseInt(birthday.split("-")[1]) - 1, Integer.parseInt(birthday.split("-")[2]));
                    }
                    if (pvTime == null) {
                        // The selection listener sends the chosen date back as a yyyy-MM-dd
                        // string, which is the format parsed above on the next tap.
                        pvTime = new TimePickerBuilder(SettingActivity.this, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                updateUserInfo(TYPE_BIRTHDAY, TimeUtils.date2String(date, "yyyy-MM-dd"));
                            }
                        }).setTitleText("请选择生日")
                                .setCancelText("取消")
                                .setSubmitText("确认")
                                .setOutSideCancelable(true)
                                .isCyclic(true)
                                .setDate(selectedDate)
                                .setRangDate(startDate, endDate)
                                .build();
                    }
                    // The picker is reused across taps and the builder's setDate applies only when
                    // it is built, so the current selectedDate is set again here before showing.
                    pvTime.setDate(selectedDate);
                    pvTime.show();
                })
                .addItemView(mAlipay, v -> {
                    // When not yet bound, a confirm dialog opens the Taobao authorization page in
                    // WebViewActivity.
                    if (AliUtils.isBindTaobaoWebView(Config.getUserInfoBean()))
                        ToastUtils.showShort("已绑定支付宝");
                    else {
                        new QMUIDialog.MessageDialogBuilder(this)
                                .setTitle("绑定新淘宝账号")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction("去绑定", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
                                        // The state parameter carries the user id from the bean;
                                        // the outcome comes back to onActivityResult under
                                        // REQUEST_BIND_ALIPAY and marks the row bound only with
                                        // result REQUEST_OK.
                                        intent.putExtra("BUNDLE_KEY_URL", "https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_TAOBAO_APP_KEY&redirect_uri=https://api.app.example/api/mobile/user/bind/tbuser%3F&state=" + Config.getUserInfoBean().getId() + "&view=wap");
                                        intent.putExtra("BUNDLE_KEY_TITLE", "绑定淘宝账号");
                                        startActivityForResult(intent, REQUEST_BIND_ALIPAY);
                                        dialog.dismiss();
                                    }
                                })
                                .show();

                    }
                })
                .addItemView(mWechat, v -> {
                    // Offers binding only while the bean has no WeChat user; otherwise it just
                    // reports the account as already bound.
                    if (Config.getUserInfoBean().getWechatUser() == null)
                        new QMUIDialog.MessageDialogBuilder(this)
                                .setTitle("绑定微信账号")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction("去绑定", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        // Sends a WeChat authorization request with the user-info
                                        // scope and a state from WeChatUtils; nothing returns here
                                        // directly, and the resulting code is read in onNewIntent.
                                        SendAuth.Req req = new SendAuth.Req();
                                        req.scope = "snsapi_userinfo";
                                        req.state = WeChatUtils.getInstance().generalLoginBindState();
                                        WeChatUtils.getInstance().getIWXAPI().sendReq(req);
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    else
                        ToastUtils.showShort("已绑定微信");
                })
                .addItemView(mPhone, v -> {
                    // FROM_SETTING tells BindPhoneActivity where it was opened from; the new
                    // number comes back under the "phone" extra with result REQUEST_OK.
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    intent.putExtra("BUNDLE_KEY_FROM", BindPhoneActivity.FROM_SETTING);
                    startActivityForResult(intent, REQUEST_BIND_PHONE);
                })
                .addItemView(mAbout, v -> startActivity(new Intent(this, AboutMeActivity.class)))
                .addTo(groupListView);
    }

    private void initTopBar() {
        topBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Title text is styled white at size 18 on the primary-colour bar; the back button only
        // finishes this activity.
        QMUIQQFaceView title = topBar.setTitle("设置");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        topBar.addLeftImageButton(R.drawable.icon_topbar_back_icon, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Logout button: confirms first, then clears the session everywhere it is kept before going to
     * MainActivity.
     */
    @OnClick(R.id.btn_exit)
    public void onViewClicked() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setMessage("退出登录?")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Clears the token and user in memory, in SharedPreferences and in the
                        // ObjectBox store, then unbinds the Ali account, so nothing from the old
                        // session remains on the next launch.
                        Config.TOKEN = "";
                        Config.setUserInfoBean(null);
                        SPUtils.getInstance().put("userInfo", "");
                        SPUtils.getInstance().put("Token", "");
                        ObjectBox.get().boxFor(UserInfoBean.class).removeAll();
                        AliUtils.UnBindAliAccount(null);
                        // MainActivity is started before this screen finishes, so the user lands
                        // there rather than on whatever was below this screen.
                        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }

    /**
     * Opens the gallery with the camera allowed, for one image cropped 1:1. The compressed file
     * goes to the cache dir. The result comes back in onActivityResult under request code
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void chooseHeaderImage() {
        PictureSelector.create(SettingActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)// glide 加载图片大小
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(200, 200)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1,1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .compressSavePath(getCacheDir().getAbsolutePath())//压缩图片保存地址
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(90)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Receives the WeChat authorization code under BUNDLE_KEY_WECHAT_CODE; intents without a
     * non-empty code are ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!TextUtils.isEmpty(intent.getStringExtra("BUNDLE_KEY_WECHAT_CODE"))) {
            checkWXSession(intent.getStringExtra("BUNDLE_KEY_WECHAT_CODE"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // PictureConfig.CHOOSE_REQUEST is the gallery request code passed to forResult in
        // chooseHeaderImage. Cropping is on, so a valid pick is exactly one item with a non-empty
        // cut path. Anything else is reported as a failed choice.
        if ((resultCode == RESULT_OK) && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null || selectList.size() != 1 || TextUtils.isEmpty(selectList.get(0).getCutPath())) {
                ToastUtils.showShort("选择头像失败");
            } else {
                Logger.d(selectList.get(0).getCutPath());
                uploadFile(new File(selectList.get(0).getCutPath()));
            }

        }
        // Second, independent check for the binding screens, which signal success with the custom
        // REQUEST_OK result code instead of RESULT_OK.
        if (resultCode == REQUEST_OK) {
            switch (requestCode) {
                case REQUEST_BIND_PHONE:
                    // A null data intent leaves the phone row unchanged; a missing "phone" extra
                    // sets the row text to null.
                    if (data != null)
                        mPhone.setDetailText(data.getStringExtra("phone"));
                    break;
                case REQUEST_BIND_ALIPAY:
                    mAlipay.setDetailText("已绑定");
                    break;
            }

        }
        // Passed on to the superclass after local handling so that its own result processing still
        // runs.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts a single field to the profile update endpoint; type selects the key and value is sent
     * as given.
     */
    final void updateUserInfo(int type, String value) {
        // Shows the loading dialog unless uploadFile already showed it, so an avatar change keeps
        // one dialog open across both requests.
        if (!mQMUITipDialog.isShowing())
            mQMUITipDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            // An unknown type adds no key, so an empty object is posted and the success branch
            // below updates nothing but still persists the bean.
            switch (type) {
                case TYPE_USERNAME:
                    jsonObject.put("name", value);
                    break;
                case TYPE_SEX:
                    jsonObject.put("sex", value);
                    break;
                case TYPE_BIRTHDAY:
                    jsonObject.put("brithday", value);
                    break;
                case TYPE_HEAD_IMAGE:
                    jsonObject.put("headImgUrl", value);
                    break;
            }
        } catch (Exception e) {

        }
        // Local state changes only in onResponse; on error the bean and the rows keep their old
        // values, so the screen never shows an unsaved edit.
        NetworkUtil.post("/api/mobile/user/updateDetail", jsonObject, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                // Mirrors the sent value into the shared bean and the matching row; for a rename
                // nickName changes too, so the next edit dialog opens with the new name.
                switch (type) {
                    case TYPE_USERNAME:
                        nickName = value;
                        Config.getUserInfoBean().setName(value);
                        mUserName.setDetailText(value);
                        break;
                    case TYPE_SEX:
                        Config.getUserInfoBean().setSex(value);
                        mGender.setDetailText(value);
                        break;
                    case TYPE_BIRTHDAY:
                        Config.getUserInfoBean().setBrithday(value);
                        mBirthday.setDetailText(value);
                        break;
                    case TYPE_HEAD_IMAGE:
                        Config.getUserInfoBean().setHeadImgUrl(value);
                        Glide.with(SettingActivity.this).load(value).into(imageView);
                        break;
                }
                // Persists the changed bean through Config, which keeps the profile after the app
                // restarts.
                Config.updateUserInfoBean();
            }


            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                Logger.d(code + " message" + message + " response=" + response);
                ToastUtils.showShort("修改失败");
            }

            @Override
            public void onFinish() {
                // Runs after either outcome and closes the shared dialog, which also ends the
                // loading state left open by uploadFile.
                if (mQMUITipDialog.isShowing())
                    mQMUITipDialog.dismiss();
            }
        });
    }

    /**
     * Uploads the cropped avatar as multipart field "file"; the loading dialog opened here stays
     * open on success because updateUserInfo takes it over.
     */
    private void uploadFile(File file) {
        if (!mQMUITipDialog.isShowing()) {
            mQMUITipDialog.show();
        }
        AndroidNetworking.upload("https://api.app.example/api/common/uploadFile")
                .addMultipartFile("file", file)
                .setTag("uploadTest")
                .setPriority(Priority.HIGH)
                .build()
                .setUploadProgressListener(new UploadProgressListener() {
                    @Override
                    public void onProgress(long bytesUploaded, long totalBytes) {

                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Status 1 counts as success, and the returned data.fileUrl becomes the
                        // new head image through updateUserInfo; any other status is logged and
                        // the dialog is closed here.
                        if (response.optInt("status") == 1) {
                            updateUserInfo(TYPE_HEAD_IMAGE, response.optJSONObject("data").optString("fileUrl"));
                        } else {
                            Logger.d(response.toString());
                            ToastUtils.showShort("修改失败");
                            if (mQMUITipDialog.isShowing())
                                mQMUITipDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        ToastUtils.showShort("修改失败");
                        Logger.d(anError.toString());
                        if (mQMUITipDialog.isShowing())
                            mQMUITipDialog.dismiss();
                    }
                });
    }

    /**
     * Sends the WeChat authorization code to the bind endpoint and marks WeChat as bound when the
     * server accepts it.
     */
    private void checkWXSession(String wechatCode) {
        // Shown without an isShowing check, unlike the other two request paths.
        mQMUITipDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", wechatCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.post("/api/mobile/auth/bindWechat", jsonObject, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                Logger.d(data);
                mWechat.setDetailText("已绑定");
                // An empty WechatUserBean is stored only so that the getWechatUser() != null
                // checks treat the account as bound; it holds no nickname or head image.
                Config.getUserInfoBean().setWechatUser(new WechatUserBean());
                Config.updateUserInfoBean();
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                // The failure toast includes the error code and message passed to onError.
                ToastUtils.showShort("获取微信票据失败！ code: " + code + " message: " + message);
            }

            @Override
            public void onFinish() {
                // Closes the loading dialog after either outcome.
                mQMUITipDialog.dismiss();
            }
        });
    }
}
