/*
 * Shows community posts, each with avatar, name, text, an image grid, a relative time, and share
 * and jump controls. Item types 0 to 3 all use one row layout and differ only in how convert
 * arranges the images; createBaseViewHolder supplies the CommunityViewHolder that every binding
 * step needs. Tapping share runs getSharePicURL, which gets a share picture URL for the post from
 * the server, then downloadSharePicture, which saves that picture and opens SharePictureActivity.
 * Both steps keep their results in maps that last as long as the adapter.
 */
package com.telrelio.chivebox.list.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.telrelio.chivebox.Bean.CommunityBean;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.activity.LoginActivity;
import com.telrelio.chivebox.activity.SharePictureActivity;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.utils.JumpDelegate;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityItemAdapter extends BaseMultiItemQuickAdapter<CommunityBean, BaseViewHolder> {

    private Context mContext;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
        }
    };
    /**
     * A single loading dialog, built on the first download and reused; every download shows and
     * dismisses this same instance.
     */
    QMUITipDialog mQMUITipDialog;
    /**
     * Maps post id to share picture URL, filled from server responses; an empty value counts as
     * absent, so it is requested again.
     */
    HashMap<Integer, String> mPicURL = new HashMap<>();
    /**
     * Maps picture URL to its downloaded file, so sharing the same picture again skips the
     * download.
     */
    HashMap<String, File> mFileHashMap = new HashMap<>();

    public CommunityItemAdapter(Context context, List<CommunityBean> data) {
        super(data);
        mContext = context;
        // The type number only picks an image arrangement in convert; RecyclerView recycles
        // holders per view type, so a holder never switches arrangement.
        addItemType(0, R.layout.item_community);
        addItemType(1, R.layout.item_community);
        addItemType(2, R.layout.item_community);
        addItemType(3, R.layout.item_community);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommunityBean item) {
        int viewtype = helper.getItemViewType();
        switch (viewtype) {
            case 1:
                if (helper instanceof CommunityViewHolder) {
                    CommunityViewHolder holder = (CommunityViewHolder) helper;
                    // Type 1 shows one left-aligned image and reads only the first URL, so such
                    // items need at least one URL.
                    holder.imageFloatLayout.setMaxLines(1);
                    holder.imageFloatLayout.setMaxNumber(1);
                    holder.imageFloatLayout.setGravity(Gravity.LEFT);
                    // A recycled holder still carries the previous item's images, so the float
                    // layout is emptied before new ones are added.
                    holder.imageFloatLayout.removeAllViews();
                    for (int i = 0; i < 1; i++) {
                        QMUIRadiusImageView imageView = new QMUIRadiusImageView(mContext);
                        imageView.setCornerRadius(QMUIDisplayHelper.dp2px(mContext, 9));
                        imageView.setBorderWidth(0);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(mContext).load(item.getImageurls().get(i)).placeholder(R.mipmap.ic_launcher).into(imageView);
                        // The side is half the screen width left after 40dp: on a 1080px screen at
                        // density 3, (1080 - 120) / 2 = 480px square.
                        int span = QMUIDisplayHelper.getScreenWidth(mContext)-QMUIDisplayHelper.dpToPx(40);
                        span /= 2;
                        QMUIDisplayHelper.dpToPx(168);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(span, span);
                        holder.imageFloatLayout.addView(imageView, params);
                    }
                }
                break;
            case 2:
                if (helper instanceof CommunityViewHolder) {
                    CommunityViewHolder holder = (CommunityViewHolder) helper;
                    // Type 2 adds a view for every URL, but the float layout shows at most four,
                    // two rows, centered.
                    holder.imageFloatLayout.setMaxLines(2);
                    holder.imageFloatLayout.setMaxNumber(4);
                    holder.imageFloatLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    holder.imageFloatLayout.removeAllViews();
                    for (int i = 0; i < item.getImageurls().size(); i++) {
                        QMUIRadiusImageView imageView = new QMUIRadiusImageView(mContext);
                        imageView.setCornerRadius(QMUIDisplayHelper.dp2px(mContext, 9));
                        imageView.setBorderWidth(0);
                        Glide.with(mContext).load(item.getImageurls().get(i)).placeholder(R.mipmap.ic_launcher).into(imageView);
                        int span = QMUIDisplayHelper.getScreenWidth(mContext)-QMUIDisplayHelper.dpToPx(40);
                        span /= 2;
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(span, span);
                        holder.imageFloatLayout.addView(imageView, params);
                    }
                }
                break;
            case 3:
                if (helper instanceof CommunityViewHolder) {
                    CommunityViewHolder holder = (CommunityViewHolder) helper;
                    // Type 3 fits three per row in up to three rows and nine images; with 48dp
                    // reserved, 1080px at density 3 gives (1080 - 144) / 3 = 312px.
                    holder.imageFloatLayout.setMaxLines(3);
                    holder.imageFloatLayout.setMaxNumber(9);
                    holder.imageFloatLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    holder.imageFloatLayout.removeAllViews();
                    for (int i = 0; i < item.getImageurls().size(); i++) {
                        QMUIRadiusImageView imageView = new QMUIRadiusImageView(mContext);
                        imageView.setCornerRadius(QMUIDisplayHelper.dp2px(mContext, 9));
                        imageView.setBorderWidth(0);
                        Glide.with(mContext).load(item.getImageurls().get(i)).placeholder(R.mipmap.ic_launcher).into(imageView);
                        int span = QMUIDisplayHelper.getScreenWidth(mContext)-QMUIDisplayHelper.dpToPx(48);
                        span /= 3;
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(span, span);
                        holder.imageFloatLayout.addView(imageView, params);
                    }
                }
                break;
            // Type 0 leaves the image area as the layout inflated it.
            default:
                break;
        }
        if (helper instanceof CommunityViewHolder) {
            CommunityViewHolder holder = (CommunityViewHolder) helper;
            Glide.with(mContext).load(item.getHeadImg()).into(holder.ivAvatar);
            holder.tvNickname.setText(item.getName());
            holder.tvContent.setText(item.getContent());
            long addtime;
            try {
                // string2Millis returns -1 instead of throwing when the text does not match, so
                // the ISO pattern with milliseconds and zone offset is tried only after the plain
                // pattern fails.
                addtime = TimeUtils.string2Millis(item.getAddTime(), "yyyy-MM-dd HH:mm:ss");
                if(addtime==-1){
                    addtime = TimeUtils.string2Millis(item.getAddTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                }
                holder.tvLeftTime.setText(TimeUtils.getFriendlyTimeSpanByNow(addtime)+"| 已分享"+item.getId()+"次");
            }catch (Exception e){
                // On any exception the raw value is logged and the plain-pattern result is shown.
                Logger.d("addTime="+item.getAddTime());
                addtime = TimeUtils.string2Millis(item.getAddTime(), "yyyy-MM-dd HH:mm:ss");
                holder.tvLeftTime.setText(TimeUtils.getFriendlyTimeSpanByNow(addtime)+"| 已分享"+item.getId()+"次");
            }
            // Listeners are set again on every bind, so each one captures the current item and
            // replaces the one a recycled holder had.
            holder.btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing needs a login token; without one the login screen opens and nothing
                    // else happens.
                    if (TextUtils.isEmpty(Config.TOKEN)) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        return;
                    }
                    getSharePicURL(item);
                }
            });
            holder.ivArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both jump controls run the same checks, login token first and then a
                    // non-empty post URL, before handing the URL to JumpDelegate.
                    if (TextUtils.isEmpty(Config.TOKEN)) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        return;
                    }
                    if (TextUtils.isEmpty(item.getUrl())) {
                        ToastUtils.showShort("跳转链接为空");
                        return;
                    }
                    JumpDelegate.gotoTaoBao(item.getUrl(), mContext);
                }
            });
            holder.tvArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(Config.TOKEN)) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        return;
                    }
                    if (TextUtils.isEmpty(item.getUrl())) {
                        ToastUtils.showShort("跳转链接为空");
                        return;
                    }
                    JumpDelegate.gotoTaoBao(item.getUrl(), mContext);
                }
            });
        }
    }

    private void getSharePicURL(CommunityBean item) {
        // A non-empty URL already cached for this post goes straight to the download and skips the
        // request.
        if (!TextUtils.isEmpty(mPicURL.get(item.getId()))) {
            downloadSharePicture(mPicURL.get(item.getId()));
            return;
        }
        // The request body carries the post id, its URL and the logged-in user's contributor id as
        // code.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("articleId", item.getId());
            jsonObject.put("url", item.getUrl());
            jsonObject.put("code", Config.getUserInfoBean().getContributorId());
        } catch (JSONException e) {
        }
        NetworkUtil.post("/api/mobile/article/share", jsonObject, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                // optString returns an empty string when data has no url; that empty value is
                // cached but still counts as absent on the next share.
                String picurl = data.optString("url");
                mPicURL.put(item.getId(), picurl);
                downloadSharePicture(picurl);
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                Logger.d(message);
                ToastUtils.showLong("获取分享图错误 " + message);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void downloadSharePicture(String picURL) {
        // A file already fetched for this URL opens SharePictureActivity at once, with no dialog
        // and no network.
        File cachedFile = mFileHashMap.get(picURL);
        if (cachedFile != null) {
            Intent intent = new Intent(mContext, SharePictureActivity.class);
            intent.putExtra("BUNDLE_KEY_FILE_PATH", cachedFile.getAbsolutePath());
            mContext.startActivity(intent);
            return;
        }
        if (mQMUITipDialog == null) {
            mQMUITipDialog = new QMUITipDialog.Builder(mContext)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在下载图片...")
                    .create(false);
        }
        // A download started while another runs reuses the dialog that is already showing.
        if (!mQMUITipDialog.isShowing()) {
            mQMUITipDialog.show();
        }
        // Downloads + current millis + MD5 hex of the URL, so each download gets a new name.
        String picPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS
                + File.separator + System.currentTimeMillis() + EncryptUtils.encryptMD5ToString(picURL);
        final File picFile = new File(picPath);
        // The timestamp makes a name clash unlikely; any leftover file at that path is deleted
        // before the download writes there.
        if (picFile.exists()) {
            picFile.delete();
        }
        NetworkUtil.downloadFile(picURL, picFile, false, new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                // The file is cached and opened only while the dialog is still showing; with two
                // downloads in flight, the first to finish dismisses it, and the second's file is
                // then neither cached nor opened.
                if (mQMUITipDialog.isShowing()) {
                    mQMUITipDialog.dismiss();
                    mFileHashMap.put(picURL, picFile);
                    Intent intent = new Intent(mContext, SharePictureActivity.class);
                    intent.putExtra("BUNDLE_KEY_FILE_PATH", picFile.getAbsolutePath());
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onError(ANError error) {
                // A failure shows the error detail and hides the dialog; no file is cached, so the
                // next tap downloads again.
                ToastUtils.showShort("下载分享图片错误 " + error.getErrorDetail());
                if (mQMUITipDialog.isShowing()) {
                    mQMUITipDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        BaseViewHolder holder;
        // Only item_community rows get a CommunityViewHolder; any other layout gets a plain
        // holder, which convert leaves blank.
        if (layoutResId == R.layout.item_community) {
            holder = new CommunityViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
        } else {
            holder = super.createBaseViewHolder(parent, layoutResId);
        }
        return holder;
    }

    public class CommunityViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_avatar)
        QMUIRadiusImageView ivAvatar;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.btn_share)
        QMUIRoundLinearLayout btnShare;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.image_floatLayout)
        QMUIFloatLayout imageFloatLayout;
        @BindView(R.id.tv_left_time)
        TextView tvLeftTime;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.tv_arrow)
        TextView tvArrow;

        CommunityViewHolder(View view) {
            super(view);
            // Fills the annotated fields through
            // CommunityItemAdapter$CommunityViewHolder_ViewBinding, which throws if any id is
            // missing from item_community.
            ButterKnife.bind(this, view);
        }
    }
}
