/*
 * Inherits Umeng's WeChat callback handling from WXCallbackActivity unchanged, adding no behavior
 * of its own.
 */
package com.ixrevan.photoapp02.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
	
}
