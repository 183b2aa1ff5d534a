// Stand-in for Fast Android Networking's ANError: a failed request with HTTP code, body and detail.
package com.androidnetworking.error;

public class ANError extends Exception {
    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    /**
     * @param errorCode   HTTP status, or 0 when no HTTP response was read
     * @param errorDetail "responseFromServerError", "connectionError" or "parseError"
     */
    public ANError(int errorCode, String errorBody, String errorDetail, Throwable cause) {
        super(errorDetail + (errorCode != 0 ? " " + errorCode : ""), cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
