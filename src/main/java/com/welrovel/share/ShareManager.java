/*
 * Wraps one share: shareWeb builds a UMWeb from the title, description and url, sends it to the
 * given platform, and maps the SDK's result and error onto Callback.success and failed. The same
 * activity must also forward its activity results here.
 */
package com.welrovel.share;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web page to a platform through the share SDK.
 */
public class ShareManager {

   private static ShareManager shareManager;

   /**
    * Created on the first call; synchronized so that concurrent first calls still share one
    * instance.
    */
   public static synchronized ShareManager getInstance() {
      if (shareManager == null) {
         shareManager = new ShareManager();
      }
      return shareManager;
   }

   public void shareWeb(Activity activity, SHARE_MEDIA platform, String title, String description, String url,
                        Callback callback) {
      UMWeb web = new UMWeb(url);
      web.setTitle(title);
      web.setDescription(description);
      new ShareAction(activity)
            .setPlatform(platform)
            .withMedia(web)
            .setCallback(new UMShareListener() {
               @Override
               public void onResult(SHARE_MEDIA platform) {
                  callback.success();
               }

               @Override
               public void onError(SHARE_MEDIA platform, Throwable t) {
                  // failed receives the throwable's message, which can be null.
                  callback.failed(t.getMessage());
               }
            })
            .share();
   }

   // The platform's share screen answers through the calling activity.
   public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
      // All three values are forwarded unchanged; the activity's own handling of other request
      // codes stays its own.
      UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
   }

   public interface Callback {
      void success();

      void failed(String msg);
   }
}
