/*
 * Models the version reply: BaseResult wraps a DataBean with a version code, its remark and a
 * download url.
 */
package com.ixrevan.photoapp02.http.entity;

public class Version extends BaseResult<Version.DataBean> {
    public static class DataBean {
        /**
         * The version code, compared with the installed versionCode.
         */
        private String vNo;
        private String vRemark;
        private String url;

        /**
         * vNo is a String, so parse it before comparing it with the int versionCode; compared as
         * text, "9" sorts above "10".
         */
        public String getVNo() {
            return vNo;
        }

        public String getVRemark() {
            return vRemark;
        }

        public String getUrl() {
            return url;
        }
    }
}
