package com.ixrevan.photoapp02.http.entity;

/**
 * error_code 0 means success; otherwise error_msg says why.
 */
public class FaceChange {
    private int error_code;
    private String error_msg;
    private ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The animated GIF as base64.
         */
        private String output;

        public String getOutput() {
            return output;
        }
    }
}
