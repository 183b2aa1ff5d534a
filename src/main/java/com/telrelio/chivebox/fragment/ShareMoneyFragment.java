/*
 * Shows the signed-in user's invite poster and invite code, and lets the user copy the code or
 * share a picture. Each onResume reloads the token and, only when it is non-empty, sends two
 * POSTs. One fills the poster image and the code text. The other stores the share-picture URL in
 * picURL. The share button downloads that URL into the Downloads folder once, keeps the file in
 * mFile, and passes its path to SharePictureActivity. Later taps reuse the saved file.
 */
package com.telrelio.chivebox.fragment;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.activity.SharePictureActivity;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;
import com.telrelio.chivebox.utils.ToolUtils;

import java.io.File;

import org.json.JSONObject;

public class ShareMoneyFragment extends BaseFragment {

  @BindView(R.id.iv_post)
  QMUIRadiusImageView ivPost;
  @BindView(R.id.btn_copy)
  QMUIRoundButton btnCopy;
  @BindView(R.id.btn_share_post)
  QMUIRoundButton btnSharePost;
  @BindView(R.id.tv_invite_code)
  TextView tvInviteCode;

  /**
   * Loading dialog, built on the first download and reused after that.
   */
  QMUITipDialog mQMUITipDialog;

  /**
   * Share-picture URL from the sharePhoto response. It stays "" until that request succeeds.
   */
  String picURL = "";
  /**
   * The downloaded share picture. Once it is set, share taps skip the download.
   */
  File mFile;

  @Override
  protected void doOnCreateView() {
    Logger.i("ShareMoneyFragment doOnCreateView");
  }


  @Override
  public void onResume() {
    super.onResume();
    // The token is read again on every resume, so a login made elsewhere takes effect on return.
    // With no token, both requests are skipped.
    Config.TOKEN = SPUtils.getInstance().getString("Token");
    if (!TextUtils.isEmpty(Config.TOKEN)){
      requestShareInfo();
    }
  }

  private void requestShareInfo() {
    JSONObject params = new JSONObject();
    // Both requests send the same empty JSON body.
    NetworkUtil.post("/api/mobile/user/share", params, new MyJSONObjectRequestListener() {

      @Override
      public void onResponse(int code, String message, JSONObject response,
          JSONObject rawResponse) {
        Logger.d(response.optString("posterUrl"));
        // The poster is loaded from its URL, scaled to fit the view, and shown in ivPost.
        Glide.with(getContext())
            .load(response.optString("posterUrl"))
            .fitCenter()
            .into(ivPost);
        tvInviteCode.setText(response.optString("shareCode"));
      }

      @Override
      public void onError(int code, String message, JSONObject response, ANError error) {
        Logger.d(code + " " + message);
        // On failure only a short toast is shown, and the code text keeps what it had.
        ToastUtils.showShort("获取邀请码失败");
      }

      @Override
      public void onFinish() {

      }
    });

    // The URL is only stored here, not shown. On an error picURL keeps its previous value.
    NetworkUtil.post("/api/mobile/user/sharePhoto", params, new MyJSONObjectRequestListener() {
      @Override
      public void onResponse(int code, String message, JSONObject response,
          JSONObject rawResponse) {
        picURL = response.optString("url");
      }

      @Override
      public void onError(int code, String message, JSONObject response, ANError error) {

      }

      @Override
      public void onFinish() {

      }
    });

  }


  @Override
  protected int getViewID() {
    return R.layout.fragment_share_money;
  }

  @OnClick({R.id.btn_copy, R.id.btn_share_post})
  public void onViewClicked(View view) {

    // One handler serves both buttons. The binding passes in the clicked view, and its id picks
    // the action.
    switch (view.getId()) {
      case R.id.btn_copy:
        ToolUtils.copyToSystemClip(getContext(), tvInviteCode.getText().toString());
        break;
      case R.id.btn_share_post:
        downloadSharePicture();
        break;
    }
  }

  private void downloadSharePicture() {
    // A picture is already downloaded, so the activity opens straight away with its path.
    if (mFile != null){
      Intent intent = new Intent(getContext(), SharePictureActivity.class);
      intent.putExtra("BUNDLE_KEY_FILE_PATH",mFile.getAbsolutePath());
      startActivity(intent);
      return;
    }

    if (mQMUITipDialog == null) {
      mQMUITipDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在下载图片...").create(false);
    }
    // Prevents showing the dialog a second time on repeated taps.
    if (!mQMUITipDialog.isShowing()) {
      mQMUITipDialog.show();
    }

    // The path is the external Downloads folder plus the current milliseconds plus the
    // 32-hex-character MD5 of picURL, with no extension. The timestamp gives every download a new
    // name.
    String picPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + System.currentTimeMillis() + EncryptUtils.encryptMD5ToString(picURL);
    File tempFile = new File(picPath);
    // Removes any old file at that path before the download writes to it.
    if (tempFile.exists()) {
      tempFile.delete();
    }
    NetworkUtil.downloadFile(picURL, tempFile, false, new DownloadListener() {
      @Override
      public void onDownloadComplete() {
        // The file is saved in mFile and the activity opened only if the dialog is still showing.
        // Otherwise the download finishes with nothing saved.
        if (mQMUITipDialog.isShowing()) {
          mQMUITipDialog.dismiss();
          mFile = tempFile;
          Intent intent = new Intent(getContext(), SharePictureActivity.class);
          intent.putExtra("BUNDLE_KEY_FILE_PATH",mFile.getAbsolutePath());
          startActivity(intent);
        }
      }
      @Override
      public void onError(ANError anError) {
        // The toast text ends with the library's error detail.
        ToastUtils.showShort("下载分享图片错误 " + anError.getErrorDetail());
        if (mQMUITipDialog.isShowing()) {
          mQMUITipDialog.dismiss();
        }
      }
    });

  }


}
