/*
 * Base for the app's fragments. onCreateView inflates the subclass layout, binds its annotated
 * views, then hands off to doOnCreateView. The start and stop callbacks pair event bus
 * registration with analytics page timing, keyed by the simple class name.
 */
package com.telrelio.chivebox.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.umeng.analytics.MobclickAgent;
import com.telrelio.chivebox.eventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends QMUIFragment {
    Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    protected View onCreateView() {

        View rootView = LayoutInflater.from(getContext()).inflate(getViewID(), null);
        ButterKnife.bind(this,rootView);
        // Runs after binding, so subclasses can already use their bound view fields here.
        doOnCreateView();
        return rootView;
    }

    protected abstract void doOnCreateView();

    /**
     * Kept empty so every fragment has a subscriber method. EventBus refuses to register an object
     * with none, which would make the register call in onStart throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){ }

    protected abstract int getViewID();

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
