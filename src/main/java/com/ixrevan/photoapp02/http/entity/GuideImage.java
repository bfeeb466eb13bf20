/*
 * Parses the guide answer into one string; splitting it at commas gives the page URLs in order.
 */
package com.ixrevan.photoapp02.http.entity;

public class GuideImage extends BaseResult<GuideImage.DataBean> {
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
