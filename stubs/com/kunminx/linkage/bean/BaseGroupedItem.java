// Stand-in for kunminx LinkageRecyclerView's BaseGroupedItem: one row of the grouped list, either a group header or an item.
package com.kunminx.linkage.bean;

public abstract class BaseGroupedItem<T extends BaseGroupedItem.ItemInfo> {
    public boolean isHeader;
    public T info;
    public String header;

    public BaseGroupedItem(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public BaseGroupedItem(T info) {
        this.info = info;
    }

    public static class ItemInfo {
        private final String title;

        /**
         * The view files an item under the header row above it, so the group name is not kept.
         */
        public ItemInfo(String title, String group) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
