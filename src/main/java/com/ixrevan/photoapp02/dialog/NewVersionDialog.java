/*
 * Shows an update prompt as a DialogFragment with one content text and refuse and update buttons.
 * getInstance puts the text in the arguments, onCreate reads it back, and onCreateView binds and
 * fills the view. onResume sizes the window each time the dialog resumes. Both buttons dismiss
 * first and then notify the optional Callback, and show and dismiss are overridden to commit and
 * dismiss with state loss allowed.
 */
package com.ixrevan.photoapp02.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.ixrevan.photoapp02.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class NewVersionDialog extends DialogFragment {
    @BindView(R.id.content)
    TextView content;

    private Callback callback;
    private String contentStr;
    public NewVersionDialog setCallback(Callback callback ){
        this.callback = callback;
        return this;
    }

    public static NewVersionDialog getInstance(String content) {
        NewVersionDialog dialog = new NewVersionDialog();
        Bundle args=new Bundle();
        args.putString("contentStr", content);
        dialog.setArguments(args);
        return dialog;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is assumed to be non-null, so the dialog must be created through
        // getInstance.
        contentStr = getArguments().getString("contentStr");
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_new_version, container, false);
        ButterKnife.bind(this, view);
        content.setText(contentStr);
        return view;
    }

    @Override
    public void onResume() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The width leaves a 60 dp margin and the height keeps a 1280:1688 ratio. For example, on
        // a 1080 px wide screen at density 3 the width is 1080 - 180 = 900, and the height is 900
        // * 1688 / 1280 = 1185 after integer division.
        params.width = ScreenUtils.getScreenWidth()- ConvertUtils.dp2px(60);
        params.height = (params.width * 1688)/1280;
        // This runs on every resume, so a rotation recomputes the size.
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    @OnClick(R.id.refuse)
    void refuse() {
        dismiss();
        if (callback != null) {
            callback.cancel();
        }
    }

    @OnClick(R.id.update)
    void  update() {
        // Both handlers dismiss before calling the callback, and a null callback just closes the
        // dialog.
        dismiss();
        if (callback != null) {
            callback.confirm();
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            Class c = Class.forName("androidx.fragment.app.DialogFragment");
            Constructor con = c.getConstructor();
            Object obj = con.newInstance();
            Field dismissed = c.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(obj,false);
            Field shownByMe = c.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(obj,false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fragment is added in its own transaction and committed with state loss allowed, so
        // showing it after onSaveInstanceState does not throw.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
    @Override
    public void dismiss() {
        // Routing dismiss to dismissAllowingStateLoss covers both the refuse and the update paths.
        dismissAllowingStateLoss();
    }

    public interface Callback {
        void confirm();
        void cancel();
    }
}
