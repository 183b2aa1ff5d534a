package com.telrelio.chivebox.Bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One notification of the shared message feed. type is the feed's kind, as in the summary
 * request: "youhui", "xitong" or "yongjin". Call updateItemType() after parsing.
 */
public class MessageBean implements MultiItemEntity {
    private int itemType;
    private String type;
    private String title;
    private String createtime; //"yyyy-MM-dd HH:mm:ss"
    private Article article;

    /**
     * youhui → 1 (优惠活动), xitong → 2 (系统消息), yongjin → 3 (佣金通知); any other kind stays 0.
     */
    public void updateItemType() {
        if ("youhui".equals(type)) {
            itemType = 1;
        } else if ("xitong".equals(type)) {
            itemType = 2;
        } else if ("yongjin".equals(type)) {
            itemType = 3;
        }
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    /**
     * The article a notification links to.
     */
    public static class Article {
        private String headImg;
        private String content;
        private String h5Url;

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }
    }
}
