/*
 * Shared answer type of faceSuperClear and faceEdit; the image string must be base64-decoded to
 * get the picture.
 */
package com.ixrevan.photoapp02.http.entity;

public class FaceDeal extends ServiceResult<FaceDeal.ResultBean> {
    public static class ResultBean {
        /**
         * The result image as base64.
         */
        private String image;

        public String getImage() {
            return image;
        }
    }
}
