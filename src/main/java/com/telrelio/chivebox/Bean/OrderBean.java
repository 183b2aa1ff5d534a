/*
 * Data holder for one order record that can be serialized and shown in a multi-type list adapter.
 * Each field has a getter and a setter, and none of them checks or converts the value. Unlike
 * MyEarnBean, the view type is a settable field, so a single class can report different row types.
 */
package com.telrelio.chivebox.Bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM derives one from the shape of the class, so adding,
 * removing or retyping fields changes it and stops earlier serialized objects from being read
 * back.
 */
public class OrderBean implements Serializable, MultiItemEntity {
    /**
     * Starts at 0, which equals ORDER, so a new bean reports the order view type until setItemType
     * is called with another value.
     */
    private int itemType;
    private int id;
    private String relationOrderId;
    private int status; //订单状态
    private String brokerageOuter; //外部佣金
    private int userId; //会员id
    private String brokerageUser;
    /**
     * An int here, unlike the Object field in MyEarnBean, so a missing value reads as 0 rather
     * than null.
     */
    private int contributorId;
    private String brokerageContributor;
    private String createtime; //创建时间
    /**
     * Amounts are strings, so they must be parsed before any arithmetic, and a null or malformed
     * value is stored unchanged.
     */
    private String payPrice; //付款金额
    private String itemId; //商品id
    private String itemTitle; //商品标题
    private String itemImg; //商品图片
    private String tkPaidTime;
    private String jsonContent;
    private String taobaoClassId;
    /**
     * specialId and relationId are long and default to 0 when never set.
     */
    private long specialId;
    private String preBrokerageOuter; //预估佣金
    private String preBrokerageUser; //预估佣金
    private String preBrokerageContributor; //预估佣金
    /**
     * An int rather than a boolean, with no limit on which values it may take.
     */
    private int isSettled;
    private long relationId;
    private String alipayTotalPrice;

    /**
     * Returns whatever was last set, or 0 by default, so the adapter's view type depends on the
     * caller setting it.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRelationOrderId() {
        return relationOrderId;
    }

    public void setRelationOrderId(String relationOrderId) {
        this.relationOrderId = relationOrderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBrokerageOuter() {
        return brokerageOuter;
    }

    public void setBrokerageOuter(String brokerageOuter) {
        this.brokerageOuter = brokerageOuter;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getBrokerageUser() {
        return brokerageUser;
    }

    public void setBrokerageUser(String brokerageUser) {
        this.brokerageUser = brokerageUser;
    }

    public int getContributorId() {
        return contributorId;
    }

    public void setContributorId(int contributorId) {
        this.contributorId = contributorId;
    }

    public String getBrokerageContributor() {
        return brokerageContributor;
    }

    public void setBrokerageContributor(String brokerageContributor) {
        this.brokerageContributor = brokerageContributor;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemImg() {
        return itemImg;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    public String getTkPaidTime() {
        return tkPaidTime;
    }

    public void setTkPaidTime(String tkPaidTime) {
        this.tkPaidTime = tkPaidTime;
    }

    public String getJsonContent() {
        return jsonContent;
    }

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }

    public String getTaobaoClassId() {
        return taobaoClassId;
    }

    public void setTaobaoClassId(String taobaoClassId) {
        this.taobaoClassId = taobaoClassId;
    }

    public long getSpecialId() {
        return specialId;
    }

    public void setSpecialId(long specialId) {
        this.specialId = specialId;
    }

    public String getPreBrokerageOuter() {
        return preBrokerageOuter;
    }

    public void setPreBrokerageOuter(String preBrokerageOuter) {
        this.preBrokerageOuter = preBrokerageOuter;
    }

    public String getPreBrokerageUser() {
        return preBrokerageUser;
    }

    public void setPreBrokerageUser(String preBrokerageUser) {
        this.preBrokerageUser = preBrokerageUser;
    }

    public String getPreBrokerageContributor() {
        return preBrokerageContributor;
    }

    public void setPreBrokerageContributor(String preBrokerageContributor) {
        this.preBrokerageContributor = preBrokerageContributor;
    }

    public int getIsSettled() {
        return isSettled;
    }

    public void setIsSettled(int isSettled) {
        this.isSettled = isSettled;
    }

    public long getRelationId() {
        return relationId;
    }

    public void setRelationId(long relationId) {
        this.relationId = relationId;
    }

    public String getAlipayTotalPrice() {
        return alipayTotalPrice;
    }

    public void setAlipayTotalPrice(String alipayTotalPrice) {
        this.alipayTotalPrice = alipayTotalPrice;
    }

    /**
     * Equal to the default value of itemType. MyEarnBean.EARN is 1, so the two constants do not
     * collide.
     */
    public static final int ORDER = 0;
}
