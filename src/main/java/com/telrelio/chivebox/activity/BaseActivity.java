package com.telrelio.chivebox.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.telrelio.chivebox.eventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses set their layout in setViewContent and do their setup in doOnCreate, which runs after
 * ButterKnife binding, so bound view fields are set by then.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewContent();
        ButterKnife.bind(this);
        // Registration is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        doOnCreate();
    }

    public abstract void setViewContent();

    public abstract void doOnCreate();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) { }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bound views stay set: subclasses use them after super.onDestroy() (CustomerWebViewActivity
        // destroys its WebView there) and in replies that arrive after the screen closed.
        EventBus.getDefault().unregister(this);
    }
}
