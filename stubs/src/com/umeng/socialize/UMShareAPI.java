/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize). Sign-in needs the platform's key
 * (PlatformConfig) and its client app installed; then the platform answers, on the main thread, with
 * a stand-in profile of its own (ids and name derived from the platform, the system's default app
 * icon as avatar).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    public static final int CODE_AUTH_FAILED = 2002;
    public static final int CODE_NOT_INSTALL = 2008;
    static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /**
     * The profile is built locally from the platform's name (QQ gives qq_uid, qq_openid,
     * qq_unionid) with a fixed user name, unlike Umeng, which fetches the signed-in user's real
     * profile from the platform.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        int code = check(platform);
        main.post(() -> {
            if (code != 0) {
                listener.onError(platform, code, new IllegalStateException(message(code)));
            } else if (activity.isFinishing()) {
                listener.onCancel(platform, ACTION_GET_PROFILE);
            } else {
                String name = platform.name().toLowerCase();
                Map<String, String> data = new HashMap<>();
                data.put("uid", name + "_uid");
                data.put("openid", name + "_openid");
                data.put("unionid", name + "_unionid");
                data.put("name", platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户");
                data.put("iconurl", "android.resource://android/drawable/sym_def_app_icon");
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    /** The real SDK hands the platform screen's result on here; the stand-in opens no such screen. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** 0 when the platform can be used, else the error code. */
    int check(SHARE_MEDIA platform) {
        if (!PlatformConfig.isConfigured(platform)) {
            return CODE_AUTH_FAILED;
        }
        try {
            context.getPackageManager().getPackageInfo(platform.getClientPackage(), 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return CODE_NOT_INSTALL;
        }
    }

    static String message(int code) {
        return code == CODE_NOT_INSTALL ? "没有安装应用" : "平台未配置";
    }
}
