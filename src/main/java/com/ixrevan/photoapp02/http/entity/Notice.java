/*
 * Models the notice reply: BaseResult wraps a DataBean with two lists. One holds system notices
 * with a title, content and time. The other holds platform notices, each standing for one message
 * thread with its own id, content, time and an int noRead count. Either list is null when its key
 * is missing from the reply, so callers check before iterating.
 */
package com.ixrevan.photoapp02.http.entity;

import java.util.List;

/**
 * The user's notices: system notices for everyone, and the user's own message threads
 * (feedback with its replies) as platform notices.
 */
public class Notice extends BaseResult<Notice.DataBean> {
    public static class DataBean {
        private List<SystemNoticeBean> systemNotice;
        private List<PlatformNoticeBean> platformNotice;

        public List<SystemNoticeBean> getSystemNotice() {
            return systemNotice;
        }

        public List<PlatformNoticeBean> getPlatformNotice() {
            return platformNotice;
        }

        public static class SystemNoticeBean {
            private String title;
            private String content;
            private String createTime;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }
        }

        /**
         * A message thread; its id opens the thread through getMessageInfo.
         */
        public static class PlatformNoticeBean {
            private String id;
            private String content;
            private String createTime;
            /**
             * An int, so a reply without this key reads as 0, the same as a zero sent by the
             * server.
             */
            private int noRead;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getNoRead() {
                return noRead;
            }
        }
    }
}
