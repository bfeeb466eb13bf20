package com.ixrevan.photoapp02.http.entity;

import com.google.gson.JsonObject;

/**
 * A rule text by type. Its data differs per type (contact fields for 1, "content" HTML for the
 * documents), so it stays a plain JsonObject.
 */
public class Rule {
    private boolean success;
    private String msg;
    private JsonObject data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public JsonObject getData() {
        return data;
    }
}
