/*
 * Shows a short-lived QMUI tip dialog, with or without an icon, and closes it after a delay. Every
 * call shares one static builder, dialog, handler and pending dismiss task. A new tip first
 * cancels the old timer and closes the old dialog, then shows its own dialog and schedules that
 * dialog's dismissal. If showing fails, the text appears as a toast instead.
 */
package com.telrelio.chivebox.utils;

import android.content.Context;
import android.os.Handler;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class TipsDialogUtil {
    private static QMUITipDialog.Builder tipsDialogBuild;
    private static QMUITipDialog mQMUITipDialog;
    private static Handler sHandler;
    private static Runnable sRunnable;

    /**
     * Shows the tip for 1500 ms with no icon.
     */
    public static void showTipsAutoDismiss(Context context, String tips) {
        showTips(context, tips, 1500, QMUITipDialog.Builder.ICON_TYPE_NOTHING);
    }


    public static void showTipsAutoDismiss(Context context, String tips, int iconType) {
        showTips(context, tips, 1500, iconType);
    }

    /**
     * 使用QMUITipDialog显示Loading/成功(√)/错误(×)等临时信息的对话框。
     * <p>
     * <p>
     * 1: QMUITipDialog.Builder.ICON_TYPE_LOADING, 表示“加载中”的Loading小图标；
     * <p>
     * 2： QMUITipDialog.Builder.ICON_TYPE_SUCCESS，表示“成功”(√)的小图标；
     * <p>
     * 3： QMUITipDialog.Builder.ICON_TYPE_FAIL，表示“错误”(×)的小图标；
     * <p>
     * 4. QMUITipDialog.Builder.ICON_TYPE_INFO，表示“信息”(i)的小图标
     *
     * @param context    上下文
     * @param tips       提示语
     * @param delay      显示时长(毫秒)
     * @param iconTypeId 图标类型Id
     */
    public static void showTips(Context context, String tips, long delay, int iconTypeId) {
        // The no-argument Handler binds to the calling thread's Looper, so the first call must
        // come from a thread that has one, normally the main thread.
        if (sHandler == null) {
            sHandler = new Handler();
        } else {
            // Cancels the previous tip's dismiss task so it cannot close the new dialog early.
            sHandler.removeCallbacks(sRunnable);
        }

        // Built once from the first caller's context and reused afterwards; the context of later
        // calls is not used here.
        if (tipsDialogBuild == null) {
            tipsDialogBuild = new QMUITipDialog.Builder(context).setIconType(iconTypeId);
        }

        if (mQMUITipDialog != null && mQMUITipDialog.isShowing()) {
            mQMUITipDialog.dismiss();
        }

        mQMUITipDialog = tipsDialogBuild.setIconType(iconTypeId).setTipWord(tips).create(false);

        try {
            mQMUITipDialog.show();

            // Reads the static field when it runs, so it closes whichever dialog is current at
            // that moment.
            sRunnable = () -> {
                if (mQMUITipDialog.isShowing()) {
                    mQMUITipDialog.dismiss();
                }
            };

            sHandler.postDelayed(sRunnable, delay);
        } catch (Exception e) {
            Logger.d(e.getMessage());
            ToastUtils.showShort(tips);
        }
    }
}
