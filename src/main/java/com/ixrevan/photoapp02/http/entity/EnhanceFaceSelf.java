/*
 * Parses the answer of enhanceFaceSelf: the standard wrapper, whose data holds the URL of the
 * result image.
 */
package com.ixrevan.photoapp02.http.entity;

public class EnhanceFaceSelf extends BaseResult<EnhanceFaceSelf.DataBean> {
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
