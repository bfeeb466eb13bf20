/*
 * Holds the values of one home feature card, all set once in the constructor. Only the description
 * can be replaced later through setDesc; the other fields have getters alone.
 */
package com.ixrevan.photoapp02.entity;

/**
 * One feature card of the home page: icon, name, description, the screen it opens and its
 * background colour.
 */
public class Function {
    /**
     * A resource id, as is bgColorRes, so both must be resolved through the app's resources before
     * they are shown.
     */
    private int iconRes;
    private String name;
    private String desc;
    /**
     * The screen class opened for this card; any class is accepted here, and nothing in this class
     * checks what kind it is.
     */
    private Class<?> clazz;
    private int bgColorRes;

    public Function(int iconRes, String name, String desc, Class<?> clazz, int bgColorRes) {
        this.iconRes = iconRes;
        this.name = name;
        this.desc = desc;
        this.clazz = clazz;
        this.bgColorRes = bgColorRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public int getBgColorRes() {
        return bgColorRes;
    }
}
