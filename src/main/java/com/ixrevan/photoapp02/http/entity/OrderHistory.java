/*
 * Models the order history reply: BaseResult wraps a DataBean whose records list holds one entry
 * per order with its time, package name and amount.
 */
package com.ixrevan.photoapp02.http.entity;

import java.util.List;

public class OrderHistory extends BaseResult<OrderHistory.DataBean> {
    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * One paid order.
         */
        public static class RecordsBean {
            private String createTime;
            private String packageName;
            /**
             * A double, so sums can pick up binary rounding (0.1 + 0.2 gives 0.30000000000000004);
             * format amounts before showing them.
             */
            private double money;

            public String getCreateTime() {
                return createTime;
            }

            public String getPackageName() {
                return packageName;
            }

            public double getMoney() {
                return money;
            }
        }
    }
}
