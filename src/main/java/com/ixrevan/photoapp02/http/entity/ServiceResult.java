/*
 * Generic envelope whose R is the concrete result type; the field names keep the service's
 * snake_case keys so that they map without renaming.
 */
package com.ixrevan.photoapp02.http.entity;

/**
 * The image service's answer around every result: error_code 0 means success; otherwise
 * error_msg says why.
 */
public class ServiceResult<R> {
    private int error_code;
    private String error_msg;
    private R result;

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public R getResult() {
        return result;
    }
}
