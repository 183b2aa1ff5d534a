/*
 * Wires a BillBoardItemAdapter.BillBoardViewHolder's eight view fields to views found by id in its
 * row, and nulls them again on unbind. The constructor runs when BillBoardViewHolder calls
 * ButterKnife.bind, which finds this class by the holder's binary class name followed by
 * _ViewBinding.
 */
package com.telrelio.chivebox.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.telrelio.chivebox.R;

public class BillBoardItemAdapter$BillBoardViewHolder_ViewBinding implements Unbinder {
    private BillBoardItemAdapter.BillBoardViewHolder target;

    @UiThread
    public BillBoardItemAdapter$BillBoardViewHolder_ViewBinding(BillBoardItemAdapter.BillBoardViewHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is missing from the row or the view
        // has a different type, and the quoted field name goes into that message, so a layout id
        // and its field must change together.
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
        target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", QMUIRoundButton.class);
        target.rlHotProcess = Utils.findRequiredViewAsType(source, R.id.rl_hot_process, "field 'rlHotProcess'", QMUIRoundRelativeLayout.class);
        target.tvHotDegree = Utils.findRequiredViewAsType(source, R.id.tv_hot_degree, "field 'tvHotDegree'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillBoardItemAdapter.BillBoardViewHolder target = this.target;
        // Unbind works only once: target is cleared on the first call, so a second call throws
        // instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPhoto = null;
        target.tvRank = null;
        target.tvTitle = null;
        target.tvNowPrice = null;
        target.tvOldPrice = null;
        target.btnBuy = null;
        target.rlHotProcess = null;
        target.tvHotDegree = null;
    }
}
