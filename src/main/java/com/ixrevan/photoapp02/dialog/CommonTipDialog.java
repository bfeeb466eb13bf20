/*
 * Shows a titled confirm/cancel prompt as a DialogFragment. getInstance packs the title and
 * content into the arguments Bundle, onCreate reads them back, and onCreateView inflates the
 * layout, binds the views through ButterKnife and fills in both texts. Each button dismisses the
 * dialog and then reports the choice to an optional Callback, which is kept only in a field set by
 * setCallback and not in the arguments.
 */
package com.ixrevan.photoapp02.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrevan.photoapp02.R;

public class CommonTipDialog extends DialogFragment {
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.title)
    TextView title;

    private Callback callback;
    String titleStr;
    String contentStr;

    public CommonTipDialog setCallback(Callback callback ) {
        this.callback = callback;
        return this;
    }

    public static CommonTipDialog getInstance(String title, String content) {
        CommonTipDialog dialog = new CommonTipDialog();
        Bundle args=new Bundle();
        args.putString("title", title);
        args.putString("content",content);
        dialog.setArguments(args);

        return dialog;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are expected to come from getInstance; a dialog built with the bare
        // constructor has no Bundle and fails here.
        Bundle bundle = getArguments();
        titleStr = bundle.getString("title");
        contentStr = bundle.getString("content");
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common_tip, container, false);
        // Binding must run before the setText calls, because content and title stay null until
        // then.
        ButterKnife.bind(this, view);
        content.setText(contentStr);
        title.setText(titleStr);
        return view;
    }

    @OnClick(R.id.cancel)
    void cancel(){
        dismiss();
        if (callback != null) {
            callback.cancel();
        }
    }

    @OnClick(R.id.confirm)
    void confirm() {
        dismiss();
        if (callback != null) {
            callback.confirm();
        }
    }

    public interface Callback {
        void confirm();
        void cancel();
    }
}
