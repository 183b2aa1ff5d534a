// Stand-in for the Baichuan trade SDK's display parameters of an open call.
package com.alibaba.baichuan.android.trade.model;

import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;

/**
 * Holds an open call's display settings; AlibcTrade reads only the fail mode, while the other
 * fields show only in toString.
 */
public class AlibcShowParams {
    private OpenType openType;
    private String clientType;
    private String backUrl;
    private AlibcFailModeType nativeOpenFailedMode;

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setNativeOpenFailedMode(AlibcFailModeType nativeOpenFailedMode) {
        this.nativeOpenFailedMode = nativeOpenFailedMode;
    }

    public AlibcFailModeType getNativeOpenFailedMode() {
        return nativeOpenFailedMode;
    }

    @Override
    public String toString() {
        return "AlibcShowParams{openType=" + openType + ", clientType=" + clientType + ", backUrl=" + backUrl
                + ", nativeOpenFailedMode=" + nativeOpenFailedMode + "}";
    }
}
