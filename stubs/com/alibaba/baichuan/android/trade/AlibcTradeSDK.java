// Stand-in for the Baichuan trade SDK's entry point: there is no trade service to set up, so asyncInit answers
// onSuccess on the main thread as a completed init does.
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {
    public static void asyncInit(Application application, final AlibcTradeInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }
}
