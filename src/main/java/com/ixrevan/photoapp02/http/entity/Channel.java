/*
 * Parses the channel lookup answer, inside the standard success wrapper, into an id and the
 * channel name.
 */
package com.ixrevan.photoapp02.http.entity;

public class Channel extends BaseResult<Channel.DataBean> {
    public static class DataBean {
        private int id;
        private String channelName;

        public int getId() {
            return id;
        }

        public String getChannelName() {
            return channelName;
        }
    }
}
