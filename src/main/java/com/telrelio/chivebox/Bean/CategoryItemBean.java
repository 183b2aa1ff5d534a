/*
 * Row type for a grouped linkage list built on BaseGroupedItem. The two-argument constructor makes
 * a header row from a header text, and the other constructor wraps an ItemInfo as a body row.
 * ItemInfo adds content, an image URL and an item id to the title and id it passes to its base.
 * Its constructors chain, so each longer form sets one more field.
 */
package com.telrelio.chivebox.Bean;

import com.kunminx.linkage.bean.BaseGroupedItem;

public class CategoryItemBean extends BaseGroupedItem<CategoryItemBean.ItemInfo> {
    public CategoryItemBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CategoryItemBean(ItemInfo itemInfo) {
        super(itemInfo);
    }

    public static class ItemInfo extends BaseGroupedItem.ItemInfo {
        private String content;
        private String imgUrl;

        public ItemInfo(String title, String id, String content) {
            super(title, id);
            this.content = content;
        }

        /**
         * When only the three-argument form is used, imgUrl stays null and getImgUrl returns null.
         */
        public ItemInfo(String title, String id, String content, String imgUrl) {
            this(title, id, content);
            this.imgUrl = imgUrl;
        }

        private String itemID;

        /**
         * Runs both shorter constructors first, so all five values are set by this single call.
         */
        public ItemInfo(String title, String id, String content, String imgUrl, String itemID) {
            this(title, id, content, imgUrl);
            this.itemID = itemID;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getItemID() {
            return itemID;
        }

        public void setItemID(String itemID) {
            this.itemID = itemID;
        }
    }
}
