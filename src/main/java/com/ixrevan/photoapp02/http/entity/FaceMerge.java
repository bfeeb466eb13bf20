/*
 * Answer type of faceMerge, parsed through ServiceResult; the JSON key has to match merge_image
 * exactly.
 */
package com.ixrevan.photoapp02.http.entity;

public class FaceMerge extends ServiceResult<FaceMerge.ResultBean> {
    public static class ResultBean {
        /**
         * The result image as base64.
         */
        private String merge_image;

        public String getMerge_image() {
            return merge_image;
        }
    }
}
