/*
 * Builds a non-cancelable CommonTipDialog whose arguments carry the title and the statement text.
 * In onCreateView it relabels the two buttons and turns both bracketed document names in the
 * inherited contentStr into colored links. Each link starts its activity, and LinkMovementMethod
 * on content is what makes the spans react to taps.
 */
package com.ixrevan.photoapp02.dialog;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.PrivacyPolicyActivity;
import com.ixrevan.photoapp02.activity.UserAgreementActivity;

/**
 * 隐私协议声明：a CommonTipDialog whose text links to the agreement and privacy pages. Refuse calls
 * Callback.cancel, agree calls Callback.confirm; back and outside taps do not close it.
 */
public class UserAgreementDialog extends CommonTipDialog {

    /**
     * These exact strings are inserted into the text in getInstance and found there again by
     * setLink. If one is changed in only one place, indexOf returns -1 and setSpan throws.
     */
    private static final String USER_AGREEMENT = "《用户协议》";
    private static final String PRIVACY_POLICY = "《隐私政策》";

    public static UserAgreementDialog getInstance() {
        UserAgreementDialog dialog = new UserAgreementDialog();
        Bundle args = new Bundle();
        args.putString("title", "用户协议和隐私政策");
        args.putString("content", "欢迎使用！我们非常重视您的个人信息和隐私保护。在使用前，请您仔细阅读"
                + USER_AGREEMENT + "和" + PRIVACY_POLICY
                + "，了解我们如何收集、使用和保护您的个人信息。\n点击“同意”即表示您已阅读并同意上述协议；点击“不同意”将退出应用。");
        dialog.setArguments(args);
        dialog.setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is built first; the button texts and content are changed on top of it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) view.findViewById(R.id.cancel)).setText("不同意");
        ((TextView) view.findViewById(R.id.confirm)).setText("同意");

        // One SpannableString carries both links and is set on content only once, at the end.
        SpannableString spannableString = new SpannableString(contentStr);
        setLink(spannableString, USER_AGREEMENT, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityUtils.startActivity(UserAgreementActivity.class);
            }
        });
        setLink(spannableString, PRIVACY_POLICY, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityUtils.startActivity(PrivacyPolicyActivity.class);
            }
        });
        content.setGravity(Gravity.START);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(spannableString);
        return view;
    }

    private void setLink(SpannableString spannableString, String link, ClickableSpan span) {
        // Only the first occurrence is linked. 《用户协议》 is 6 chars, so for a start index s the span
        // covers s up to s+6, with the end exclusive.
        int start = contentStr.indexOf(link);
        int end = start + link.length();
        spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color span covers the same range as the click span, so exactly the clickable text is
        // shown in the link color.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorLink)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
