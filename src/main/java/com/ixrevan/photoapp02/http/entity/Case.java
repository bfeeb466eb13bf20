package com.ixrevan.photoapp02.http.entity;

import java.util.List;

public class Case {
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
        private String name;
        private String remark;
        private String beforeImage;
        private String afterImage;
        private int status;

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public String getBeforeImage() {
            return beforeImage;
        }

        public String getAfterImage() {
            return afterImage;
        }

        public int getStatus() {
            return status;
        }
    }
}
