/*
 * Holds one goods record as a plain serializable value: ids as longs, sales and stock as ints, and
 * prices, coupon values, rates and times as unparsed strings. getItemType() returns GOOD whatever
 * the fields hold, so a multi-type adapter puts every goods item in the same layout. The two
 * public flags are not part of the server record, but since they are ordinary non-transient fields
 * of a Serializable class they are serialized along with the rest.
 */
package com.telrelio.chivebox.Bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One goods item, from list pages, the detail request and Tangram cells. Amounts and times are
 * strings as the server sends them. Every instance reports item type GOOD.
 */
public class GoodInfoBean implements Serializable, MultiItemEntity {
    /**
     * The only type the goods adapters register.
     */
    public static final int GOOD = 1;

    /**
     * Kept as long; code that compares or passes item ids must not narrow it to int.
     */
    private long itemId;
    private String title;
    private String shortTitle;
    /**
     * May start with "//" and no scheme, so a scheme has to be added before it can be loaded as a
     * full URL.
     */
    private String pictUrl; //主图, may be protocol-relative
    private String whiteImage; //白底图
    private List<String> smallImages;
    private String zkFinalPrice; //折扣价
    /**
     * Stays a string; callers compare or parse it themselves, since this class never turns it into
     * a number.
     */
    private String couponAmount; //优惠券面额, "0" when none
    private String tljPerFace; //淘礼金面额
    private String commissionRate; //佣金比率(%)
    /**
     * Epoch millis as text; parse with Long.parseLong before comparing with
     * System.currentTimeMillis().
     */
    private String couponStartTime; //epoch millis
    private String couponEndTime; //epoch millis
    private String couponShareUrl;
    /**
     * Missing in the JSON leaves 0, the same as a real value of 0.
     */
    private int volume; //销量
    private int stock;
    private String nick; //店铺名
    private long sellerId;

    /**
     * Client-side state of the favourites list in edit mode.
     */
    public boolean showCheckBox;
    /**
     * Defaults to false for every newly parsed item, like showCheckBox.
     */
    public boolean selected;

    @Override
    public int getItemType() {
        // Returns the constant rather than a field, so no parse or setter can change an item's
        // type.
        return GOOD;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public String getWhiteImage() {
        return whiteImage;
    }

    public void setWhiteImage(String whiteImage) {
        this.whiteImage = whiteImage;
    }

    public List<String> getSmallImages() {
        return smallImages;
    }

    public void setSmallImages(List<String> smallImages) {
        this.smallImages = smallImages;
    }

    public String getZkFinalPrice() {
        return zkFinalPrice;
    }

    public void setZkFinalPrice(String zkFinalPrice) {
        this.zkFinalPrice = zkFinalPrice;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getTljPerFace() {
        return tljPerFace;
    }

    public void setTljPerFace(String tljPerFace) {
        this.tljPerFace = tljPerFace;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public String getCouponShareUrl() {
        return couponShareUrl;
    }

    public void setCouponShareUrl(String couponShareUrl) {
        this.couponShareUrl = couponShareUrl;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public long getSellerId() {
        return sellerId;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }
}
