/*
 * Copies plain text to the system clipboard and confirms with a short toast; the one-argument form
 * passes a fixed confirmation message.
 */
package com.telrelio.chivebox.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;

public class ToolUtils {

    public static void copyToSystemClip(Context context, String string) {
        copyToSystemClip(context, string, "已经复制到剪贴板");
    }

    /**
     * The clip label is always the fixed text "Label"; only the copied content and the toast text
     * vary.
     */
    public static void copyToSystemClip(Context context, String string, String tips) {
        //获取剪贴板管理器：
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）,其他的还有
        // newUri(ContentResolver cr, CharSequence label, Uri uri)
        // newIntent(CharSequence label, Intent intent)等方法
        ClipData clipData = ClipData.newPlainText("Label", string);
        // 把数据集设置（复制）到剪贴板
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.showShort(tips);
    }
}
