package com.ixrevan.photoapp02.http.entity;

public class EnhanceFaceSelf {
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
        /**
         * The URL of the enhanced image; empty when the image could not be processed.
         */
        private String imageURL;

        public String getImageURL() {
            return imageURL;
        }
    }
}
