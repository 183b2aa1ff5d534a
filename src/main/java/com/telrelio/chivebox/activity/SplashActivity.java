/*
 * Shows the splash screen, asks for camera, storage and phone-state permissions, and once they are
 * held fetches the splash image and jump scheme, then runs a countdown of about three seconds
 * before starting MainActivity. onResume goes through SplashActivityPermissionsDispatcher, which
 * calls checkAllPermission only when all four permissions are granted. That method shows the
 * agreement dialog on first launch, or else goes straight to continueInit. The dialog and handler
 * fields also mark that setup has run, and onDestroy tears both down. Tapping the image copies the
 * fetched scheme into Config and ends the countdown early.
 */
package com.telrelio.chivebox.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrelio.chivebox.Bean.UserInfoBean;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.app.ObjectBox;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;
import com.telrelio.chivebox.view.DialogFragmentView;

import io.objectbox.Box;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SplashActivity extends BaseActivity {

    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.btn_count_down)
    QMUIRoundButton btnCountDown;

    /**
     * Seconds left; continueInit decrements it once per second and moves on when it is no longer
     * positive, and onViewClicked sets -1 to cut it short.
     */
    int countDown = 3;
    /**
     * Agreement dialog; once it is non-null, checkAllPermission treats setup as already started.
     */
    DialogFragmentView dialog;
    /**
     * Set by continueInit, so once it is non-null setup counts as started; onDestroy removes its
     * pending callbacks.
     */
    Handler handler;
    int nextPage = 0;
    /**
     * Scheme from the splash reply; it stays empty if the reply lacks one or the request fails,
     * and it reaches Config only when the image is tapped.
     */
    String jumpToScheme = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void doOnCreate() {
        //first check permission,then continue init after user agreement, all above do on the method checkAllPermission(which is executed after permission granted by user)
    }

    /**
     * Runs on every resume, including the one right after the system permission prompt closes, so
     * the check repeats; the guard in checkAllPermission keeps setup from running twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //check all permission
        SplashActivityPermissionsDispatcher.checkAllPermissionWithPermissionCheck(SplashActivity.this);
    }

    /**
     * Reached only with all four permissions held. It starts the splash fetch, then, while
     * isFirstLogin is missing or true, waits for the agreement dialog; otherwise it starts the
     * countdown at once.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void checkAllPermission() {
        // Once only: after the system grant result, the onResume that follows comes here again.
        if (dialog != null || handler != null) return;
        getSplashInfo();
        if (SPUtils.getInstance().getBoolean("isFirstLogin", true)) {
            if (dialog == null) {
                dialog = new DialogFragmentView(this);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            // Outside taps cannot close it; key presses are handled in onKeyDown instead.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setClickListener(new DialogFragmentView.ClickListener() {
                @Override
                public void onClickAgree() {
                    Logger.i("onClickAgree");
                    dialog.dismiss();
                    // Stored before continueInit so later launches skip the dialog; declining
                    // leaves it true, so the dialog comes back next time.
                    SPUtils.getInstance().put("isFirstLogin", false);
                    continueInit();
                }

                @Override
                public void onClickDisAgree() {
                    dialog.dismiss();
                    ToastUtils.showLong(getString(R.string.toast_tips));
                    finish();
                }
            });
        } else {
            continueInit();
        }
    }

    /**
     * While the agreement dialog is showing, any key counts as declining: dismiss, show the tip
     * and finish. The key is still passed to the superclass afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                ToastUtils.showLong(getString(R.string.toast_tips));
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Ticks once a second from countDown 3: at 1 s it becomes 2 and the button shows "2s", at 2 s
     * it becomes 1 and shows "1s", at 3 s it reaches 0 and gotoNextPage runs. The runnable reposts
     * itself, so removing the handler's callbacks stops it.
     */
    private void continueInit() {
        Logger.i("continueInit");
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countDown--;
                if (countDown > 0) {
                    btnCountDown.setText(countDown + "s");
                    handler.postDelayed(this, 1000);
                } else {
                    gotoNextPage();
                }
            }
        }, 1000);
    }

    /**
     * permission callback function
     */

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    protected void showAskDialog(final PermissionRequest request) {
        // The dispatcher calls this when the system says a rationale is due; the dialog's buttons
        // decide whether the request goes on.
        showRationaleDialog("请授予权限,否则程序无法运行！", request);
    }


    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    protected void onPermissionDeny() {
        // Called after a plain denial or a refused rationale; setup does not start, and the next
        // onResume checks again.
        ToastUtils.showShort("请给予对应权限");
    }


    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    protected void onNeverAskAgain() {
        // Reached when a denial comes back with no rationale due, meaning the system will not show
        // its prompt again.
        ToastUtils.showShort("请到设置中开启对应权限，否则无法使用该应用");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant result so the dispatcher can call checkAllPermission or one of the
        // denial handlers.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(SplashActivity.this, requestCode, grantResults);
    }


    /**
     * setCancelable(false) forces a choice: the positive button asks the system for the
     * permissions, and the negative one reaches onPermissionDeny through request.cancel().
     */
    private void showRationaleDialog(String message, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }


    private void startMainPage() {
        nextPage = 1;
    }

    private void startLoginPage() {
        nextPage = 0;
    }

    /**
     * Starts MainActivity; once it covers the splash, onStop finishes this activity.
     */
    private void gotoNextPage() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Any stop finishes the splash, so leaving it, whether for the next page or the background,
     * ends it instead of returning to it later.
     */
    @Override
    public void onStop() {
        super.onStop();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, so it does not outlive the
        // activity, and the countdown stops with it.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Copies the saved token into Config.TOKEN. An empty token selects the login page; otherwise
     * getUserInfo asks the server and chooses from its reply.
     */
    private void checkLogin() {
        Config.TOKEN = SPUtils.getInstance().getString("Token");
        if (TextUtils.isEmpty(Config.TOKEN)) {
            //go login page
            startLoginPage();
        } else {
            Logger.d("Token=" + Config.TOKEN);
            //get user info by token
            getUserInfo();

        }
    }

    private void getUserInfo() {
        JSONObject jsonObject = new JSONObject();
        NetworkUtil.post("/api/mobile/user/getInfo", jsonObject, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                Logger.d(data);
                // Keeps the raw userInfo field as a string in preferences, while the whole data
                // object is parsed into UserInfoBean.
                SPUtils.getInstance().put("userInfo", data.optString("userInfo"));
                UserInfoBean userInfoBean = GsonUtils.fromJson(data.toString(), UserInfoBean.class);
                Config.setUserInfoBean(userInfoBean);
                Box<UserInfoBean> box = ObjectBox.get().boxFor(UserInfoBean.class);
                // Clearing the box first leaves this one UserInfoBean as the only stored record.
                box.removeAll();
                box.put(userInfoBean);
                startMainPage();
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                Logger.d(code + " message" + message + " response=" + response);
                // Any failure selects the login page.
                startLoginPage();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Fires once from checkAllPermission; the reply may come before or after the countdown ends
     * and only fills the image and jumpToScheme.
     */
    private void getSplashInfo() {
        JSONObject jsonObject = new JSONObject();
        NetworkUtil.post("/api/mobile/common/splash", jsonObject, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                String url = data.optString("url");
                // startsWith("http") accepts both http and https. On a load failure Glide shows
                // splash_default instead. A reply after the splash was left loads nothing.
                if (!TextUtils.isEmpty(url) && url.startsWith("http") && !isDestroyed()) {
                    Glide.with(SplashActivity.this).load(url).fitCenter().error(R.drawable.splash_default).into(ivSplash);
                }
                String scheme = data.optString("scheme");
                // An absent or empty scheme leaves jumpToScheme as the empty string.
                if (!TextUtils.isEmpty(scheme)) {
                    jumpToScheme = scheme;
                }
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                Logger.d(code + " message" + message + " response=" + response);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Hands the scheme to Config for the next page and sets countDown to -1, so the next tick
     * drops below zero and opens the next page within a second. If tapped before the countdown
     * starts, the -1 stands, and the first tick, one second after continueInit, moves on.
     */
    @OnClick(R.id.iv_splash)
    public void onViewClicked() {
        Config.tempJumpScheme = jumpToScheme;
        countDown = -1;
    }
}
