/*
 * Shows the user's saved goods in a SingleListFragment and runs an edit mode for removing them.
 * The top bar's right button shows or hides the bottom bar. Each GoodInfoBean row's showCheckBox
 * flag follows that bar's visibility, and is set again whenever the fragment reports new data or a
 * refresh event arrives. Row toggles announced through EventBus keep the select-all box in step
 * with the rows' selected flags. The cancel button gathers the selected rows, asks for
 * confirmation and posts their ids to the server; on success it replaces the fragment's data with
 * the rows that remain.
 */
package com.telrelio.chivebox.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrelio.chivebox.Bean.GoodInfoBean;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.eventBus.MessageEvent;
import com.telrelio.chivebox.fragment.SingleListFragment;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteGoodListActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.cb_all)
    CheckedTextView cbAll;
    @BindView(R.id.btn_cancel)
    QMUIRoundButton btnCancel;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    /**
     * Created in initView, so it is null until doOnCreate has run. Every list loop below reads its
     * rows through it.
     */
    SingleListFragment mFragment;

    boolean isFirstStart = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_favorite_good_list);
    }

    @Override
    public void doOnCreate() {
        // initView must run before the transaction, since mFragment is built there and this
        // transaction adds it.
        initView();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, mFragment).commit();
    }

    private void initView() {
        initTopBar("收藏夹");
        mFragment = new SingleListFragment(SingleListFragment.TYPE_FAVORITE_GOOD_LIST, this);
        // The fragment calls this with each new data set. It clears select-all and marks each
        // GoodInfoBean row's checkbox to match whether the bottom bar is open, so rows loaded
        // during edit mode still show boxes.
        mFragment.setListStateChangeListener(new SingleListFragment.ListStateChangeListener() {
            @Override
            public void onDataSetUpdate(List<MultiItemEntity> data) {
                if (cbAll.isChecked())
                    cbAll.setChecked(false);
                if (rlBottom.getVisibility() == View.VISIBLE) {
                    //设置按钮
                    for (int i = 0, n=mFragment.getItemCount(); i < n; i++) {
                        if (mFragment.getItem(i) instanceof GoodInfoBean)
                            ((GoodInfoBean)mFragment.getItem(i)).showCheckBox = true;
                    }
                    // The flags live in the row objects, so the adapter must be told to rebind
                    // before the boxes appear or disappear.
                    mFragment.notifyDataSetChanged();

                } else  {
                    for (int i = 0, n=mFragment.getItemCount(); i < n; i++) {
                        if (mFragment.getItem(i) instanceof GoodInfoBean)
                            ((GoodInfoBean)mFragment.getItem(i)).showCheckBox = false;
                    }
                    mFragment.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * EventBus delivers these on the main thread, so views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent event) {
        // Recomputes select-all from scratch: it stays checked only if every GoodInfoBean row is
        // selected, and the loop stops at the first unselected one. With no GoodInfoBean rows,
        // allSelected stays true.
        if (event instanceof MessageEvent.ToggleFavoriteGoodEvent) {
            boolean allSelected = true;
            for (int i = 0, n=mFragment.getItemCount(); i < n; i++) {
                if (mFragment.getItem(i) instanceof GoodInfoBean)
                    if (!((GoodInfoBean)mFragment.getItem(i)).selected ) {
                        allSelected = false;
                        break;
                    }
            }
            cbAll.setChecked(allSelected);
        } else if (event instanceof MessageEvent.RefreshFavoriteGoodEvent) {
            // Leaves edit mode: the bar and the rows' checkboxes hide together.
            if (rlBottom.getVisibility() == View.VISIBLE)
                rlBottom.setVisibility(View.GONE);
            for (int i = 0, n=mFragment.getItemCount(); i < n; i++) {
                if (mFragment.getItem(i) instanceof GoodInfoBean)
                    ((GoodInfoBean)mFragment.getItem(i)).showCheckBox = false;
            }
            mFragment.notifyDataSetChanged();
        }
    }


    /**
     * 组件
     */
    private void initTopBar(String title) {
        topBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        QMUIQQFaceView tvTitle = topBar.setTitle(title);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(18);

        //添加左边按钮
        topBar.addLeftImageButton(R.drawable.icon_topbar_back_icon, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Toggles edit mode. Opening the bar shows checkboxes on GoodInfoBean rows and closing it
        // hides them; both branches call notifyDataSetChanged so the rows redraw.
        topBar.addRightImageButton(R.drawable.icon_top_bar_setting, R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlBottom.getVisibility() != View.VISIBLE) {
                    rlBottom.setVisibility(View.VISIBLE);
                    //设置按钮
                    for (int i = 0, n=mFragment.getItemCount(); i < n; i++) {
                        if (mFragment.getItem(i) instanceof GoodInfoBean)
                        ((GoodInfoBean)mFragment.getItem(i)).showCheckBox = true;
                    }
                    mFragment.notifyDataSetChanged();


                } else {
                    rlBottom.setVisibility(View.GONE);

                    for (int i = 0, n=mFragment.getItemCount(); i < n; i++) {
                        if (mFragment.getItem(i) instanceof GoodInfoBean)
                            ((GoodInfoBean)mFragment.getItem(i)).showCheckBox = false;
                    }
                    mFragment.notifyDataSetChanged();
                }
            }
        });

    }

    @OnClick({R.id.btn_cancel, R.id.cb_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_all:
                // A CheckedTextView does not flip itself on click, so the state is toggled here
                // before it is read. Only the checked state acts on the rows; unchecking leaves
                // each row's selected flag as it was.
                cbAll.toggle();
                if (cbAll.isChecked()) {
                    //全选
                    for (int i = 0, n=mFragment.getItemCount(); i < n; i++) {
                        if (mFragment.getItem(i) instanceof GoodInfoBean)
                            ((GoodInfoBean)mFragment.getItem(i)).selected = true;
                    }
                    mFragment.notifyDataSetChanged();
                }
                break;

            case R.id.btn_cancel:
                // Final so the dialog's anonymous listener can capture it. It holds only the
                // GoodInfoBean rows whose selected flag is set.
                final List<GoodInfoBean> cancelItems = new ArrayList<>();
                for (int i = 0, n=mFragment.getItemCount(); i < n; i++) {
                    if (mFragment.getItem(i) instanceof GoodInfoBean)
                        if (((GoodInfoBean)mFragment.getItem(i)).selected)
                            cancelItems.add((GoodInfoBean)mFragment.getItem(i));
                }

                // An empty selection gets a toast instead of a dialog, so no request is sent with
                // an empty id list.
                if (cancelItems.size() > 0) {
                    new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle("是否取消收藏")
                            .addAction("是", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    cancelFavorite(cancelItems);
                                    dialog.dismiss();
                                }
                            })
                            .addAction("否", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    ToastUtils.showShort("请选择需要取消收藏的商品");
                }
                break;
        }
    }


    /**
     * Sends the given rows' ids to the cancel endpoint and, on success, rebuilds the list without
     * them.
     */
    private void cancelFavorite(final List<GoodInfoBean> cancelItems) {
        JSONObject params = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // Each id is sent as a string. For example, items 12 and 34 give
            // {"itemId":["12","34"]}.
            for (GoodInfoBean item : cancelItems) {
                jsonArray.put("" + item.getItemId());
            }
            params.put("itemId", jsonArray);
        } catch (Exception e) {
        }

        Logger.d(params.toString());

        NetworkUtil.post("/api/mobile/user/cancelSave", params, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                Logger.d(data);
                //刷新数据
                List<MultiItemEntity> newData = new ArrayList<>();
                // Keeps each GoodInfoBean whose id matches no cancelled item. Rows of other types
                // are not copied, so they leave the list too. For rows with ids 1, 2 and 3 and a
                // cancelled id of 2, newData holds rows 1 and 3.
                for (int i = 0, n=mFragment.getItemCount(); i < n; i++) {
                    if (mFragment.getItem(i) instanceof GoodInfoBean) {
                        boolean flag = false;
                        for (GoodInfoBean item : cancelItems) {
                            if (((GoodInfoBean)mFragment.getItem(i)).getItemId() == item.getItemId()) {
                                flag = true;
                                break;
                            }
                        }
                        if (!flag) {
                            newData.add((GoodInfoBean)mFragment.getItem(i));
                        }

                    }
                }
                mFragment.setData(newData);

                // With nothing left to edit, the bottom bar is hidden. No checkbox reset is needed
                // because the list is empty.
                if (newData.size() == 0) {
                    if (rlBottom.getVisibility() == View.VISIBLE)
                        rlBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                Logger.d("code="+code + " " + message);
                // On failure the list is left untouched, selections included, so the user can try
                // again.
                ToastUtils.showShort("取消收藏失败 " + message);
            }

            @Override
            public void onFinish() {

            }
        });
    }


}
