// Stand-in for the Baichuan trade SDK's page to open; getUrl is its Taobao H5 address.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
    public abstract String getUrl();
}
