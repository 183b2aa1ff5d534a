/*
 * One list screen that serves many kinds of list. A type constant picks a BaseFragmentListHelper.
 * The helper supplies the adapter, the layout manager and the divider choice, handles item clicks,
 * refresh and load-more, fetches the data, and sends rows back through setData. The helper is
 * built either in the (type, context) constructor or, for a framework-made instance, in
 * doOnCreateView from the arguments. initView then connects it to the views and asks for the first
 * page. The adapter and setData share the mData list: setData refills it in place, shows a
 * QMUIEmptyView when there are no rows, and tells an optional listener.
 */
package com.telrelio.chivebox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.list.DataChangeListener;
import com.telrelio.chivebox.list.helper.BaseFragmentListHelper;
import com.telrelio.chivebox.list.helper.BillBoardListHelper;
import com.telrelio.chivebox.list.helper.CommunityListHelper;
import com.telrelio.chivebox.list.helper.FansListHelper;
import com.telrelio.chivebox.list.helper.FavoriteGoodListHelper;
import com.telrelio.chivebox.list.helper.GoodSquareListHelper;
import com.telrelio.chivebox.list.helper.GuideMessageListHelper;
import com.telrelio.chivebox.list.helper.MessageListHelper;
import com.telrelio.chivebox.list.helper.MyEarnListHelper;
import com.telrelio.chivebox.list.helper.OrderListHelper;
import com.telrelio.chivebox.list.helper.WithdrawListHelper;

import java.util.ArrayList;
import java.util.List;

public class SingleListFragment extends BaseFragment implements DataChangeListener<MultiItemEntity> {
  /**
   * Type 14 uses the same helper as type 5. A value with no matching case leaves mHelper null.
   */
  public static final int TYPE_FEED = 1;
  public static final int TYPE_MESSAGE_ACTIVITY = 2;
  public static final int TYPE_MESSAGE_SYSTEM = 3;
  public static final int TYPE_MESSAGE_MONEY = 4;
  public static final int TYPE_GOOD_LIST = 5;
  public static final int TYPE_BILLBOARD_LIST = 6;
  public static final int TYPE_FAVORITE_GOOD_LIST = 7;
  public static final int TYPE_GUIDE_MESSAGE_LIST = 8;
  public static final int TYPE_CUSTOM_SERVER_MESSAGE_LIST = 9;
  public static final int TYPE_DIRECT_FANS_LIST = 10;
  public static final int TYPE_MY_ORDER_LIST = 11;
  public static final int TYPE_MY_WITHDRAW_LIST = 12;
  public static final int TYPE_MY_EARN_LIST = 13;
  public static final int TYPE_RECOMMEND_GOOD_LIST = 14;
  /**
   * Argument key for the type, so an instance the framework recreates can rebuild the same helper.
   */
  public static final String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";

  /**
   * The one list behind the adapter. It is filled in place and never reassigned.
   */
  private List<MultiItemEntity> mData = new ArrayList<>();
  private int mType;
  private BaseFragmentListHelper mHelper;
  private BaseMultiItemQuickAdapter mQuickAdapter;
  private RecyclerView.LayoutManager mLayoutManager;
  private QMUIEmptyView mQMUIEmptyView;
  /**
   * Optional observer, told after each non-empty update.
   */
  private ListStateChangeListener mListStateChangeListener;
  private Context mContext;

  @BindView(R.id.swipe_refresh_layout)
  androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  /**
   * For the framework (a pager item or a restore): the type comes from the arguments.
   */
  public SingleListFragment() {
  }

  /**
   * Stores the type in the arguments as well, and builds the helper at once with the given
   * context. This is why setBundle works here before any view exists.
   */
  public SingleListFragment(int type, Context context){

    mType = type;
    mContext = context;
    Bundle arguments = new Bundle();
    arguments.putInt(BUNDLE_KEY_TYPE, type);
    setArguments(arguments);
    initHelper();

  }

  @Override
  protected void doOnCreateView() {
    Logger.i("SingleListFragment doOnCreateView");
    // Made by the framework: the type and the helper's bundle come from the arguments.
    boolean fromArguments = mHelper == null;
    if (fromArguments) {
      mType = getArguments().getInt(BUNDLE_KEY_TYPE);
      // The context comes from the attached fragment, not from a caller.
      mContext = getContext();
    }
    // Does nothing when the typed constructor already built the helper.
    initHelper();
    initView();
    // Only this path hands the arguments bundle, which includes the type key, to the helper. On
    // the typed path the helper's bundle is left to setBundle.
    if (fromArguments) {
      setBundle(getArguments());
    }
  }

  private void initHelper() {
    // The guard keeps an existing helper, so the call from doOnCreateView never replaces it.
    if (mHelper != null) {
      return;
    }

    switch (mType) {
      case TYPE_FEED:
        mHelper = new CommunityListHelper(mContext, this);
        break;
      case TYPE_MESSAGE_ACTIVITY:
        // The three message types share one helper and differ only in the last argument: 1, 2 or
        // 3.
        mHelper = new MessageListHelper(mContext, this, 1);
        break;
      case TYPE_MESSAGE_SYSTEM:
        mHelper = new MessageListHelper(mContext, this, 2);
        break;
      case TYPE_MESSAGE_MONEY:
        mHelper = new MessageListHelper(mContext, this, 3);
        break;
      case TYPE_RECOMMEND_GOOD_LIST:
      case TYPE_GOOD_LIST:
        mHelper = new GoodSquareListHelper(mContext, this);
        break;
      case TYPE_BILLBOARD_LIST:
        mHelper = new BillBoardListHelper(mContext,this);
        break;
      case TYPE_FAVORITE_GOOD_LIST:
        mHelper = new FavoriteGoodListHelper(mContext,this);
        break;
      case TYPE_GUIDE_MESSAGE_LIST:
        mHelper = new GuideMessageListHelper(mContext,this, 1);
        break;
      case TYPE_CUSTOM_SERVER_MESSAGE_LIST:
        mHelper = new GuideMessageListHelper(mContext,this, 2);
        break;
      case TYPE_DIRECT_FANS_LIST:
        mHelper = new FansListHelper(mContext,this, 0);
        break;
      case TYPE_MY_ORDER_LIST:
        mHelper = new OrderListHelper(mContext, this);
        break;
      case TYPE_MY_WITHDRAW_LIST:
        mHelper = new WithdrawListHelper(mContext, this);
        break;
      case TYPE_MY_EARN_LIST:
        mHelper = new MyEarnListHelper(mContext, this);
        break;

      // Unknown types leave mHelper null.
      default:
        break;
    }
  }

