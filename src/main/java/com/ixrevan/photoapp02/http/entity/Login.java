/*
 * Models the reply to a sign-in or a registration: BaseResult wraps a DataBean that holds the
 * session token and the user's record. The fields have no setters and are filled from the reply's
 * JSON keys of the same names, so a renamed field stays null or 0. The test's telLogin and
 * register helpers read their outcome from this type through isSuccess and getMsg.
 */
package com.ixrevan.photoapp02.http.entity;

public class Login extends BaseResult<Login.DataBean> {
    public static class DataBean {
        private String token;
        private UserBean user;

        public String getToken() {
            return token;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * The account as the server keeps it; ids and times are Strings, passed on as the server
         * sends them without parsing.
         */
        public static class UserBean {
            private String id;
            private String avatar;
            private String createTime;
            private int loginType;
            private String originate;
            private String passWord;
            private String qqOpenid;
            /**
             * An int here, while the rest count that TipManager reads from AppUser is a String
             * that it has to parse.
             */
            private int restTimes;
            private int status;
            private String tel;
            private String username;
            private int userType;
            private int useTimes;
            private String wxOpenid;
            private String wxUnionid;

            public String getId() {
                return id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getLoginType() {
                return loginType;
            }

            public String getOriginate() {
                return originate;
            }

            public String getPassWord() {
                return passWord;
            }

            public String getQqOpenid() {
                return qqOpenid;
            }

            public int getRestTimes() {
                return restTimes;
            }

            public int getStatus() {
                return status;
            }

            public String getTel() {
                return tel;
            }

            public String getUsername() {
                return username;
            }

            public int getUserType() {
                return userType;
            }

            public int getUseTimes() {
                return useTimes;
            }

            public String getWxOpenid() {
                return wxOpenid;
            }

            public String getWxUnionid() {
                return wxUnionid;
            }
        }
    }
}
