// Stand-in for the Baichuan trade SDK's item detail page.
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {
    public final String itemId;

    public AlibcDetailPage(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public String getUrl() {
        return "https://item.taobao.com/item.htm?id=" + itemId;
    }

    @Override
    public String toString() {
        return "AlibcDetailPage{itemId=" + itemId + "}";
    }
}
