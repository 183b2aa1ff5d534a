/*
 * Works as an invisible trampoline. It takes a jump target from the scheme extra or the launching
 * URI, routes it by whether a login token exists, and always finishes itself afterwards.
 */
package com.telrelio.chivebox.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.telrelio.chivebox.R;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.utils.JumpDelegate;

/**
 * 负责跳转的Activity。
 */
public class JumpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_wxentry);
    }

    @Override
    public void doOnCreate() {

        String schemeStr = getIntent().getStringExtra("scheme");
        // The explicit extra wins, and the intent's data URI is used only when the extra is empty.
        if (TextUtils.isEmpty(schemeStr)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                schemeStr = uri.toString();
            }
        }

        if (TextUtils.isEmpty(schemeStr)) {
            // With no target to open, the app is entered normally: the splash screen when logged
            // out, the main page when logged in.
            if (TextUtils.isEmpty(Config.TOKEN)) {
                // 启动SplashActivity
                Intent intent = new Intent(this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
        } else {
            if (TextUtils.isEmpty(Config.TOKEN)) {

                // Without a token the target cannot be opened yet, so it is kept in
                // Config.tempJumpScheme and the user is sent through the splash screen.
                Config.tempJumpScheme = schemeStr;
                // 启动SplashActivity
                Intent intent = new Intent(this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            } else {
                // When logged in, JumpDelegate resolves the scheme string to its destination.
                JumpDelegate.jumpTo(this, schemeStr);
            }
        }

        // 无论成功失败，都关闭自身
        finish();
    }

}
