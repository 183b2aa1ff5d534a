/*
 * Shows the home page as a Tangram layout in a RecyclerView, with pull-to-refresh, a search bar
 * and a message button. initTangram registers the cell and card types and a card loader.
 * doOnCreateView then fetches the page layout from the server, feeds it to the engine, and sets
 * the load fields of the card with ID "Shop". Waterfall cards fetch goods through requestData,
 * which wraps each result as a goods cell. Clicks on cells go through MainFragmentClickSupport,
 * either to a scheme jump or to the goods detail page.
 */
package com.telrelio.chivebox.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.tmall.wireless.tangram3.TangramBuilder;
import com.tmall.wireless.tangram3.TangramEngine;
import com.tmall.wireless.tangram3.dataparser.concrete.Card;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.tmall.wireless.tangram3.support.SimpleClickSupport;
import com.tmall.wireless.tangram3.support.async.AsyncLoader;
import com.tmall.wireless.tangram3.support.async.AsyncPageLoader;
import com.tmall.wireless.tangram3.support.async.CardLoadSupport;
import com.tmall.wireless.tangram3.util.IInnerImageSetter;
import com.telrelio.chivebox.Bean.GoodInfoBean;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.activity.LoginActivity;
import com.telrelio.chivebox.activity.MessageListActivity;
import com.telrelio.chivebox.activity.SearchActivity;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.tangram.CustomImageView;
import com.telrelio.chivebox.tangram.CustomImageViewWithText;
import com.telrelio.chivebox.tangram.CustomTextView;
import com.telrelio.chivebox.tangram.InvisibleView;
import com.telrelio.chivebox.tangram.MainPageGoodItemView;
import com.telrelio.chivebox.tangram.MyStaggeredCard;
import com.telrelio.chivebox.utils.JumpDelegate;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

