/*
 * Shows one goods item: an image banner, a web page with the item description, price, coupon and
 * commission figures, and a list of similar goods below. The item arrives either as a serialized
 * GoodInfoBean in the intent or as an ID, which is fetched from the server first; in both cases
 * initData fills the views from mGoodInfoBean. Buy, share, favorite and shop actions first reload
 * the saved token and send the user to LoginActivity when it is empty. Sharing runs in two cached
 * steps: ask the server for a share picture URL, then download that picture and open
 * SharePictureActivity with the file path.
 */
package com.telrelio.chivebox.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;
import com.telrelio.chivebox.Bean.GoodInfoBean;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.fragment.SingleListFragment;
import com.telrelio.chivebox.utils.AliUtils;
import com.telrelio.chivebox.utils.JumpDelegate;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;
import com.telrelio.chivebox.utils.ReportUtils;
import com.telrelio.chivebox.utils.TipsDialogUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extras must carry either BUNDLE_KEY_BEAN or a non-empty BUNDLE_KEY_ID string; with neither, the
 * screen finishes at once.
 */
public class GoodDetailActivity extends BaseActivity {
    public static final String BUNDLE_KEY_BEAN = "BUNDLE_KEY_BEAN";
    public static final String BUNDLE_KEY_ID = "BUNDLE_KEY_ID";

    @BindView(R.id.banner_shop)
    BGABanner         bannerShop;
    @BindView(R.id.webview_shop_detail)
    QMUIWebView       webviewShopDetail;
    @BindView(R.id.tv_show_detail)
    TextView          tvShowDetail;
    @BindView(R.id.tv_good_name)
    TextView          tvGoodName;
    @BindView(R.id.btn_promotion_package)
    QMUIRoundButton   btnPromotionPackage;
    @BindView(R.id.ll_promotion)
    LinearLayout      llPromotion;
    @BindView(R.id.tv_promotion_info)
    TextView          tvPromotionInfo;
    @BindView(R.id.tv_coupon_price)
    TextView          tvCouponPrice;
    @BindView(R.id.tv_coupon_time)
    TextView          tvCouponTime;
    @BindView(R.id.tv_limit_time_left_time)
    TextView          tvLimitTimeLeftTime;
    @BindView(R.id.tv_limit_time_now_price)
    TextView          tvLimitTimeNowPrice;
    @BindView(R.id.tv_limit_time_old_price_placeholder)
    TextView          tvLimitTimeOldPricePlaceholder;
    @BindView(R.id.tv_limit_time_old_price)
    TextView          tvLimitTimeOldPrice;
    @BindView(R.id.tv_stock)
    TextView          tvStock;
    @BindView(R.id.tv_sales)
    TextView          tvSales;
    @BindView(R.id.ll_promotion_list)
    LinearLayout      llPromotionList;
    @BindView(R.id.rl_shop_info)
    RelativeLayout    rlShopInfo;
    @BindView(R.id.ll_shop_info_shop)
    LinearLayout      llShopInfoShop;
    @BindView(R.id.iv_share)
    ImageView         ivShare;
    @BindView(R.id.tv_shop_info_price)
    TextView          tvShopInfoPrice;
    @BindView(R.id.tv_shop_info_old_price_placeholder)
    TextView          tvShopInfoOldPricePlaceholder;
    @BindView(R.id.tv_shop_info_old_price)
    TextView          tvShopInfoOldPrice;
    @BindView(R.id.tv_shop_info_earn_money)
    TextView          tvShopInfoEarnMoney;
    @BindView(R.id.ll_shop_info_favorite)
    LinearLayout      llShopInfoFavorite;
    @BindView(R.id.iv_good_info_favorite)
    ImageView         ivGoodInfoFavorite;
    @BindView(R.id.btn_shop_info_share)
    QMUIRoundButton   btnShopInfoShare;
    @BindView(R.id.btn_shop_info_buy)
    QMUIRoundButton   btnShopInfoBuy;
    @BindView(R.id.btn_shop_info_promotion)
    QMUIRoundButton   btnShopInfoPromotion;
    @BindView(R.id.ll_limit_time)
    RelativeLayout    llLimitTime;
    @BindView(R.id.fragment)
    FrameLayout       fragment;
    @BindView(R.id.iv_back)
    ImageView         ivBack;

