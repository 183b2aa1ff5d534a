/*
 * Holds one entry of the user's fan list, with profile, contributed commission and registration
 * time kept as server strings. The item type the adapter reads through getItemType comes only from
 * setItemType, so it stays 0 until the list code assigns it.
 */
package com.telrelio.chivebox.Bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One fan of the user. The list helper sets the item type.
 */
public class FansBean implements MultiItemEntity {
    /**
     * 0 until setItemType is called; nothing in this class derives it from the other fields.
     */
    private int itemType;
    private String headImgUrl;
    private String name;
    private String telephone;
    /**
     * Kept as text, as sent; this class does no number parsing.
     */
    private String brokerage; //贡献佣金
    private int fansCount;
    private String registeTime; //"yyyy-MM-dd HH:mm:ss"

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public void setBrokerage(String brokerage) {
        this.brokerage = brokerage;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getRegisteTime() {
        return registeTime;
    }

    public void setRegisteTime(String registeTime) {
        this.registeTime = registeTime;
    }
}
