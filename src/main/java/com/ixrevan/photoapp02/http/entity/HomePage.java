/*
 * Parses the banner list answer: each DataBean gives an image URL and the jumpUrl paired with it.
 */
package com.ixrevan.photoapp02.http.entity;

import java.util.List;

public class HomePage extends BaseResult<List<HomePage.DataBean>> {
    public static class DataBean {
        private String image;
        private String jumpUrl;

        public String getImage() {
            return image;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
