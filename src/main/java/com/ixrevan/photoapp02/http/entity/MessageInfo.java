/*
 * Models the reply for one message thread: BaseResult wraps a DataBean whose list holds one
 * ListBean per message, with its sender, time, text and images. The list is null when the reply
 * has no list key, so check it before iterating.
 */
package com.ixrevan.photoapp02.http.entity;

import java.util.List;

/**
 * One message thread, oldest message first.
 */
public class MessageInfo extends BaseResult<MessageInfo.DataBean> {
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * The sender; a support reply carries an id that is no user's.
             */
            private String userId;
            private String userName;
            private String createTime;
            private String content;
            /**
             * Comma-separated image URLs, or empty.
             */
            private String img;

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }

            /**
             * Splitting an empty value on commas in Java yields one empty string, so test for
             * empty before splitting.
             */
            public String getImg() {
                return img;
            }
        }
    }
}
