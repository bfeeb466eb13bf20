/*
 * Pairs a day string with the records of that day, as HistoryFragment.groupByDay builds them.
 */
package com.ixrevan.photoapp02.entity;

import java.util.List;

/**
 * The records of one day ("yyyy-MM-dd") on the history tab.
 */
public class RepairHistoryDay {
    private String date;
    private List<RepairHistoryInfo> dataList;

    /**
     * The list is kept as given; groupByDay hands over its own per-day list.
     */
    public RepairHistoryDay(String date, List<RepairHistoryInfo> dataList) {
        this.date = date;
        this.dataList = dataList;
    }

    public String getDate() {
        return date;
    }

    public List<RepairHistoryInfo> getDataList() {
        return dataList;
    }
}
