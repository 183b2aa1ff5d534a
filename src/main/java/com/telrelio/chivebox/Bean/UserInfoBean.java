package com.telrelio.chivebox.Bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

/**
 * The signed-in user. Field names and types must match UserInfoBean_ and UserInfoBeanCursor, which
 * read and write them by property name. idx is the local key only; id is the server's user id.
 */
@Entity
public class UserInfoBean {
    @Id
    public long idx;
    private int id;
    private String headImgUrl;
    private String name;
    private String sex;
    private String brithday;
    private String level;
    private int integralNum;
    private int fansCount;
    private String telephone;
    private String contributorId;
    private long specialId;
    private long relationId;
    private int levelOneCount;
    /**
     * Not a property of this entity: Config keeps it in its own WechatUserBean box. ObjectBox's
     * Transient, not the Java keyword, so Gson still reads it from the profile JSON.
     */
    @Transient
    private WechatUserBean wechatUser;

    public UserInfoBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBrithday() {
        return brithday;
    }

    public void setBrithday(String brithday) {
        this.brithday = brithday;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(int integralNum) {
        this.integralNum = integralNum;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getContributorId() {
        return contributorId;
    }

    public void setContributorId(String contributorId) {
        this.contributorId = contributorId;
    }

    public long getSpecialId() {
        return specialId;
    }

    public void setSpecialId(long specialId) {
        this.specialId = specialId;
    }

    public long getRelationId() {
        return relationId;
    }

    public void setRelationId(long relationId) {
        this.relationId = relationId;
    }

    public int getLevelOneCount() {
        return levelOneCount;
    }

    public void setLevelOneCount(int levelOneCount) {
        this.levelOneCount = levelOneCount;
    }

    public WechatUserBean getWechatUser() {
        return wechatUser;
    }

    public void setWechatUser(WechatUserBean wechatUser) {
        this.wechatUser = wechatUser;
    }
}
