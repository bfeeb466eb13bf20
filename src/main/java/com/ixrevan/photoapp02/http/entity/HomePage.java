package com.ixrevan.photoapp02.http.entity;

import java.util.List;

public class HomePage {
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

    public static class DataBean {
        private String image;
        private String jumpUrl;

        public String getImage() {
            return image;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
