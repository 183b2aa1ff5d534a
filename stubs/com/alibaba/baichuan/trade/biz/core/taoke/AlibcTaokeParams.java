// Stand-in for the Baichuan trade SDK's affiliate (taoke) parameters of an open call.
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

/**
 * A holder with public fields: the setters store values as given, and the constructor leaves
 * adzoneid and extraParams null.
 */
public class AlibcTaokeParams {
    public String pid;
    public String unionId;
    public String subPid;
    public String adzoneid;
    public Map<String, String> extraParams;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setAdzoneid(String adzoneid) {
        this.adzoneid = adzoneid;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    @Override
    public String toString() {
        return "AlibcTaokeParams{pid=" + pid + ", unionId=" + unionId + ", subPid=" + subPid + ", adzoneid=" + adzoneid
                + ", extraParams=" + extraParams + "}";
    }
}
