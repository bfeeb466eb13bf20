/*
 * Parsed straight from the token answer, outside the BaseResult wrapper, so it carries no success
 * flag.
 */
package com.ixrevan.photoapp02.http.entity;

/**
 * An access token of the image service; the processing calls take it as access_token.
 */
public class BaiduToken {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
