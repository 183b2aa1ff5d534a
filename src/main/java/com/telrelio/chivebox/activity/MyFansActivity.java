/*
 * Shows the user's direct fans by embedding a SingleListFragment built with the direct-fans list
 * type, with this screen's filter bar hidden. A separate post to the fans endpoint is used only to
 * add the direct-fan count to the top-bar title. If that request fails, the title stays without a
 * count.
 */
package com.telrelio.chivebox.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.androidnetworking.error.ANError;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.fragment.SingleListFragment;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;
import com.telrelio.chivebox.view.SimpleFilterBar;

import org.json.JSONObject;

public class MyFansActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.fragment)
    FrameLayout fragment;
    @BindView(R.id.filterBar)
    SimpleFilterBar filterBar;
    SingleListFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_my_fans);
    }

    @Override
    public void doOnCreate() {

        // This screen hides the filter bar from its layout.
        filterBar.setVisibility(View.GONE);
        topBar.setTitle("我的粉丝").setTextColor(Color.WHITE);
        topBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        topBar.addLeftImageButton(R.drawable.icon_topbar_back_icon, R.id.iv_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyFansActivity.this.finish();
                    }
                });

        // The fragment receives the list type and this activity through its constructor and is
        // added into the R.id.fragment container.
        mFragment = new SingleListFragment(SingleListFragment.TYPE_DIRECT_FANS_LIST, this);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, mFragment).commit();
        // The title starts without a count. updateTitle replaces it when the response arrives.
        updateTitle();
    }

    private void updateTitle() {
        NetworkUtil.post("/api/mobile/user/fans/list", new JSONObject(), new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                Logger.d(data);
                // optInt yields 0 when "directFans" is missing. A value of 12 gives the title
                // "我的粉丝(12)".
                topBar.setTitle("我的粉丝(" + data.optInt("directFans") + ")");
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                // Errors are only logged, leaving the title without a count.
                Logger.d(code + " message" + message + " response=" + response);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
