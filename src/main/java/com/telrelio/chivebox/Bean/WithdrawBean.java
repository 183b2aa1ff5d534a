/*
 * Holds one withdrawal record of the user's history: account, amount and both times as server
 * strings, plus a status int. getItemType returns the constant WITHDRAW for every record, so one
 * layout shows all of them.
 */
package com.telrelio.chivebox.Bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One withdrawal request of the user. Every instance reports item type WITHDRAW.
 */
public class WithdrawBean implements MultiItemEntity {
    /**
     * Returned by getItemType for every record, whatever its status.
     */
    public static final int WITHDRAW = 1;

    private String accountMessage; //提现账户
    /**
     * A record whose JSON lacks status also parses as 0 and so reads as unfinished.
     */
    private int status; //0 未完成, else 已完成
    private String applyTime;
    /**
     * Amount as the server formats it; no numeric parsing here.
     */
    private String money;
    private String confirmTime;

    @Override
    public int getItemType() {
        return WITHDRAW;
    }

    public String getAccountMessage() {
        return accountMessage;
    }

    public void setAccountMessage(String accountMessage) {
        this.accountMessage = accountMessage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }
}
