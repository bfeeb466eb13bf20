/*
 * Callback pair for a share's outcome: failure carries a message, success carries nothing.
 */
package com.ixrevan.photoapp02.wxapi;

public interface WeixinCallback {
	//分享成功回调
	void success();
	//分享失败回调
	void failed(String msg); 
}
