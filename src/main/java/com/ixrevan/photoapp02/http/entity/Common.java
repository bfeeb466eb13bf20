package com.ixrevan.photoapp02.http.entity;

/**
 * Plain backend answer; data is a single text value (an uploaded file's URL or stored name, an
 * order number).
 */
public class Common extends BaseResult<String> {
}