  private void initView() {
    // A new empty view for each view creation. setData sets its text and button.
    mQMUIEmptyView = new QMUIEmptyView(getContext());
    swipeRefreshLayout.setColorSchemeColors(getContext().getResources().getColor(R.color.colorPrimary));
    // The helper also acts as the pull-to-refresh listener.
    swipeRefreshLayout.setOnRefreshListener(mHelper);

    if (mHelper == null) {
      initHelper();
    }
    // The adapter is built around mData itself, so later changes to that list show up after a
    // notify call.
    mQuickAdapter = mHelper.initAdapter(mData);
    mQuickAdapter.setOnItemClickListener(mHelper);
    mLayoutManager = mHelper.getLayoutManager();
    recyclerView.setLayoutManager(mLayoutManager);

    if (mHelper.needDivider()) {
      recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
          DividerItemDecoration.VERTICAL));
    }

    recyclerView.setAdapter(mQuickAdapter);
    mQuickAdapter.setOnLoadMoreListener(mHelper, recyclerView);
    // Marks load-more as ended and hides its footer, so no load-more fires until the helper
    // enables it again.
    mQuickAdapter.loadMoreEnd(true);
    // Asks for page 0. The rows arrive later through setData.
    mHelper.requestData(0);

  }


  @Override
  protected int getViewID() {
    return R.layout.fragment_community_list;
  }

  @Override
  public void setData(List<MultiItemEntity> data) {
    // Fills in the default empty-view title, detail and button text.
    setData(data, "暂无数据", "无数据", "刷新");
  }

  @Override
  public void setData(List<MultiItemEntity> data, String title, String detail,
      String buttonString) {
    // The refresh spinner stops whether or not any rows came back.
    if (swipeRefreshLayout.isRefreshing()) {
      swipeRefreshLayout.setRefreshing(false);
    }

    // A null or empty result clears the rows. A blank title, detail or button text keeps whatever
    // the empty view showed before.
    if (data == null || data.size() == 0) {
      mData.clear();
      if (!TextUtils.isEmpty(title)){
        mQMUIEmptyView.setTitleText(title);
      }
      if (!TextUtils.isEmpty(detail)){
        mQMUIEmptyView.setDetailText(detail);
      }

      if (!TextUtils.isEmpty(buttonString)){
        // The empty-view button starts the spinner and calls the same refresh as pull-to-refresh.
        mQMUIEmptyView.setButton(buttonString, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            swipeRefreshLayout.setRefreshing(true);
            mHelper.onRefresh();
          }
        });
        // The loading indicator is turned off only when a button is set.
        mQMUIEmptyView.setLoadingShowing(false);
      }

      mQuickAdapter.setEmptyView(mQMUIEmptyView);
      mQuickAdapter.notifyDataSetChanged();

    } else {
      // The caller's rows go into mData itself, the list the helper and the adapter share.
      if (data != mData) {
        // Skipped when the helper passes mData itself, since clearing it first would empty the
        // source before addAll.
        mData.clear();
        mData.addAll(data);
      }
      if (mListStateChangeListener != null) {
        // The listener receives the shared mData list itself.
        mListStateChangeListener.onDataSetUpdate(mData);
      }


      // Points the adapter at the same mData list and redraws.
      mQuickAdapter.setNewData(mData);
      mQuickAdapter.notifyDataSetChanged();
    }
  }


  /**
   * Passes the value to the helper. There must be a helper, so call this only after the typed
   * constructor or doOnCreateView has run.
   */
  public void setAPIType(int type) {
    mHelper.setAPIType(type);
  }

  public void setFilter(String filter) {
    mHelper.setFilter(filter);
  }

  /**
   * Sets the helper's bundle on the typed path. The framework path does this in doOnCreateView.
   */
  public void setBundle(Bundle bundle) {
    mHelper.setBundle(bundle);
  }

  /**
   * Counts positions the way the adapter does.
   */
  public Object getItem(int position) {
    return mQuickAdapter.getItem(position);
  }

  public int getItemCount() {
    return mQuickAdapter.getItemCount();
  }

  public void notifyDataSetChanged(){
    mQuickAdapter.notifyDataSetChanged();
  }

  public ListStateChangeListener getListStateChangeListener() {
    return mListStateChangeListener;
  }

  public void setListStateChangeListener(
      ListStateChangeListener listStateChangeListener) {
    mListStateChangeListener = listStateChangeListener;
  }

  /**
   * Observer for non-empty data updates. It is set through setListStateChangeListener.
   */
  public interface ListStateChangeListener{
    void onDataSetUpdate(List<MultiItemEntity> data);
  }
}
