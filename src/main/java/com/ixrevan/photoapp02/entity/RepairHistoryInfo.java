/*
 * Data of one history record, filled from the server's JSON by field name and exposed through
 * getters only. Identity rests on id alone, so lists of these, such as HistoryFragment's
 * checkList, find and remove records by id.
 */
package com.ixrevan.photoapp02.entity;

/**
 * One repair record from the server: the original and the result image URLs, the record kind
 * (1 repair, 2 colouring, 3 face edit, 4 face gradient GIF, 5 face merge) and when it was made.
 * Two records are equal when their ids are.
 */
public class RepairHistoryInfo {
    private int id;
    private String images;
    private String beforeImages;
    private int type;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    private String createTime;

    public int getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public String getBeforeImages() {
        return beforeImages;
    }

    public int getType() {
        return type;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public boolean equals(Object o) {
        // Two objects with the same id but different other fields count as equal, so a record
        // ticked before a reload is still removed by its reloaded copy.
        return o instanceof RepairHistoryInfo && ((RepairHistoryInfo) o).id == id;
    }

    @Override
    public int hashCode() {
        // The id itself, which keeps hash codes in step with equals.
        return id;
    }
}
