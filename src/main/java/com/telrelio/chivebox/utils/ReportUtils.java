/*
 * Reports item events to the server as an itemId and a type, the type being one of the
 * REPORT_TYPE_ constants.
 */
package com.telrelio.chivebox.utils;

import com.androidnetworking.error.ANError;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {
    /**
     * 进入列表
     */
    public static final int REPORT_TYPE_ENTER_LIST = 1;
    /**
     * 微信分享
     */
    public static final int REPORT_TYPE_WECHAT_SHARE = 2;
    /**
     * QQ分享
     */
    public static final int REPORT_TYPE_QQ_SHARE = 3;
    public static final int REPORT_TYPE_POST_SHARE = 4;
    /**
     * 领券或者购买
     */
    public static final int REPORT_TYPE_BUY_OR_TICKET = 5;

    /**
     * Fire-and-forget authenticated POST: the method returns at once and, because the listener
     * bodies are empty, both success and failure are ignored.
     */
    public static void reportItemWithType(String itemId, int type) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("itemId", itemId);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.post("/api/mobile/item/log", jsonObject, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject contents, JSONObject response) {

            }

            @Override
            public void onError(int code, String message, JSONObject originContent, ANError e) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

}
