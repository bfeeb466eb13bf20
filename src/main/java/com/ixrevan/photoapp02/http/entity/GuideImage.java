package com.ixrevan.photoapp02.http.entity;

public class GuideImage {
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
         * Comma-separated image URLs, one per guide page.
         */
        private String images;

        public String getImages() {
            return images;
        }
    }
}
