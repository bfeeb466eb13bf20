/*
 * Models the VIP package list: BaseResult wraps one DataBean per package, each with its id, name,
 * price and times.
 */
package com.ixrevan.photoapp02.http.entity;

import java.util.List;

public class VipList extends BaseResult<List<VipList.DataBean>> {
    public static class DataBean {
        private int id;
        private String name;
        /**
         * A double; format the price for display rather than printing the raw value.
         */
        private double price;
        private int times;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public int getTimes() {
            return times;
        }
    }
}
