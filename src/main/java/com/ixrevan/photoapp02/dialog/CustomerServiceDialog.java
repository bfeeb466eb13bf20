/*
 * Shows a contact dialog with a WeChat id and a phone number that the user can copy by
 * long-pressing either one. getInstance stores both values and a phoneStatus flag in the
 * arguments, and onCreate reads them back. onCreateView binds the views, prefixes the labels and
 * decides whether the phone row is shown. show and dismiss are overridden to commit and dismiss
 * with state loss allowed, so the dialog can be opened or closed after the host has saved its
 * state.
 */
package com.ixrevan.photoapp02.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp02.R;

import java.lang.reflect.Field;

public class CustomerServiceDialog extends DialogFragment {
    @BindView(R.id.wechat_number)
    TextView wechatNumber;
    @BindView(R.id.phone_number)
    TextView phoneNumber;

    String wechat, phone;
    private int phoneStatus;

    public static CustomerServiceDialog getInstance(String wechat, String phone,int phoneStatus) {
        CustomerServiceDialog dialog = new CustomerServiceDialog();
        Bundle args=new Bundle();
        args.putString("wechat", wechat);
        args.putString("phone", phone);
        args.putInt("phoneStatus", phoneStatus);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        wechat = bundle.getString("wechat");
        phone = bundle.getString("phone");
        // getInt yields 0 when the key is absent, and 0 hides the phone row below.
        phoneStatus = bundle.getInt("phoneStatus");
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_custom_service, container, false);
        ButterKnife.bind(this, view);
        wechatNumber.setText("微信号："+wechat);
        phoneNumber.setText("手机号："+phone);
        // Only the value 1 shows the phone number; 0 or any other value removes it from the layout
        // with GONE.
        if (phoneStatus == 1) {
            phoneNumber.setVisibility(View.VISIBLE);
        }else {
            phoneNumber.setVisibility(View.GONE);
        }
        return view;
    }

    @OnClick(R.id.close)
    void close() {
        dismiss();
    }

    @OnLongClick(R.id.wechat_number)
    boolean wechatNumber() {
        ToastUtils.showShort("微信号已复制");
        // The toast is shown before the copy, and the bare id, without the label prefix, is what
        // goes to the clipboard.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("preWx", wechat);
        clipboard.setPrimaryClip(clipData);
        // Returning true consumes the long-press, so no click follows it.
        return true;
    }
    @OnLongClick(R.id.phone_number)
    boolean phoneNumber() {
        ToastUtils.showShort("手机号已复制");
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("preWx", phone);
        clipboard.setPrimaryClip(clipData);
        return true;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            Class c = Class.forName("androidx.fragment.app.DialogFragment");
            // The flags are reset on this dialog itself before it is added.
            Field dismissed = c.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this,false);
            Field shownByMe = c.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this,false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fragment is added directly instead of through super.show, and
        // commitAllowingStateLoss lets this run even after onSaveInstanceState.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
    @Override
    public void dismiss() {
        // close and every other dismiss call go through the state-loss-tolerant variant.
        dismissAllowingStateLoss();
    }
}
