// Stand-in for the QQ SDK's entry point, playing the QQ app's side of a share: shareToQQ keeps the shared Bundle
// in lastShared and, as QQ does once the user has sent it, answers onComplete({"ret":0}) on the main thread. An
// image share (req_type 5) whose imageLocalUrl is not a file is refused with onError instead.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class Tencent {
    /** req_type of an image share. */
    private static final int SHARE_TO_QQ_TYPE_IMAGE = 5;
    /** The latest Bundle given to shareToQQ, for a test or run to read. */
    public static volatile Bundle lastShared;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        lastShared = new Bundle(params);
        Handler main = new Handler(Looper.getMainLooper());
        String image = params.getString("imageLocalUrl");
        if (params.getInt("req_type") == SHARE_TO_QQ_TYPE_IMAGE && (image == null || !new File(image).isFile())) {
            final UiError error = new UiError(-6, "image not found", "imageLocalUrl is not a file: " + image);
            main.post(() -> listener.onError(error));
            return;
        }
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> listener.onComplete(response));
    }
}
