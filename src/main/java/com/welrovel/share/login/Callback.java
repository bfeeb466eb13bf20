/*
 * Receives the outcome of a sign-in started through LoginManager.
 */
package com.welrovel.share.login;

import java.util.Map;

/**
 * Outcome of a third-party sign-in.
 */
public interface Callback {
   //data: openid, unionid, screen_name, profile_image_url
   void loginSuccess(Map<String, String> data);

   /**
    * Reached from the SDK's onCancel in LoginManager.
    */
   void cancel();

   //platform_code: the share SDK's error code
   void failed(int platform_code);
}
