package com.ixrevan.photoapp02.http.entity;

import com.ixrevan.photoapp02.entity.RepairHistoryInfo;

import java.util.List;

/**
 * The user's repair records, newest first.
 */
public class Records extends BaseResult<List<RepairHistoryInfo>> {
}
