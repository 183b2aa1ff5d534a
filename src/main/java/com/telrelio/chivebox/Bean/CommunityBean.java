/*
 * Holds one community-feed post as parsed from the server and reports a list item type derived
 * from its image count. itemType has no setter, so only updateItemType() writes it: getItemType()
 * reflects the images as of the last call, and a later setImageurls needs another call before the
 * adapter reads the type.
 */
package com.telrelio.chivebox.Bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One post of the community feed. The item type follows the number of images; call
 * updateItemType() after parsing.
 */
public class CommunityBean implements Serializable, MultiItemEntity {
    /**
     * Defaults to 0 and changes only through updateItemType().
     */
    private int itemType;
    private int id;
    private String name;
    private String headImg;
    private String content;
    private String addTime;
    private List<String> imageurls;
    private String url; //淘宝链接
    private String h5Url;

    /**
     * 0 images → 0 (no grid), 1 → 1, 2 to 4 → 2 (two columns), 5 or more → 3 (three columns).
     */
    public void updateItemType() {
        // A null list counts as no images, so a post without the field gets type 0.
        int count = imageurls == null ? 0 : imageurls.size();
        // count <= 1 returns the count itself, so the first branch covers both 0 and 1; e.g. 3
        // images fails it and passes count <= 4 to get 2, while 5 fails both and gets 3.
        itemType = count <= 1 ? count : count <= 4 ? 2 : 3;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public List<String> getImageurls() {
        return imageurls;
    }

    /**
     * Does not recompute itemType; call updateItemType() after replacing the list.
     */
    public void setImageurls(List<String> imageurls) {
        this.imageurls = imageurls;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
