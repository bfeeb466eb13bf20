/*
 * Parses the case list answer: a list of DataBean, each with a name, a remark, before and after
 * image URLs and a status number.
 */
package com.ixrevan.photoapp02.http.entity;

import java.util.List;

/**
 * data is a list, so an answer without cases gives an empty or null list that callers must handle.
 */
public class Case extends BaseResult<List<Case.DataBean>> {
    public static class DataBean {
        private String name;
        private String remark;
        private String beforeImage;
        private String afterImage;
        private int status;

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public String getBeforeImage() {
            return beforeImage;
        }

        public String getAfterImage() {
            return afterImage;
        }

        public int getStatus() {
            return status;
        }
    }
}
