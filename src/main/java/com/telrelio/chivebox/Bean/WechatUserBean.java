package com.telrelio.chivebox.Bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * The WeChat account bound to the user. An instance without nickname or head image only marks
 * WeChat as bound. Field names and types must match WechatUserBean_ and WechatUserBeanCursor.
 */
@Entity
public class WechatUserBean {
    @Id
    public long idx;
    private String headImageUrl;
    private String nickname;

    public WechatUserBean() {
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
