/*
 * A DialogFragment that shows the title and content of a Share response and offers three share
 * targets. setShare must be called before the view is built, because onCreateView and share() read
 * the stored data. Each platform button calls ShareManager.shareWeb with the title, content and
 * url and closes the dialog at once. The result arrives later as a toast.
 */
package com.ixrevan.photoapp02.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.http.entity.Share;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welrovel.share.ShareManager;

/**
 * Shows the share content from the server and shares it to the chosen platform.
 */
public class ShareDialog extends DialogFragment {

    /**
     * Only the data part of the Share is kept, in a plain field rather than in the arguments
     * Bundle.
     */
    private Share.DataBean share;

    public static ShareDialog getInstance() {
        return new ShareDialog();
    }

    public ShareDialog setShare(Share share) {
        // getData() is called here, so a null Share fails at this call, not later.
        this.share = share.getData();
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is created, so the dialog has no title
        // bar.
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        ((TextView) view.findViewById(R.id.share_title)).setText(share.getTitle());
        ((TextView) view.findViewById(R.id.share_content)).setText(share.getContent());
        view.findViewById(R.id.share_wechat).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN));
        view.findViewById(R.id.share_moments).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN_CIRCLE));
        view.findViewById(R.id.share_qq).setOnClickListener(v -> share(SHARE_MEDIA.QQ));
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    private void share(SHARE_MEDIA platform) {
        // requireActivity throws if the fragment is no longer attached; the result toasts use
        // ToastUtils, so they do not need this fragment to still be shown after the dismiss below.
        ShareManager.getInstance().shareWeb(requireActivity(), platform, share.getTitle(), share.getContent(),
                share.getUrl(), new ShareManager.Callback() {
                    @Override
                    public void success() {
                        ToastUtils.showShort("分享成功");
                    }

                    @Override
                    public void failed(String msg) {
                        ToastUtils.showShort("分享失败：" + msg);
                    }
                });
        dismiss();
    }
}
