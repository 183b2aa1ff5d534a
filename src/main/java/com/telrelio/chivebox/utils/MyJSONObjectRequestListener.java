/*
 * Adapts the networking library's JSON callbacks to the app's response envelope of status, message
 * and data. Raw responses and network errors both end in two abstract callbacks: onResponse for
 * status 1 and onError for everything else. onFinish follows in either case.
 */
package com.telrelio.chivebox.utils;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.blankj.utilcode.util.LogUtils;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

/**
 * 根据 json 接口 写的抽象类，以规范错误处理和减少重复代码
 */
public abstract class MyJSONObjectRequestListener implements JSONObjectRequestListener {
    /**
     * 当服务器端返回正常结果才调用
     *
     * @param status   返回体里的status
     * @param message  返回体里的message
     * @param contents 返回体里data的值
     * @param response 原始返回体
     */
    public abstract void onResponse(int status, String message, JSONObject contents, JSONObject response);

    /**
     * A missing status reads as -1 and a missing message as "empty message". On success the data
     * passed on is never null, because an empty object replaces an absent one.
     */
    @Override
    public void onResponse(JSONObject response) {
        //这里获得的有错误码， message，data
        int status = response.optInt("status", -1);
        Logger.d(response);
        String msg = response.optString("message", "empty message");
        if (status == 1) {
            JSONObject data = response.optJSONObject("data");
            onResponse(status, msg, data == null ? new JSONObject() : data, response);
        } else {
            // For a real non-success status that has a data object, the message is taken from
            // data.message instead. For example, {"status":0,"data":{"message":"x"}} gives
            // onError(0, "x", response, null).
            if (status != -1 && response.optJSONObject("data") != null) {
                msg = response.optJSONObject("data").optString("message");
            }
            onError(status, msg, response, null);
            LogUtils.d("onResponse OnError:", "Code: ", status, "Body: ", msg, "Detail: ", response.toString());
        }
        // onFinish runs after onResponse or onError, so subclasses can put shared cleanup there.
        onFinish();

    }

    /**
     * 错误回调，会回传错误的信息和错误码
     *
     * @param code
     * @param message
     * @param originContent 服务器原始返回的内容，为json的情况
     * @param e             原始错误记录
     */
    public abstract void onError(int code, String message, JSONObject originContent, ANError e);

    /**
     * Both branches make the same call. With this library the error code is the HTTP status when
     * the server answered and 0 when no response came back. originContent is always null here.
     */
    @Override
    public void onError(ANError e) {
        //网络是正常通畅的情况
        if (e.getErrorCode() != 0) {
            LogUtils.d("network OnError:", "Code: ", e.getErrorCode(), "Body: ", e.getErrorBody(), "Detail: ", e.getErrorDetail());
            onError(e.getErrorCode(), e.getErrorDetail(), null, e);
        } else {
            LogUtils.d("network OnError: Error no in Server", "Code: ", e.getErrorCode(), "Body: ", e.getErrorBody(), "Detail: ", e.getErrorDetail());
            //网络错误的情况
            onError(e.getErrorCode(), e.getErrorDetail(), null, e);
        }
        onFinish();
    }

    public abstract void onFinish();
}
