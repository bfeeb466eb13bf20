/*
 * Entity classes extend this with their data type, and Gson fills success, msg and data; a missing
 * success key leaves it false.
 */
package com.ixrevan.photoapp02.http.entity;

/**
 * The backend's answer around every result: whether it succeeded, its message and the data.
 */
public class BaseResult<T> {
    private boolean success;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
