/*
 * Models the share reply: BaseResult wraps a DataBean with the title, text and link that a shared
 * web page needs, the same three values that ShareManager.shareWeb takes.
 */
package com.ixrevan.photoapp02.http.entity;

public class Share extends BaseResult<Share.DataBean> {
    public static class DataBean {
        private String title;
        private String content;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