    /**
     * Share picture URL from the server, kept so that later share taps skip the shareItem request.
     */
    String      picURL;
    /**
     * Downloaded share picture; once set, later share taps open the share screen without
     * downloading again.
     */
    File        mFile;
    GoodInfoBean mGoodInfoBean;
    SingleListFragment          mFragment;
    QMUITipDialog               mQMUITipDialog;
    /**
     * Carries the item ID for the similar goods list; it is built in doOnCreate but handed to the
     * fragment only on the first onResume.
     */
    Bundle                      mRecommendBundle = new Bundle();
    boolean                     isFirstLoadRecommendList   = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_good_detail);
    }

    @Override
    public void doOnCreate() {
        // A transparent status bar with dark icons; onDestroy turns the light mode off again.
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        BarUtils.setStatusBarLightMode(this, true);
        // initView must run before either data path, because initData and the network callback
        // write straight into the banner and WebView.
        initView();
        mFragment = new SingleListFragment(SingleListFragment.TYPE_GOOD_LIST,this);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, mFragment).commit();

        // Sets API type 4 on the list before it gets its bundle in onResume.
        mFragment.setAPIType(4);
        mGoodInfoBean = (GoodInfoBean) getIntent().getSerializableExtra(BUNDLE_KEY_BEAN);
        // With no bean, the ID path leaves the views empty until the detail request answers.
        if(mGoodInfoBean == null){
            String goodID = getIntent().getStringExtra(BUNDLE_KEY_ID);
            if(TextUtils.isEmpty(goodID)) {
                finish();
                return;
            }
            initFromID(goodID);
            mRecommendBundle.putString("BUNDLE_KEY_GOOD_ID",goodID);
        }else {
            initData();
            // The ID is stored as text in both branches, so the list always receives a string
            // under the same key.
            mRecommendBundle.putString("BUNDLE_KEY_GOOD_ID",""+mGoodInfoBean.getItemId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BarUtils.setStatusBarLightMode(this, false);
    }



    /**
     * Binds the banner image adapter and configures the detail WebView. It runs before any data
     * arrives, so initData can fill both views directly.
     */
    private void initView() {

        bannerShop.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String feedImageUrl, int position) {
                if (feedImageUrl.startsWith("//")) {
                    Glide.with(GoodDetailActivity.this)
                            .load("https:" + feedImageUrl)
                            .placeholder(R.drawable.ic_camera)
                            .error(R.drawable.ic_camera)
                            .centerCrop()
                            .dontAnimate()
                            .into(itemView);
                } else {
                    Glide.with(GoodDetailActivity.this)
                            .load(feedImageUrl)
                            .placeholder(R.drawable.ic_camera)
                            .error(R.drawable.ic_camera)
                            .centerCrop()
                            .dontAnimate()
                            .into(itemView);
                }

            }
        });

        webviewShopDetail.setWebViewClient(new QMUIWebViewClient(false, true) {
            // Returning true after loading http and https links keeps them inside this WebView;
            // any other scheme returns false and is left to the WebView's default handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }
                return false;
            }
        });
        // The similar goods do not scroll by themselves, so their container takes the height of all
        // their rows; the list's SwipeRefreshLayout would give it its own, 0 inside the scroll view.
        fragment.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            View list = fragment.findViewById(R.id.recyclerView);
            if (list != null) {
                // Exact width with unspecified height makes the list report the full height of all
                // its rows.
                list.measure(View.MeasureSpec.makeMeasureSpec(fragment.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // Setting the height only when it changed stops an endless cycle, since
                // requestLayout fires this listener again.
                if (fragment.getLayoutParams().height != list.getMeasuredHeight()) {
                    fragment.getLayoutParams().height = list.getMeasuredHeight();
                    fragment.requestLayout();
                }
            }
        });
        WebSettings webSettings = webviewShopDetail.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Together with the "https" address in initData, this blocks http resources inside the
        // description page.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setBuiltInZoomControls(true);
        // Wide viewport plus overview mode zooms the page out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag makes sure the bundle reaches the fragment once, not on every return to the
        // screen.
        if(isFirstLoadRecommendList){
            mFragment.setBundle(mRecommendBundle);
            isFirstLoadRecommendList = false;
        }
    }

    /**
     * Fills every view from mGoodInfoBean; it runs either from doOnCreate or from the detail
     * request callback, and needs mGoodInfoBean to be set first.
     */
    private void initData() {
        bannerShop.setData(mGoodInfoBean.getSmallImages(),null);
        bannerShop.startAutoPlay();
        webviewShopDetail.loadUrl("https://mdetail.tmall.com/templates/pages/desc?id=" + mGoodInfoBean.getItemId());
        tvGoodName.setText(mGoodInfoBean.getTitle());
        tvStock.setText("库存 "+mGoodInfoBean.getStock());
        // The stock text is set but the view stays hidden; the promotion and limited-time sections
        // are hidden too.
        tvStock.setVisibility(View.GONE);
        tvSales.setText("销量 " + mGoodInfoBean.getVolume());
        llPromotion.setVisibility(View.GONE);
        llLimitTime.setVisibility(View.GONE);


        NumberFormat formatter = new DecimalFormat("##.##");
        // Each amount stays 0 when its string is null or not a number, so a missing coupon simply
        // subtracts nothing.
        double zkFinalPrice = 0;
        double couponAmount = 0;
        double tljAmount = 0;
        try {
            zkFinalPrice = Double.parseDouble(mGoodInfoBean.getZkFinalPrice());
        }catch (Exception e){

        }
        try {
            couponAmount = Double.parseDouble(mGoodInfoBean.getCouponAmount());
        }catch (Exception e){

        }
        try {
            tljAmount = Double.parseDouble(mGoodInfoBean.getTljPerFace());
        }catch (Exception e){

        }

        Logger.i("tljAmount="+tljAmount);
        // Shown price is final price minus coupon minus tljPerFace, cut to at most two decimals:
        // 100 - 20 - 5 gives "75", and 19.999 gives "20".
        tvShopInfoPrice.setText(formatter.format(zkFinalPrice-couponAmount-tljAmount));
        // The struck-through old price shows the raw final price string, not the parsed number.
        tvShopInfoOldPrice.setText(mGoodInfoBean.getZkFinalPrice());
        tvShopInfoOldPrice.getPaint().setFlags(tvShopInfoOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        try {
            double priceAfterCoupon = zkFinalPrice - couponAmount;
            // Commission is rate percent of the price after coupon, times levelOneCount percent,
            // times 0.9: rate "10", price 100, coupon 20 and count 50 give 10 * 80 * 0.01 = 8,
            // then 8 * 0.5 = 4, then 4 * 0.9 = "3.6". The tljPerFace amount is not subtracted
            // here.
            tvShopInfoEarnMoney.setText("预计佣金:" + formatter.format((Double.parseDouble(mGoodInfoBean.getCommissionRate()) * priceAfterCoupon * 0.01 * Config.getUserInfoBean().getLevelOneCount() * 0.01 * 0.9)));

        }catch (Exception e){
            // Any failure, such as a non-numeric rate or a missing user bean, hides the figure but
            // keeps its space in the layout.
            tvShopInfoEarnMoney.setVisibility(View.INVISIBLE);
        }
        // The promotion block is hidden only when the coupon amount is missing or exactly the
        // string "0" and tljPerFace is empty. Because this is a string comparison, a value like
        // "0.00" still shows the block.
        if((TextUtils.isEmpty(mGoodInfoBean.getCouponAmount()) || mGoodInfoBean.getCouponAmount().equals("0"))&&TextUtils.isEmpty(mGoodInfoBean.getTljPerFace())){
            llPromotionList.setVisibility(View.GONE);
            btnShopInfoPromotion.setVisibility(View.INVISIBLE);
        }else {
            // The sum is cut to a whole number, not rounded: coupon 5.5 plus 3 shows "¥8".
            tvCouponPrice.setText("¥"+((int) (couponAmount+tljAmount)));
            try {
                // Start and end times are read as epoch milliseconds and shown as two dates joined
                // by "-".
                tvCouponTime.setText(TimeUtils.millis2String(Long.parseLong(mGoodInfoBean.getCouponStartTime()), "yyyy-MM-dd") + "-" + TimeUtils.millis2String(Long.parseLong(mGoodInfoBean.getCouponEndTime()), "yyyy-MM-dd"));

            }catch (Exception e){
                // If either time is not a number, both raw strings are shown as they came.
                tvCouponTime.setText(mGoodInfoBean.getCouponStartTime()+"-"+mGoodInfoBean.getCouponEndTime());
            }
        }

    }
    
    /**
     * Fetches the item by ID, parses the "data" object with Gson and runs initData. If parsing
     * yields no bean, only a toast is shown and the views stay empty.
     */
    private void initFromID(String goodID) {
        JSONObject submitJsonObject = new JSONObject();
        try {
            submitJsonObject.put("itemId", goodID);

        } catch (Exception e) {

        }
        NetworkUtil.post("/api/mobile/item/detail", submitJsonObject, new MyJSONObjectRequestListener() {

            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                Logger.d(response);
                // The bean is parsed from the "data" object only; the rest of the response is just
                // logged.
                GoodInfoBean bean = GsonUtils.fromJson(data.toString(), GoodInfoBean.class);
                if (bean != null) {
                    mGoodInfoBean = bean;
                    initData();
                } else {
                    ToastUtils.showShort("加载商品详情错误,数据初始化失败");
                }
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                Logger.d(code + " message" + message + " response=" + response);
                ToastUtils.showShort("加载商品详情错误 " + message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @OnClick({R.id.btn_shop_info_buy, R.id.btn_shop_info_share, R.id.ll_shop_info_favorite, R.id.ll_shop_info_shop, R.id.tv_show_detail, R.id.iv_share,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_shop_info_buy:
                Config.TOKEN = SPUtils.getInstance().getString("Token");
                if (TextUtils.isEmpty(Config.TOKEN)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // Only a null share URL is refused here; an empty string still goes to the
                    // jump.
                    if(mGoodInfoBean.getCouponShareUrl()==null) {
                        TipsDialogUtil.showTipsAutoDismiss(this,"购买链接为空");
                    }else {
                        JumpDelegate.gotoTaoBao(mGoodInfoBean.getCouponShareUrl(), this);
                        // The click is reported with type 5 only after the jump has started.
                        ReportUtils.reportItemWithType(""+mGoodInfoBean.getItemId(), 5);
                    }
                }
                break;
            case R.id.btn_shop_info_share:
            case R.id.iv_share:
                Config.TOKEN = SPUtils.getInstance().getString("Token");
                if (TextUtils.isEmpty(Config.TOKEN)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    getSharePicURL();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_shop_info_favorite:
                Config.TOKEN = SPUtils.getInstance().getString("Token");
                if (TextUtils.isEmpty(Config.TOKEN)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    addToFavorite();
                }break;
            case R.id.ll_shop_info_shop:
                Config.TOKEN = SPUtils.getInstance().getString("Token");
                if (TextUtils.isEmpty(Config.TOKEN)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // The seller ID is passed twice as text, once for each of the two ID
                    // parameters.
                    AliUtils.jumpToShopDetailPage(this, mGoodInfoBean.getSellerId() + "", mGoodInfoBean.getSellerId() + "", new AlibcTradeCallback() {


                        @Override
                        public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            ToastUtils.showShort("跳转对应商店失败 message:" + msg);
                        }
                    });
                }
                break;
            case R.id.tv_show_detail:
                // The description page is loaded in initData but stays hidden until this tap,
                // which also removes the tap target.
                webviewShopDetail.setVisibility(View.VISIBLE);
                tvShowDetail.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * 淘宝未登录时先绑定淘宝账号
     */
    private void prepareJumpTo2(Context context, String targetUrl) {

        // Starts binding only when no session is active; on success nothing follows except a log
        // line, and on failure a toast shows the code and message.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        Logger.i("url=" + targetUrl);
        Logger.i("alibcLogin=" + alibcLogin.getSession().toString());
        if (!alibcLogin.isLogin()) {
            AliUtils.BindAliAccount(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int loginResult, String openId, String userNick) {
                    Logger.i("startWebview");

                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.showShort("淘宝绑定失败， code=" + code + " message=" + msg);

                }
            });


        }

    }

    private void getSharePicURL() {
        // A cached URL goes straight to the download step; the text "null" counts as no URL, like
        // a real null.
        if (picURL != null &&!"null".equals(picURL)) {
            downloadSharePicture();
            return;
        }

        JSONObject submitJsonObject = new JSONObject();
        try {
            String imageURL = "";
            // The white image is preferred, and the main picture is used only when the white image
            // is empty.
            if (TextUtils.isEmpty(mGoodInfoBean.getWhiteImage())) {
                imageURL = mGoodInfoBean.getPictUrl();
            }else {
                 imageURL = mGoodInfoBean.getWhiteImage();
            }
            if(imageURL.startsWith("//"))
                imageURL="https:"+imageURL;
            Logger.i("imageURL=="+imageURL);
            Logger.i("getCouponAmount=="+mGoodInfoBean.getCouponAmount());
            submitJsonObject.put("itemId", mGoodInfoBean.getItemId());
            submitJsonObject.put("itemPic", imageURL);
            // "https:" is put in front of the share URL without any check, so it has to be stored
            // without a scheme.
            submitJsonObject.put("url", "https:"+mGoodInfoBean.getCouponShareUrl());
            Logger.i("Config.getUserInfoBean().getContributorId()="+Config.getUserInfoBean().getContributorId());
            submitJsonObject.put("contributorCode",Config.getUserInfoBean().getContributorId());
            // The whole bean goes along as a JSON string, keeping null fields as explicit nulls.
            submitJsonObject.put("goodInfo", JSON.toJSONString(mGoodInfoBean, SerializerFeature.WriteMapNullValue));
        } catch (Exception e) {

        }

        Logger.i("submitJsonObject=" + submitJsonObject.toString());
        NetworkUtil.post("/api/mobile/item/shareItem", submitJsonObject, new MyJSONObjectRequestListener() {

            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                // A missing key gives null, and a JSON null gives the text "null"; both end up in
                // the error toast below.
                picURL = data.optString("url", null);
                if (picURL != null&&!"null".equals(picURL)) {
                    downloadSharePicture();
                } else {
                    ToastUtils.showShort("加载商品详情图错误,图片为空");
                }
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                Logger.d(code + " message" + message + " response=" + response);
                ToastUtils.showShort("加载商品详情图错误 " + message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void downloadSharePicture() {
        // A file downloaded before is reused, so the picture is fetched at most once while this
        // screen lives.
        if (mFile != null) {
            Intent intent = new Intent(GoodDetailActivity.this, SharePictureActivity.class);
            intent.putExtra("BUNDLE_KEY_FILE_PATH", mFile.getAbsolutePath());
            intent.putExtra("BUNDLE_KEY_ITEM_ID", ""+mGoodInfoBean.getItemId());
            startActivity(intent);
            return;
        } else {
            // The loading dialog is built once and reused, and it cannot be cancelled by the user.
            if (mQMUITipDialog == null)
                mQMUITipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("正在下载图片...")
                        .create(false);
            if (!mQMUITipDialog.isShowing()) {
                mQMUITipDialog.show();
            }
        }

        // The name is the current time followed by the MD5 of the URL, so each download gets a new
        // file under Download on external storage.
        String storePath = Environment.getExternalStorageDirectory() + File.separator + "Download" + File.separator + System.currentTimeMillis() + EncryptUtils.encryptMD5ToString(picURL);
        File pictureFile = new File(storePath);
        if (pictureFile.exists()) {
            pictureFile.delete();
        }
        NetworkUtil.downloadFile(picURL, pictureFile, false, new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                // The file is cached and the share screen opened only while the dialog is still
                // showing; otherwise the finished download is dropped.
                if (mQMUITipDialog.isShowing()) {
                    mQMUITipDialog.dismiss();
                    mFile = pictureFile;
                    Intent intent = new Intent(GoodDetailActivity.this, SharePictureActivity.class);
                    intent.putExtra("BUNDLE_KEY_FILE_PATH", mFile.getAbsolutePath());
                    intent.putExtra("BUNDLE_KEY_ITEM_ID", ""+mGoodInfoBean.getItemId());
                    startActivity(intent);

                }
            }

            @Override
            public void onError(ANError anError) {
                // The dialog is closed on error too, so the next share tap can show it again.
                ToastUtils.showShort("下载分享图片错误 " + anError.getErrorDetail());
                if (mQMUITipDialog.isShowing())
                    mQMUITipDialog.dismiss();
            }
        });

    }

    private void addToFavorite() {
        JSONObject submitJsonObject = new JSONObject();
        try {
            submitJsonObject.put("itemId", mGoodInfoBean.getItemId());
            // Unlike the share request, the bean is sent here as a JSON object rather than as a
            // string.
            submitJsonObject.put("goodInfo",JSON.toJSON(mGoodInfoBean));
        } catch (Exception e) {

        }

        NetworkUtil.post("/api/mobile/user/collect", submitJsonObject, new MyJSONObjectRequestListener() {

            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                ToastUtils.showShort("收藏商品成功！");
                // Disabling the favorite row after success stops the same item from being sent
                // twice on this screen.
                llShopInfoFavorite.setEnabled(false);
                ivGoodInfoFavorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_favorite_clicked));
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                Logger.d(code + " message" + message + " response=" + response);
                // Code -101 is handled exactly like success, with the same toast, disabled row and
                // filled icon.
                if(code==-101) {
                    ToastUtils.showShort("收藏商品成功！");
                    llShopInfoFavorite.setEnabled(false);
                    ivGoodInfoFavorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_favorite_clicked));
                }else {
                    ToastUtils.showShort("收藏商品失败 " + message);
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Sends the item ID as a one-item JSON array of strings; a success is only logged, while an
     * error shows a toast.
     */
    private void cancelFavorite(GoodInfoBean info) {
        JSONObject submitJsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("" + info.getItemId());
            submitJsonObject.put("itemId", jsonArray);
        } catch (Exception e) {

        }
        Logger.d(submitJsonObject.toString());
        NetworkUtil.post("/api/mobile/user/cancelSave", submitJsonObject, new MyJSONObjectRequestListener() {

            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                Logger.d(data);
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                Logger.d("code=" + code + " " + message);
                ToastUtils.showShort("取消收藏失败 " + message);
            }

            @Override
            public void onFinish() {

            }
        });

    }
}
