package com.ixrevan.photoapp02.http.entity;

import com.google.gson.JsonObject;

/**
 * A rule text by type. Its data differs per type (contact fields for 1, "content" HTML for the
 * documents), so it stays a plain JsonObject.
 */
public class Rule extends BaseResult<JsonObject> {
}
