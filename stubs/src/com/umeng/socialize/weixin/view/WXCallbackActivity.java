/*
 * Stand-in for the Umeng share SDK's WeChat result screen (com.umeng.socialize.weixin.view). The
 * WeChat client would start it with the outcome of a sign-in or share; the stand-in answers those
 * itself, so there is nothing to hand on and the screen closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes at once without reading its intent, unlike Umeng's screen, which passes the
        // WeChat response on to the sign-in or share listener.
        finish();
    }
}
