/*
 * Wraps a plain Dialog that shows a loading text with animated jumping dots. The constructor
 * builds the dialog at once, and setMsg swaps the text. show and dismiss guard against showing the
 * dialog twice, showing it for a finishing Activity, or dismissing it when it is not on screen.
 */
package com.ixrevan.photoapp02.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.ixrevan.photoapp02.R;

import net.frakbot.jumpingbeans.JumpingBeans;

public class LoadingDialog {
    private Dialog mDialog;
    private Context mContext;
    private TextView mLoadingText;

    public LoadingDialog(Context context){
        this.mContext = context;
        builder();
    }

    public LoadingDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
        mLoadingText = view.findViewById(R.id.loading_text);
        mLoadingText.setText(R.string.loading_default_msg);
        JumpingBeans.with(mLoadingText).appendJumpingDots().build();

        mDialog = new Dialog(mContext, R.style.LoadingDialogStyle);
        //使得点击对话框外部不消失对话框
        mDialog.setCanceledOnTouchOutside(false);
        //设置对话框是否可以取消
        mDialog.setCancelable(true);
        mDialog.setContentView(view);
        // The layout params are set after setContentView and fix the content at 220 by 160 dp,
        // converted to pixels for the current density.
        view.setLayoutParams(new FrameLayout.LayoutParams(ConvertUtils.dp2px(220), ConvertUtils.dp2px(160)));
        return this;
    }

    public LoadingDialog setMsg(String msg) {
        // Only an exactly empty string falls back to the default message; any other value,
        // including whitespace, is shown as given.
        if ("".equals(msg)) {
            mLoadingText.setText(R.string.loading_default_msg);
        } else {
            mLoadingText.setText(msg);
        }
        // The new text gets its jumping dots again.
        JumpingBeans.with(mLoadingText).appendJumpingDots().build();
        return this;
    }

    public void show() {
        // The context passed to the constructor must be an Activity, or this cast throws.
        if (!((Activity) mContext).isFinishing()) {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }
}
