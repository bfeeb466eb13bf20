/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize). share() needs the platform's key
 * (PlatformConfig), its client app installed and a page with a link and a title; the outcome goes
 * to the listener on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Opens no platform share screen, unlike Umeng, which hands the page to the client app; here the
 * result is posted at once from the key, install and content checks alone.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        int code = UMShareAPI.get(activity).check(platform);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (code != 0) {
                listener.onError(platform, new IllegalStateException(UMShareAPI.message(code)));
            } else if (web == null || TextUtils.isEmpty(web.toUrl()) || TextUtils.isEmpty(web.getTitle())) {
                listener.onError(platform, new IllegalArgumentException("分享内容为空"));
            } else {
                listener.onResult(platform);
            }
        });
    }
}
