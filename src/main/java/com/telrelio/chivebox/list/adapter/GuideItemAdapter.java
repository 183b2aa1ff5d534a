/*
 * Fills guide list rows and, when a row's tvTime button is tapped, opens a share screen for the
 * article's first image. convert writes the title and content into the MessageGuideViewHolder that
 * createBaseViewHolder builds for both item types. downloadSharePicture shows a loading dialog,
 * downloads the image into the public Downloads folder and passes the file's path to
 * SharePictureActivity. The file cache and the single dialog are shared by all rows, so a later
 * tap on the same URL skips the download.
 */
package com.telrelio.chivebox.list.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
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
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrelio.chivebox.Bean.GuideMessageBean;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.activity.SharePictureActivity;
import com.telrelio.chivebox.utils.NetworkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class GuideItemAdapter extends BaseMultiItemQuickAdapter<GuideMessageBean, BaseViewHolder> {

    private Context  mContext;
    /**
     * Maps an image URL to its downloaded file; an entry is added only when a download completes
     * while the dialog is still showing.
     */
    HashMap<String, File> mFileHashMap = new HashMap<>();
    /**
     * Created on the first download and then reused; whether it is still showing decides if a
     * finished download opens the share screen.
     */
    QMUITipDialog           mQMUITipDialog;

    public GuideItemAdapter(Context context, List<GuideMessageBean> data) {
        super(data);
        this.mContext = context;
        // Both view types use the same layout, so createBaseViewHolder returns the same holder
        // class for each.
        addItemType(1, R.layout.item_guide);
        addItemType(2, R.layout.item_guide);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GuideMessageBean item) {
        // Only rows built by createBaseViewHolder are this holder class; any other holder is left
        // untouched.
        if (helper instanceof MessageGuideViewHolder) {
            MessageGuideViewHolder holder = (MessageGuideViewHolder) helper;
            switch (helper.getItemViewType()) {
                case 1:
                    holder.tvTime.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.tvTime.setVisibility(View.GONE);
                    break;
            }
            holder.ivLine.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(item.getName());
            holder.tvContent.setMaxLines(3);
            holder.tvContent.setText(item.getContent());
            holder.tvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty image list shows a toast and starts no download; otherwise
                    // only the first URL is used.
                    if (item.getImageurls() == null || item.getImageurls().size() == 0) {
                        ToastUtils.showShort("该文章无分享图");
                        return;
                    }
                    downloadSharePicture(item.getImageurls().get(0));
                }
            });
        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        if (layoutResId == R.layout.item_guide) {
            return new MessageGuideViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
        }
        return super.createBaseViewHolder(parent, layoutResId);
    }

    public class MessageGuideViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_title)
        TextView         tvTitle;
        @BindView(R.id.tv_time)
        QMUIRoundButton  tvTime;
        @BindView(R.id.iv_line)
        ImageView        ivLine;
        @BindView(R.id.tv_content)
        TextView         tvContent;

        MessageGuideViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private void downloadSharePicture(final String picURL) {
        // On a cache hit, the file from an earlier download of this exact URL is reused and no
        // dialog appears.
        if (mFileHashMap.containsKey(picURL) && mFileHashMap.get(picURL) != null) {
            Intent intent = new Intent(mContext, SharePictureActivity.class);
            intent.putExtra("BUNDLE_KEY_FILE_PATH", mFileHashMap.get(picURL).getAbsolutePath());
            mContext.startActivity(intent);
            return;
        }

        if (mQMUITipDialog == null)
            mQMUITipDialog = new QMUITipDialog.Builder(mContext)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在下载图片...")
                    .create(false);
        if (!mQMUITipDialog.isShowing()) mQMUITipDialog.show();
        // The name is the current time in milliseconds followed by the MD5 hex of the URL, so two
        // downloads of one URL get different files; only the cache prevents a repeat download.
        String fileName =
                Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS +
                        File.separator + System.currentTimeMillis() + EncryptUtils.encryptMD5ToString(picURL);
        final File tempFile = new File(fileName);
        if (tempFile.exists()) {
            tempFile.delete();
        }

        NetworkUtil.downloadFile(picURL, tempFile, false, new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                // If the dialog was dismissed before completion, the file is neither cached nor
                // opened, so the next tap downloads again.
                if (mQMUITipDialog.isShowing()) {
                    mQMUITipDialog.dismiss();
                    mFileHashMap.put(picURL, tempFile);
                    Intent intent = new Intent(mContext, SharePictureActivity.class);
                    intent.putExtra("BUNDLE_KEY_FILE_PATH", mFileHashMap.get(picURL).getAbsolutePath());
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onError(ANError anError) {
                ToastUtils.showShort("下载分享图片错误 " + anError.getErrorDetail());
                if (mQMUITipDialog.isShowing()) {
                    mQMUITipDialog.dismiss();
                }
            }
        });
    }
}
