// Stand-in for the Baichuan trade SDK's shop page.
package com.alibaba.baichuan.android.trade.page;

/**
 * getUrl appends shopId to a fixed shop address.
 */
public class AlibcShopPage extends AlibcBasePage {
    public final String shopId;

    public AlibcShopPage(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public String getUrl() {
        return "https://shop.m.taobao.com/shop/shop_index.htm?shop_id=" + shopId;
    }

    @Override
    public String toString() {
        return "AlibcShopPage{shopId=" + shopId + "}";
    }
}
