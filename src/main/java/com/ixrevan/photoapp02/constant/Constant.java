/*
 * Holds shared constants: package names for Weibo, WeChat and QQ, MIME types for JPEG, PNG and
 * GIF, and two image folders. The cache folder is built from MyApplication's instance when this
 * class first loads, so Constant must not be touched before the application object exists.
 */
package com.ixrevan.photoapp02.constant;

import android.os.Environment;

import com.ixrevan.photoapp02.application.MyApplication;

public class Constant {

    public static final String SINA_WEIBO_PACKAGE_NAME = "com.sina.weibo";
    public static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";
    public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";

    //微信APP_ID
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    //默认图片格式
    public static String TYPE_JPG = "image/jpeg";
    public static String TYPE_PNG = "image/png";
    public static String TYPE_GIF = "image/gif";

    /**
     * 图片缓存地址
     */
    public static final String DEFAULT_SAVE_IMAGE_PATH = MyApplication.getInstance().getFilesDir().getAbsolutePath() + "/photo/cache/";

    /**
     * 图片保存 地址
     */
    public static final String SAVE_LOCAL_IMAGE_PATH = Environment.getExternalStorageDirectory() + "/com.ixrevan.app/photo/";
}
