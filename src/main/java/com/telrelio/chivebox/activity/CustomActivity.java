/*
 * Shows a server-defined page of cards, picked by the page id passed in the intent, in a
 * RecyclerView driven by a Tangram engine, with pull-to-refresh. doOnCreate reads the title and
 * page id and closes the screen if either is empty; otherwise it sets up the top bar, the engine
 * and the refresh listener, then loads the page. The page layout comes from a POST with the page
 * id, and its resultList becomes the engine's data; the "Shop" card then gets its load settings
 * reset. Waterfall cards fetch their goods asynchronously through requestData, first page and
 * later pages alike, and each item becomes a MainPageGoodItemView cell. Clicks follow a cell's
 * scheme if it has one, and otherwise open a detail screen for good items.
 */
package com.telrelio.chivebox.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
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
import com.telrelio.chivebox.fragment.MainFragment;
import com.telrelio.chivebox.tangram.CustomImageView;
import com.telrelio.chivebox.tangram.CustomImageViewWithText;
import com.telrelio.chivebox.tangram.CustomTextView;
import com.telrelio.chivebox.tangram.InvisibleView;
import com.telrelio.chivebox.tangram.MainPageGoodItemView;
import com.telrelio.chivebox.tangram.MyStaggeredCard;
import com.telrelio.chivebox.utils.JumpDelegate;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomActivity extends BaseActivity {

    /**
     * Intent extra keys. Both values must be non-empty, or doOnCreate finishes the activity before
     * anything is built.
     */
    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    public static final String BUNDLE_KEY_PAGE_ID = "BUNDLE_KEY_PAGE_ID";
    /**
     * Filled by CustomActivity_ViewBinding from the inflated layout, and set back to null on
     * unbind.
     */
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.main_recycleView)
    RecyclerView mainRecycleView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    String mTitle;
    String mPageID;
    /**
     * Built once in initTangram. Every page load, card load and scroll callback uses it.
     */
    private TangramEngine mTangramEngine;
    private TangramBuilder.InnerBuilder mInnerBuilder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_custom);
    }

    @Override
    public void doOnCreate() {
        // An empty title or page id means there is nothing to show, so the screen closes and
        // onDestroy finds no engine to destroy.
        mTitle = getIntent().getStringExtra(BUNDLE_KEY_TITLE);
        if (TextUtils.isEmpty(mTitle)) {
            finish();
            return;
        }
        mPageID = getIntent().getStringExtra(BUNDLE_KEY_PAGE_ID);
        if (TextUtils.isEmpty(mPageID)) {
            finish();
            return;
        }

        updateTopBar();
        // Must run before updateMainPage, because the network response writes straight into
        // mTangramEngine.
        initTangram();
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull re-requests the whole page layout; onFinish in loadDataFromNetwork hides
                // the spinner again.
                updateMainPage();
            }
        });

        // Initial load, started without the refresh spinner showing.
        updateMainPage();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Absent when the screen closed at once for a missing title or page id.
        if (mTangramEngine != null) {
            mTangramEngine.destroy();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void updateMainPage() {
        //从网上加载数据
        loadDataFromNetwork();
    }

    private void loadDataFromNetwork() {
        // The request body is just {"pageId": mPageID}.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageId", mPageID);
        } catch (JSONException ex) {

        }
        NetworkUtil.post("/api/mobile/common/page", jsonObject, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                Logger.d(data);
                try {
                    // The org.json array is serialized and re-parsed into the fastjson JSONArray
                    // that setData takes here. If data or resultList is absent, the resulting
                    // exception shows the parse-error toast and the engine keeps its old data.
                    JSONArray array = JSON.parseArray((data.optJSONArray("resultList")).toString());
                    mTangramEngine.setData(array);
                    // Lets the engine start the asynchronous load of a card that has load
                    // parameters as soon as the new data is shown.
                    mTangramEngine.setEnableLoadFirstPageCard(true);
                    mTangramEngine.refresh();

                    // Has to come after refresh, because findCardById searches the cards built
                    // from the data just set.
                    doAfterRefresh();


                } catch (Exception ex) {
                    ToastUtils.showShort("解析首页数据错误 " + ex.getMessage());
                }

            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                ToastUtils.showShort("加载首页数据错误 " + message);
            }

            @Override
            public void onFinish() {
                // Hides the pull-to-refresh spinner when the request ends, whether it was started
                // by a pull or by the initial load.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });
    }

    /**
     * Builds the page from the bundled asset "2.json" rather than from the server. Unlike the
     * network path, refresh and doAfterRefresh still run when parsing fails, leaving whatever data
     * the engine already had.
     */
    private void loadDataFromAsset() {
        String json = new String(MainFragment.getAssetsFile(this, "2.json"));
        try {
            JSONArray array = JSON.parseArray(json);
            mTangramEngine.setData(array);
            mTangramEngine.setEnableLoadFirstPageCard(true);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("eeeeeeee" + e);
        }
        mTangramEngine.refresh();
        doAfterRefresh();
    }

    //刷新数据后，设置列表卡片 "Shop" 的加载参数
    private void doAfterRefresh() {
        // Each line looks the card up again. If the page has no card with id "Shop", the lookup
        // yields null, the first access throws, and only the "no list config" message is logged.
        try {
            // The card's load path is set and its loaded, loadMore and hasMore flags are cleared.
            mTangramEngine.findCardById("Shop").load = "/api/mobile/optiItem";
            mTangramEngine.findCardById("Shop").loaded = false;
            mTangramEngine.findCardById("Shop").loadMore = false;
            mTangramEngine.findCardById("Shop").hasMore = false;


        } catch (Exception ex) {
            Logger.d("无列表配置");
        }
    }


    /**
     * Sets a white title on the primary-colour bar and adds a back button that only closes this
     * screen.
     */
    private void updateTopBar() {
        topBar.setTitle(mTitle).setTextColor(Color.WHITE);
        topBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomActivity.this.finish();
            }
        });
    }

    private void initTangram() {
        // The image setter loads every cell image URL with Glide. Any error is logged together
        // with its URL instead of crashing the list.
        TangramBuilder.init(this, new IInnerImageSetter() {
            @Override
            public <IMAGE extends ImageView> void doLoadImageUrl(@NonNull IMAGE imageView, @Nullable String url) {
                try {
                    Glide.with(CustomActivity.this).load(url).into(imageView);
                } catch (Throwable e) {
                    Logger.d(e + " " + url);
                }
            }
        }, ImageView.class);
        // 开启log
        TangramBuilder.switchLog(true);
        // Type names registered here must match the "type" values in the server JSON.
        // "MainPageGoodItemView" is also the type requestData gives to each good item, and the one
        // the click handler checks for.
        mInnerBuilder = TangramBuilder.newInnerBuilder(this);
        // 注册卡片视图，类型名需要跟后台字段对应
        mInnerBuilder.registerCell("singleImageView", CustomImageView.class);
        mInnerBuilder.registerCell("singleTextView", CustomTextView.class);
        mInnerBuilder.registerCell("ImageViewWithText", CustomImageViewWithText.class);
        mInnerBuilder.registerCell("MainPageGoodItemView", MainPageGoodItemView.class);
        mInnerBuilder.registerCell("InvisibleView", InvisibleView.class);
        // "container-waterfall" is the only card type that the load support below fetches data
        // for; any other type is ignored there.
        mInnerBuilder.registerCard("container-waterfall", MyStaggeredCard.class);

        // 初始化业务引擎
        mTangramEngine = mInnerBuilder.build();
        // 注册点击支持
        mTangramEngine.addSimpleClickSupport(new CustomActivityClickSupport());
        // 启用分页加载数据
        mTangramEngine.enableAutoLoadMore(true);

        // 注册分页数据加载支持：通过 CardLoadSupport 及 AsyncLoader 接口实现业务数据的异步加载
        CardLoadSupport cardLoadSupport = new CardLoadSupport((card, callback) -> {
            // 业务端加载该卡片数据，并回调给框架
            // 通过获取 loadParams 字段，识别该卡片是否需要加载更多数据
            // 通过获取 stringType 字段，识别该卡片的类型

            Logger.d("loadData: cardType=" + card.stringType);
            if ("container-waterfall".equals(card.stringType)) {
                requestData(0, card, callback, null);
            }
        }, (page, card, callback) -> {
            // 拉取附加页数据
            // 注意：相比首次加载，这里回调更丰富，增加了 标示页（page）信息
            // 除了要通过 loadParams 识别是否需要加载 和 stringType 区分业务外，
            // 通过获取 page 字段，识别该加载支持是加载第几页的数据，以便合理请求数据

            Logger.d("loadData: page=" + page + ", cardType=" + card.stringType);
            if ("container-waterfall".equals(card.stringType)) {
                requestData(1, card, null, callback);
            }
        });

        /* 重要说明：
         * 此处指示的分页加载支持的起始页，是由业务定义的，
         * 比如通过 loadParams 注入给当前卡片，
         * 业务如果也定义了从索引 0 开始，则此处须修改定义。
         */
        CardLoadSupport.setInitialPage(1);

        // 注册分页数据加载支持：添加分页加载支持，通过 CardLoadSupport 及 AsyncLoader 接口实现业务数据的异步加载
        mTangramEngine.addCardLoadSupport(cardLoadSupport);
        // The engine starts loading more once the user has scrolled to within 6 items of the end.
        mTangramEngine.setPreLoadNumber(6);
        mTangramEngine.enableAutoLoadMore(true);

        // 绑定视图
        mTangramEngine.bindView(mainRecycleView);
        // 滚动时通知引擎，以触发自动加载更多
        mainRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll lets the engine check whether the preload threshold has been
                // reached.
                mTangramEngine.onScrolled();
            }
        });
    }


    //way 为 0 时使用 callback，为 1 时使用 loadedCallback，另一个传 null 即可
    public void requestData(final int way, final Card card, final AsyncLoader.LoadedCallback callback,
                            final AsyncPageLoader.LoadedCallback loadedCallback) {
        int loadType = card.loadParams.getInteger("loadType");
        JSONObject jsonObject = new JSONObject();
        try {
            if (loadType == 1) {

                jsonObject.put("materialId", card.loadParams.getString("materialId"));
            } else if (loadType == 2) {

                jsonObject.put("cat", card.loadParams.getString("cat"));
            } else if (loadType == 3) {

                jsonObject.put("sourceId", card.loadParams.getString("sourceId"));
            }

            if (way == 0) {
                jsonObject.put("pageNo", 1);
            } else if (way == 1) {
                jsonObject.put("pageNo", card.page);
            }
            jsonObject.put("pageSize", 20);

        } catch (Exception ex) {

        }
        // The endpoint comes from the card's own "load" parameter, so each waterfall card can
        // point at its own list API.
        NetworkUtil.post(card.loadParams.getString("load"), jsonObject, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                // The server's hasMore flag sets both hasMore and loadMore, so a false stops
                // further page requests for this card.
                card.hasMore = data.optBoolean("hasMore");
                card.loadMore = data.optBoolean("hasMore");
                org.json.JSONArray resultList = data.optJSONArray("resultList");
                com.alibaba.fastjson.JSONArray cells = new com.alibaba.fastjson.JSONArray();
                if (resultList != null) {
                    // Each result item becomes a cell {"type": "MainPageGoodItemView", "goodInfo":
                    // item JSON as a string}; the click handler later turns that string into a
                    // GoodInfoBean. A missing resultList gives an empty cell list.
                    for (int i = 0; i < resultList.length(); ++i) {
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

                List<BaseCell> components = mTangramEngine.parseComponent(null, cells, null);
                if (way == 0) {
                    // For the first page, old cells are removed before the new ones are handed
                    // over. card.page is then set to the server's pageNo plus one, so a response
                    // with pageNo 1 makes the next page request ask for page 2.
                    card.removeAllCells();
                    callback.finish(components);
                    card.page = data.optInt("pageNo") + 1;
                } else if (way == 1) {
                    loadedCallback.finish(components, card.hasMore);
                }


            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                Logger.d(code + " message" + message + " response=" + response);
                // A failed first page also empties the card and reports fail(false); a failed
                // later page reports fail(true) and leaves the loaded cells in place.
                if (way == 0) {
                    card.removeAllCells();
                    callback.fail(false);
                } else if (way == 1) {
                    loadedCallback.fail(true);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 开启 OptimizedMode，适当加快点击处理速度
     */
    public class CustomActivityClickSupport extends SimpleClickSupport {
        public CustomActivityClickSupport() {
            setOptimizedMode(true);
        }

        /**
         * 当开启 OptimizedMode ，点击事件只针对最外层布局进行分发，优化点击速度
         *
         * @param targetView 被点击的 View
         * @param cell       被点击的 Cell 数据
         * @param eventType  点击事件携带的 eventType，可自定义其不同的含义
         */
        @Override
        public void defaultClick(View targetView, BaseCell cell, int eventType) {
            // A non-empty "scheme" extra takes priority for any cell type. Without one, only
            // MainPageGoodItemView cells react, by parsing their goodInfo JSON and opening the
            // good detail screen; other cells ignore the click.
            if (!TextUtils.isEmpty(cell.extras.getString("scheme"))) {
                JumpDelegate.jumpTo(CustomActivity.this, cell.extras.getString("scheme"));
            } else {
                if ("MainPageGoodItemView".equals(cell.stringType)) {
                    GoodInfoBean bean = GsonUtils.fromJson(cell.extras.getString("goodInfo"), GoodInfoBean.class);
                    JumpDelegate.gotoGoodDetailWithBean(CustomActivity.this, bean);
                    return;
                }
            }

        }
    }

}
