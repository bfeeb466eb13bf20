/*
 * Parses the face gradient answer through ServiceResult; output must be base64-decoded before the
 * GIF can be saved or shown.
 */
package com.ixrevan.photoapp02.http.entity;

public class FaceChange extends ServiceResult<FaceChange.ResultBean> {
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
