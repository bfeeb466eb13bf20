/*
 * Parses the splash ad answer; DataBean has no fields, so Gson skips every key of each item.
 */
package com.ixrevan.photoapp02.http.entity;

import java.util.List;

public class HomeCountdown extends BaseResult<List<HomeCountdown.DataBean>> {
    /**
     * One splash ad; the app only checks whether the list is empty.
     */
    public static class DataBean {
    }
}
