package com.ixrevan.photoapp02.http.entity;

import java.util.List;

public class HomeCountdown {
    private boolean success;
    private String msg;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One splash ad; the app only checks whether the list is empty.
     */
    public static class DataBean {
    }
}
