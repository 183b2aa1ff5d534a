// Stand-in for the Baichuan trade SDK's fallback when the Taobao app cannot be opened.
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    /** Send the user to the Taobao app's download page. */
    AlibcNativeFailModeJumpDOWNLOAD
}
