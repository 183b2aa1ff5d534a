/*
 * Sends requests with the AndroidNetworking library to the app's API base address; most of them
 * carry OS version, device model and app version headers. The POST helpers can add Config.TOKEN as
 * an auth header and can queue on the shared single-thread executor; downloads always use that
 * executor. One GET helper joins a path to the base address and takes an explicit token; the other
 * takes a full address and adds no headers.
 */
package com.telrelio.chivebox.utils;

import android.os.Build;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.orhanobut.logger.Logger;
import com.telrelio.chivebox.app.Config;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class NetworkUtil {
    /** One thread shared by every single-thread request and download. */
    private static final ExecutorService SINGLE_THREAD = Executors.newSingleThreadExecutor();

    /**
     * Defaults: tag "postRequest", MEDIUM priority, auth header included, library executor.
     */
    public static void post(String path, JSONObject body, JSONObjectRequestListener listener) {
        post(path, body, "postRequest", Priority.MEDIUM, true, false, listener);
    }

    public static void post(String path, JSONObject body, boolean authorzation, JSONObjectRequestListener listener) {
        post(path, body, "postRequest", Priority.MEDIUM, authorzation, false, listener);
    }

    /**
     * Uses the token passed in, not Config.TOKEN, and IMMEDIATE priority.
     */
    public static void get(String path, String token, JSONObjectRequestListener listener) {
        ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get("https://api.app.example" + path)
                .setPriority(Priority.IMMEDIATE)
                .addHeaders("auth", token);
        getRequestBuilder.addHeaders("OS", "android/" + Build.VERSION.RELEASE);
        getRequestBuilder.addHeaders("MODEL", DeviceUtils.getManufacturer() + "/" + DeviceUtils.getModel());
        getRequestBuilder.addHeaders("VERSION", AppUtils.getAppVersionName());
        ANRequest request = getRequestBuilder
                .build();
        request.getAsJSONObject(listener);
    }

    /**
     * The full address is used as given, with no base address, device headers or auth header.
     */
    public static void get(String url, JSONObjectRequestListener listener) {
        ANRequest request = AndroidNetworking.get(url).
                setPriority(Priority.IMMEDIATE)
                .build();
        request.getAsJSONObject(listener);
    }

    public static void post(String path, JSONObject body, String TAG, Priority priority, boolean authorization, boolean singleThread, JSONObjectRequestListener listener) {
        ANRequest.PostRequestBuilder postRequestBuilder = AndroidNetworking.post("https://api.app.example" + path)
                .addJSONObjectBody(body)
                .setTag(TAG)
                .setPriority(priority);
        postRequestBuilder.addHeaders("OS", "android/" + Build.VERSION.RELEASE);
        postRequestBuilder.addHeaders("MODEL", DeviceUtils.getManufacturer() + "/" + DeviceUtils.getModel());
        postRequestBuilder.addHeaders("VERSION", AppUtils.getAppVersionName());
        if (authorization) {
            // Config.TOKEN is read when the request is built, so it must be set before this call
            // for the header to carry the current login.
            postRequestBuilder.addHeaders("auth", Config.TOKEN);
            Logger.i("post with auth header");
        }
        // Posts flagged singleThread share one thread with every download, so they run one after
        // another in call order.
        if (singleThread) {
            postRequestBuilder.setExecutor(SINGLE_THREAD);
        }
        ANRequest request = postRequestBuilder
                .build();
        request.getAsJSONObject(listener);
    }

    public static void downloadFile(String path, File file, boolean authorization, DownloadListener listener) {
        Logger.i("path=" + path);
        // path is a full address, not joined to the base; the file is split into parent directory
        // and name, so it must have a parent.
        ANRequest.DownloadBuilder downloadBuilder = AndroidNetworking.download(path, file.getParent(), file.getName());
        downloadBuilder.addHeaders("OS", "android/" + Build.VERSION.RELEASE);
        downloadBuilder.addHeaders("MODEL", DeviceUtils.getManufacturer() + "/" + DeviceUtils.getModel());
        downloadBuilder.addHeaders("VERSION", AppUtils.getAppVersionName());
        if (authorization) {
            downloadBuilder.addHeaders("auth", Config.TOKEN);
        }
        // Downloads always go through the shared single thread, never in parallel.
        downloadBuilder.setExecutor(SINGLE_THREAD);
        ANRequest request = downloadBuilder.build();
        request.startDownload(listener);
    }
}
