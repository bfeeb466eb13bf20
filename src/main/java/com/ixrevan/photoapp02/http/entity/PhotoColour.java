/*
 * Holds one processed image; a refused request leaves image null, so check it before decoding.
 */
package com.ixrevan.photoapp02.http.entity;

/**
 * The processed image as base64; absent when the service refused the request.
 */
public class PhotoColour {
    private String image;

    public String getImage() {
        return image;
    }
}
