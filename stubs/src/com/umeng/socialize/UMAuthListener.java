/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): the answer to a sign-in. Runs on the main
 * thread.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    /** data: uid, openid, unionid, name, iconurl. */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    /** code: UMShareAPI.CODE_NOT_INSTALL or UMShareAPI.CODE_AUTH_FAILED. */
    void onError(SHARE_MEDIA platform, int code, Throwable t);

    /** The screen that asked left before the sign-in finished. */
    void onCancel(SHARE_MEDIA platform, int action);
}
