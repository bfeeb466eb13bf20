/*
 * Both public sign-ins go through login with their platform. login asks UMShareAPI for the
 * platform's profile and, on completion, renames the SDK's keys to the ones Callback documents
 * before handing them over. An error passes on only the SDK's code.
 */
package com.welrovel.share.login;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat and QQ sign-in through the share SDK; hands the platform's profile on to the Callback.
 */
public class LoginManager {

   public void loginByWechat(Activity activity, Callback callback) {
      login(activity, SHARE_MEDIA.WEIXIN, callback);
   }

   public void loginByQQ(Activity activity, Callback callback) {
      login(activity, SHARE_MEDIA.QQ, callback);
   }

   // The platform's sign-in screen answers through the calling activity.
   public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
      UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
   }

   private void login(Activity activity, SHARE_MEDIA platform, Callback callback) {
      UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
         @Override
         public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A new map with four keys: name becomes screen_name and iconurl becomes
            // profile_image_url; a key the platform did not send is stored as null.
            Map<String, String> user = new HashMap<>();
            user.put("openid", data.get("openid"));
            user.put("unionid", data.get("unionid"));
            user.put("screen_name", data.get("name"));
            user.put("profile_image_url", data.get("iconurl"));
            callback.loginSuccess(user);
         }

         @Override
         public void onError(SHARE_MEDIA platform, int code, Throwable t) {
            // Only the code is passed on; the throwable itself is dropped.
            callback.failed(code);
         }

         @Override
         public void onCancel(SHARE_MEDIA platform, int action) {
            callback.cancel();
         }
      });
   }
}
