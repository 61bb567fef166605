// Stand-in for Google Play services' Status (not the real library).
package com.google.android.gms.common.api;

public final class Status implements Result {
    public static final Status SUCCESS = new Status(0, "SUCCESS");
    public static final Status NOT_CONNECTED = new Status(4, "client not connected");
    public static final Status UNKNOWN_NODE = new Status(4000, "target node not connected");

    private final int code;
    private final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code <= 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + code + ", message=" + message + "}";
    }
}
