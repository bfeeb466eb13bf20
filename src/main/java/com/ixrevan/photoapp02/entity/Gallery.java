/*
 * Collects the image paths of one album in the order they are added, with the first path also kept
 * as the cover, and reports the count from the list size.
 */
package com.ixrevan.photoapp02.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One album of the device's images: its name, the path of its cover (the first image) and the
 * paths of its images.
 */
public class Gallery {
    private String name;
    /**
     * Null until the first addImage call, so an album with no images has no cover.
     */
    private String cover;
    private List<String> images = new ArrayList<>();

    public Gallery(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Returns the live list itself, so adding through it skips the cover rule in addImage.
     */
    public List<String> getImages() {
        return images;
    }

    /**
     * Adds an image path; the first one added becomes the cover.
     */
    public void addImage(String path) {
        if (images.isEmpty()) {
            cover = path;
        }
        images.add(path);
    }

    public int getNum() {
        return images.size();
    }
}
