// Stand-in for Fast Android Networking's UploadProgressListener: bytes of a multipart upload sent so far.
package com.androidnetworking.interfaces;

public interface UploadProgressListener {
    void onProgress(long bytesUploaded, long totalBytes);
}
