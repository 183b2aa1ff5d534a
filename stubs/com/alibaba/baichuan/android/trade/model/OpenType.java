// Stand-in for the Baichuan trade SDK's open type: Native asks for the Taobao app.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
