/*
 * Parses the account answer: the standard wrapper carries a DataBean with the remaining repairs as
 * text, the unread message count, a show flag and a list of ad images with their jump URLs.
 */
package com.ixrevan.photoapp02.http.entity;

import java.util.List;

/**
 * The account state shown on the My tab: repairs left, unread messages and the ads.
 */
public class AppUser extends BaseResult<AppUser.DataBean> {
    public static class DataBean {
        /**
         * Kept as a string, so it is shown as sent and never parsed to a number.
         */
        private String restTimes;
        private int noRead;
        private boolean isShow;
        private List<ListBean> list;

        public String getRestTimes() {
            return restTimes;
        }

        public int getNoRead() {
            return noRead;
        }

        /**
         * Gson fills the field isShow from the JSON key isShow; the getter's name plays no part in
         * that.
         */
        public boolean isIsShow() {
            return isShow;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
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
}
