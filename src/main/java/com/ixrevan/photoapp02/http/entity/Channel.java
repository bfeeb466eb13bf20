package com.ixrevan.photoapp02.http.entity;

public class Channel {
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String channelName;

        public int getId() {
            return id;
        }

        public String getChannelName() {
            return channelName;
        }
    }
}
