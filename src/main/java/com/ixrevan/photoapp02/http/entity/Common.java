package com.ixrevan.photoapp02.http.entity;

/**
 * Plain backend answer; data is a single text value (an uploaded file's URL or stored name, an
 * order number).
 */
public class Common {
    private boolean success;
    private String msg;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
