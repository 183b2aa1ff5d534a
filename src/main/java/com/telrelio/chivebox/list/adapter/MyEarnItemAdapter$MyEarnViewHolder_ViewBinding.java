/*
 * Looks up the six views of an earnings row by id and assigns them to MyEarnViewHolder's fields;
 * unbind releases them. Each lookup is required and typed, so a missing id or a view of another
 * class fails at bind time. Binding and clearing use the same six fields, so a field added to the
 * holder needs a line in both places.
 */
package com.telrelio.chivebox.list.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrelio.chivebox.R;

public class MyEarnItemAdapter$MyEarnViewHolder_ViewBinding implements Unbinder {
  private MyEarnItemAdapter.MyEarnViewHolder target;

  @UiThread
  public MyEarnItemAdapter$MyEarnViewHolder_ViewBinding(
      MyEarnItemAdapter.MyEarnViewHolder target, View source) {
    this.target = target;

    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvSettlementTime = Utils.findRequiredViewAsType(source, R.id.tv_settlement_time, "field 'tvSettlementTime'", TextView.class);
    target.tvShareMoney = Utils.findRequiredViewAsType(source, R.id.tv_share_money, "field 'tvShareMoney'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEarnItemAdapter.MyEarnViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvState = null;
    target.tvTitle = null;
    target.tvCreateTime = null;
    target.tvSettlementTime = null;
    target.tvShareMoney = null;
    target.tvOrderPrice = null;
  }
}
