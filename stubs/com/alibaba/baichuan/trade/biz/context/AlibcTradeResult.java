// Stand-in for the Baichuan trade SDK's trade result (cart or payment). Without the Taobao app no trade happens
// in this stand-in, so none is ever made; the app only passes it on.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