public class MainFragment extends BaseFragment {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_main_search)
    QMUIRoundRelativeLayout rlMainSearch;
    @BindView(R.id.btn_message)
    ImageView btnMessage;
    @BindView(R.id.main_recycleView)
    RecyclerView mainRecycleView;

    private TangramBuilder.InnerBuilder mInnerBuilder;
    /**
     * Built once in initTangram and used by every load callback, so it must exist before
     * updateMainPage runs.
     */
    private TangramEngine mTangramEngine;

    @Override
    protected int getViewID() {
        return R.layout.fragment_main;
    }

    @Override
    protected void doOnCreateView() {
        Logger.i("MainFragment doOnCreateView");
        // initTangram has to run first, because the network callback started by updateMainPage
        // writes into the engine it builds.
        initTangram();
        swipeRefreshLayout.setColorSchemeColors(getContext().getResources().getColor(R.color.colorPrimary));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the whole page, and onFinish of that request hides the
                // spinner.
                updateMainPage();
            }
        });

        updateMainPage();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the engine built in initTangram.
        mTangramEngine.destroy();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @OnClick(value = {R.id.rl_main_search, R.id.btn_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_message:
                // The token is re-read from stored preferences on each tap, so a login made
                // elsewhere counts before choosing between the login and message screens.
                Config.TOKEN = SPUtils.getInstance().getString("Token");
                if (TextUtils.isEmpty(Config.TOKEN)) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), MessageListActivity.class));
                }
                break;
            case R.id.rl_main_search:
                Intent it = new Intent(getActivity(), SearchActivity.class);
                // This flag together with overridePendingTransition(0, 0) removes the opening
                // animation, so the search screen appears in place.
                it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(it);
                getActivity().overridePendingTransition(0, 0);
                break;
        }
    }

    private void updateMainPage() {
        loadDataFromNetwork();
    }

    private void loadDataFromNetwork() {
        // Requests the home layout with an empty JSON body.
        NetworkUtil.post(
                "/api/mobile/common/index1",
                new JSONObject(),
                new MyJSONObjectRequestListener() {
                    @Override
                    public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                        Logger.d(data);
                        try {
                            // resultList is turned back into text and reparsed into a fastjson
                            // array, the type setData takes. If resultList is missing,
                            // optJSONArray gives null and toString throws into the catch below,
                            // which shows the parse-error toast.
                            JSONArray jsonArray = JSON.parseArray(data.optJSONArray("resultList").toString());
                            mTangramEngine.setData(jsonArray);
                            // Enables the first-page load of async cards, which reaches the
                            // AsyncLoader set in initTangram.
                            mTangramEngine.setEnableLoadFirstPageCard(true);
                            mTangramEngine.refresh();
                            // Runs after refresh, so the cards from the new data exist when the
                            // Shop card is looked up.
                            doAfterRefresh();
                        } catch (Exception e) {
                            ToastUtils.showShort("解析首页数据错误 " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(int code, String message, JSONObject response, ANError error) {
                        ToastUtils.showShort("加载首页数据错误 " + message);
                    }

                    @Override
                    public void onFinish() {
                        // Stops the pull-to-refresh spinner once the request ends. The check skips
                        // the call on the first load, when no refresh was started.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        );

    }

    private void loadDataFromAsset() {
        String strTangramData;
        strTangramData = new String(getAssetsFile(getActivity(), "2.json"));
        try {
            JSONArray jsonArray = JSON.parseArray(strTangramData);
            mTangramEngine.setData(jsonArray);
            mTangramEngine.setEnableLoadFirstPageCard(true);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("eeeeeeee" + e);
        }
        mTangramEngine.refresh();
        doAfterRefresh();
    }

    private void doAfterRefresh() {
        try {
            // Any exception while setting these fields is caught and only logged, so a page
            // without this card configuration still shows.
            mTangramEngine.findCardById("Shop").load = "/api/mobile/optiItem";
            mTangramEngine.findCardById("Shop").loaded = false;
            mTangramEngine.findCardById("Shop").loadMore = false;
            mTangramEngine.findCardById("Shop").hasMore = false;
        } catch (Exception e) {
            Logger.d("无列表配置");
        }
    }

    private void initTangram() {
        // Image URLs in Tangram cells are loaded through Glide into ImageView targets. Any
        // Throwable is logged with its URL and dropped.
        TangramBuilder.init(this.getContext(), new IInnerImageSetter() {
            @Override
            public <IMAGE extends ImageView> void doLoadImageUrl(@NonNull IMAGE view, @Nullable String url) {
                try {
                    Glide.with(mContext).load(url).into(view);
                } catch (Throwable e) {
                    Logger.d(e + " " + url);
                }
            }
        }, ImageView.class);

        TangramBuilder.switchLog(true);
        mInnerBuilder = TangramBuilder.newInnerBuilder(this.getActivity());
        // These names must match the type strings in the layout JSON. requestData also builds
        // cells of type MainPageGoodItemView, which defaultClick checks by the same name.
        mInnerBuilder.registerCell("singleImageView", CustomImageView.class);
        mInnerBuilder.registerCell("singleTextView", CustomTextView.class);
        mInnerBuilder.registerCell("ImageViewWithText", CustomImageViewWithText.class);
        mInnerBuilder.registerCell("MainPageGoodItemView", MainPageGoodItemView.class);
        mInnerBuilder.registerCell("InvisibleView", InvisibleView.class);
        // container-waterfall cards become MyStaggeredCard, and this is the type string both
        // loaders below test before calling requestData.
        mInnerBuilder.registerCard("container-waterfall", MyStaggeredCard.class);
        mTangramEngine = mInnerBuilder.build();
        mTangramEngine.addSimpleClickSupport(new MainFragmentClickSupport());
        mTangramEngine.enableAutoLoadMore(true);

        CardLoadSupport cardLoadSupport =
                new CardLoadSupport(new AsyncLoader() {
                    @Override
                    public void loadData(@NonNull final Card card, @NonNull final LoadedCallback callback) {
                        Logger.d("loadData: cardType=" + card.stringType);
                        if ("container-waterfall".equals(card.stringType)) {
                            // Only waterfall cards fetch data here, and way 0 pairs with the
                            // first-page callback.
                            requestData(0, card, callback, null);
                        }
                    }
                }, new AsyncPageLoader() {
                    @Override
                    public void loadData(int page, @NonNull final Card card, @NonNull final LoadedCallback callback) {
                        Logger.d("loadData: page=" + page + ", cardType=" + card.stringType);
                        if ("container-waterfall".equals(card.stringType)) {
                            // The page argument is not passed on; requestData reads the next page
                            // from card.page instead.
                            requestData(1, card, null, callback);
                        }
                    }
                });
        // Numbering starts at 1, matching the pageNo 1 that requestData sends for a first-page
        // load.
        CardLoadSupport.setInitialPage(1);
        mTangramEngine.addCardLoadSupport(cardLoadSupport);
        // Sets how many items before the end Tangram starts loading the next page.
        mTangramEngine.setPreLoadNumber(6);
        mTangramEngine.enableAutoLoadMore(true);

        mTangramEngine.bindView(mainRecycleView);
        mainRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The engine learns of scrolling only through this call, which drives its
                // automatic loading of further pages.
                mTangramEngine.onScrolled();
            }
        });

    }


    public class MainFragmentClickSupport extends SimpleClickSupport {
        public MainFragmentClickSupport() {
            setOptimizedMode(true);
        }

        @Override
        public void defaultClick(View targetView, BaseCell cell, int eventType) {
            // A non-empty scheme extra wins over the cell type. Goods cells without one open the
            // detail page from their goodInfo JSON, which requestData stored as a string.
            if (!TextUtils.isEmpty(cell.extras.getString("scheme"))) {
                JumpDelegate.jumpTo(getContext(), cell.extras.getString("scheme"));
            } else if ("MainPageGoodItemView".equals(cell.stringType)) {
                GoodInfoBean infoBean = GsonUtils.fromJson(cell.extras.getString("goodInfo"), GoodInfoBean.class);
                JumpDelegate.gotoGoodDetailWithBean(getContext(), infoBean);
            }
        }
    }


    /**
     * Reads an asset whole: the buffer is sized from available() and filled by one read call.
     * Returns null when opening or reading throws IOException, and closes the buffered stream in
     * finally.
     */
    public static byte[] getAssetsFile(Context ctx, String fileName) {
        AssetManager am = ctx.getAssets();
        InputStream is = null;

        try {
            is = am.open(fileName);

            if (is == null) {
                return null;
            }

            BufferedInputStream bis = null;

            try {
                bis = new BufferedInputStream(is);

                byte[] b = new byte[bis.available()];

                bis.read(b);

                return b;
            } catch (IOException e) {
                return null;
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * way 0 is a first-page load that uses firstPageCallback. way 1 is a next-page load that uses
     * nextPageCallback. The other callback is null, so way must match the callback passed.
     */
    public void requestData(int way, Card card, AsyncLoader.LoadedCallback firstPageCallback, AsyncPageLoader.LoadedCallback nextPageCallback) {
        // loadType picks one filter from the card's load parameters: 1 sends materialId, 2 sends
        // cat, 3 sends sourceId. Any other value sends no filter, only the page fields.
        int loadType = card.loadParams.getInteger("loadType");
        JSONObject jsonObject = new JSONObject();
        try {
            switch (loadType) {
                case 1:
                    jsonObject.put("materialId", card.loadParams.getString("materialId"));
                    break;
                case 2:
                    jsonObject.put("cat", card.loadParams.getString("cat"));
                    break;
                case 3:
                    jsonObject.put("sourceId", card.loadParams.getString("sourceId"));
                    break;
            }
            if (way == 0) {
                jsonObject.put("pageNo", 1);
            } else if (way == 1) {
                // card.page is the next page to load: 2 after the first page.
                jsonObject.put("pageNo", card.page);
            }
            // Requests ask for 20 items per page.
            jsonObject.put("pageSize", 20);

        } catch (Exception e) {

        }
        // The endpoint comes from the card's own load parameters, so each waterfall card can query
        // its own list.
        NetworkUtil.post(
                card.loadParams.getString("load"),
                jsonObject,
                new MyJSONObjectRequestListener() {
                    @Override
                    public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                        // hasMore and loadMore both follow the server flag. A false or missing
                        // field ends paging for this card.
                        card.hasMore = data.optBoolean("hasMore");
                        card.loadMore = data.optBoolean("hasMore");
                        org.json.JSONArray resultList = data.optJSONArray("resultList");
                        JSONArray cells = new JSONArray();
                        if (resultList != null) {
                            for (int i = 0; i < resultList.length(); i++) {
                                // Each result becomes one cell of type MainPageGoodItemView,
                                // holding the whole item as a JSON string under goodInfo, which
                                // defaultClick later parses into GoodInfoBean. For example, three
                                // results give three cells.
                                com.alibaba.fastjson.JSONObject cell = new com.alibaba.fastjson.JSONObject();
                                try {
                                    cell.put("type", "MainPageGoodItemView");
                                    cell.put("goodInfo", resultList.optJSONObject(i).toString());
                                } catch (Exception e) {
                                    Logger.d("eeeee" + e.getMessage());
                                }
                                cells.add(cell);
                            }
                        }
                        // Builds cell objects from the JSON through the types registered in
                        // initTangram.
                        List<BaseCell> components = mTangramEngine.parseComponent(null, cells, null);
                        if (way == 0) {
                            // Cells are cleared before finish, so a reload replaces the list
                            // instead of appending. card.page becomes the page after the server's
                            // pageNo: Tangram sets, not adds, the cells of the initial page 1.
                            card.removeAllCells();
                            firstPageCallback.finish(components);
                            card.page = data.optInt("pageNo") + 1;
                        } else if (way == 1) {
                            // Passing hasMore tells the engine whether to keep asking for pages.
                            nextPageCallback.finish(components, card.hasMore);
                        }
                    }

                    @Override
                    public void onError(int code, String message, JSONObject response, ANError error) {
                        Logger.d(code + " message" + message + " response=" + response);
                        if (way == 0) {
                            // A failed first load empties the card before reporting failure, while
                            // a failed later page only reports failure.
                            card.removeAllCells();
                            firstPageCallback.fail(false);
                        } else if (way == 1) {
                            nextPageCallback.fail(true);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                }
        );
    }
}
