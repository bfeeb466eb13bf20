/*
 * Distinct request codes that tell apart results from picking, repairing and taking photos.
 */
package com.ixrevan.photoapp02.constant;

public class RequestCode {
    //图片
    public static final int REQUEST_CODE_PICK_IMAGE = 1;
    //修复
    public static final int REQUEST_CODE_REPAIR = 2;
    //拍照
    public static final int TAKE_PHOTO = 3;

}
