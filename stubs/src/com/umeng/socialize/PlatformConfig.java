/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): holds the platforms' app keys. A platform
 * without a key refuses sign-in and sharing.
 */
package com.umeng.socialize;

import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Keeps only the app ids; the secret and key passed to the setters are dropped, unlike Umeng,
 * which stores them as well.
 */
public class PlatformConfig {

    private static String weixinId;
    private static String qqZoneId;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
    }

    static boolean isConfigured(SHARE_MEDIA platform) {
        return !TextUtils.isEmpty(platform == SHARE_MEDIA.QQ ? qqZoneId : weixinId);
    }
}
