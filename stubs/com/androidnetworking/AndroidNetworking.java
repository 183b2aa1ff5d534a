// Stand-in for Fast Android Networking's AndroidNetworking: entry points that start request builders.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    /**
     * Nothing to set up: requests run on HttpURLConnection, which needs no shared client.
     */
    public static void initialize(Context context) {
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }
}
