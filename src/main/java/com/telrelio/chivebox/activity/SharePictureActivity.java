/*
 * Shows a picture file passed in the intent, with a bottom grid sheet of targets over it: WeChat
 * chat, WeChat timeline, QQ and saving to the camera album. doOnCreate reads the file path and an
 * optional item id, builds and shows the sheet, then loads the picture. onClick switches on the
 * tapped item's tag, and each share or save branch reports the item id when one was given.
 * Dismissing the sheet finishes the activity, and onDestroy dismisses a sheet that is still
 * showing.
 */
package com.telrelio.chivebox.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.utils.ReportUtils;
import com.telrelio.chivebox.utils.TipsDialogUtil;
import com.telrelio.chivebox.utils.WeChatUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class SharePictureActivity extends BaseActivity implements QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener {

    @BindView(R.id.iv_share_pic)
    QMUIRadiusImageView ivSharePic;
    /**
     * Built and shown in doOnCreate, and checked again in onDestroy.
     */
    QMUIBottomSheet sheet;

    public static final String BUNDLE_KEY_FILE_PATH = "BUNDLE_KEY_FILE_PATH";
    public static final String BUNDLE_KEY_ITEM_ID = "BUNDLE_KEY_ITEM_ID";

    /**
     * The picture that is displayed, shared and copied; its path comes from BUNDLE_KEY_FILE_PATH.
     */
    File picFile;
    /**
     * Optional id of the shared item; when it is null or empty, shares still run but nothing is
     * reported.
     */
    String itemId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_share_picture);
    }

    @Override
    public void doOnCreate() {
        // new File(null) throws NullPointerException, so the path extra must be present.
        picFile = new File(getIntent().getStringExtra(BUNDLE_KEY_FILE_PATH));
        if (!picFile.exists()) {
            finish();
        }
        itemId = getIntent().getStringExtra(BUNDLE_KEY_ITEM_ID);

        // The int given to each addItem is stored as that item view's tag, and onClick switches on
        // it: 0 chat, 1 timeline, 2 QQ, 4 save.
        sheet = new QMUIBottomSheet.BottomGridSheetBuilder(this)
                .addItem(R.drawable.icon_wechat, "微信", 0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.drawable.icon_wechat_friend_cycle, "朋友圈", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.drawable.icon_qq, "QQ", 2, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.drawable.icon_save_photo, "保存图片", 4, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .setAddCancelBtn(true)
                .setCancelText("取消")
                // QMUI 2.x's cancel button dismisses the sheet; the screen closes with it.
                .setOnBottomDialogDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        finish();
                    }
                })
                .setOnSheetItemClickListener(this)
                .build();

        // A dimAmount of 0 leaves the picture behind the sheet undimmed; the changed attributes
        // only take effect once written back with setAttributes.
        Window window = sheet.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.0f;
        window.setAttributes(windowParams);
        sheet.show();
        // With both flags false, back presses and outside taps leave the sheet open. QMUI 2.x also
        // makes a non-cancelable sheet unhideable, so its cancel button would throw: hideable again.
        sheet.setCanceledOnTouchOutside(false);
        sheet.setCancelable(false);
        sheet.getBehavior().setHideable(true);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//激活透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        // centerInside scales the picture down to fit the view without cropping, and never scales
        // it up.
        Glide.with(this)
                .load(picFile)
                .centerInside()
                .into(ivSharePic);

    }

    @Override
    public void onClick(QMUIBottomSheet dialog, View itemView) {
        // The tag comes from the builder as an Integer and is unboxed here; a view without an int
        // tag would throw.
        int tag = (int) itemView.getTag();
        switch (tag) {
            case 0:
                // The second argument is the WeChat scene: chat for the 微信 item, timeline for 朋友圈.
                WeChatUtils.getInstance().sharePic(picFile.getPath(), SendMessageToWX.Req.WXSceneSession);

                if (!TextUtils.isEmpty(itemId)) {
                    // Both WeChat targets report the WeChat share type.
                    // Reporting happens when the share is launched, whatever its result.
                    ReportUtils.reportItemWithType(itemId, ReportUtils.REPORT_TYPE_WECHAT_SHARE);
                }

                break;
            case 1:
                WeChatUtils.getInstance().sharePic(picFile.getPath(), SendMessageToWX.Req.WXSceneTimeline);

                if (!TextUtils.isEmpty(itemId)) {
                    ReportUtils.reportItemWithType(itemId, ReportUtils.REPORT_TYPE_WECHAT_SHARE);
                }

                break;
            case 2:
                shareToQQ(picFile.getPath());

                if (!TextUtils.isEmpty(itemId)) {
                    ReportUtils.reportItemWithType(itemId, ReportUtils.REPORT_TYPE_QQ_SHARE);
                }

                break;
            case 3:
                break;
            case 4:
                // The copy keeps the source file name under DCIM/Camera on external storage. For
                // example, /x/abc.jpg goes to <external>/DCIM/Camera/abc.jpg, so saving the same
                // picture twice targets the same path.
                String filePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + picFile.getName();
                FileUtils.copy(picFile, new File(filePath));

                try {
                    // insertImage adds a MediaStore entry from the copied file, and throws
                    // FileNotFoundException when it can't open that path, which lands in the catch
                    // and shows the failure tip.
                    MediaStore.Images.Media.insertImage(this.getContentResolver(), filePath, picFile.getName(), null);
                    // The scan broadcast asks the media scanner to index the copied file at its
                    // album path, so galleries list it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                    Uri uri = Uri.fromFile(new File(filePath));
                    intent.setData(uri);
                    this.sendBroadcast(intent);
                    TipsDialogUtil.showTipsAutoDismiss(this, "已保存到系统相册");

                    // Unlike the share branches, saving reports only after the insert succeeds.
                    if (!TextUtils.isEmpty(itemId)) {
                        ReportUtils.reportItemWithType(itemId, ReportUtils.REPORT_TYPE_POST_SHARE);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    TipsDialogUtil.showTipsAutoDismiss(this, "图片保存失败");
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sheet.isShowing()) {
            sheet.dismiss();
        }

    }

    private void shareToQQ(String filePath) {
        // The Tencent instance is created on the first QQ share and cached in Config.sTencent, so
        // later shares reuse it.
        if (Config.sTencent == null) {
            Config.sTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        }
        Bundle bundle = new Bundle();
        Logger.i("filePath=" + filePath);
        // imageLocalUrl points QQ at the local file to send; appName is the label shown for the
        // sharing app.
        bundle.putString("imageLocalUrl", filePath);
        bundle.putString("appName", "韭菜盒子");

        // 5: image share, 2: hide the QZone item
        bundle.putInt("req_type", 5);
        bundle.putInt("cflag", 2);
        // The listener only shows a toast for each outcome; reporting has already happened in
        // onClick.
        Config.sTencent.shareToQQ(this, bundle, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ToastUtils.showShort("分享成功");
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.showShort("分享失败,"+uiError.errorDetail);
            }

            @Override
            public void onCancel() {
                ToastUtils.showShort("取消分享");
            }
        });
    }

    private void shareToQQZone(String filePath) {
    }

}
