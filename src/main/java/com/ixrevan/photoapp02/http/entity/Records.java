package com.ixrevan.photoapp02.http.entity;

import com.ixrevan.photoapp02.entity.RepairHistoryInfo;

import java.util.List;

/**
 * The user's repair records, newest first.
 */
public class Records {
    private boolean success;
    private String msg;
    private List<RepairHistoryInfo> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<RepairHistoryInfo> getData() {
        return data;
    }
}
