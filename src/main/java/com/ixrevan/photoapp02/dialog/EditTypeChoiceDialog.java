/*
 * Builds a bottom-anchored, full-width plain Dialog that offers four face edit types and
 * highlights the one currently in use. The constructor stores the context and the current type and
 * then immediately calls builder. builder inflates the layout, binds the views, runs initView and
 * configures the window. Tapping any option overwrites currentType and currentName, hands both to
 * the optional CompleteCallBack and dismisses the dialog; show only displays the dialog that was
 * already built.
 */
package com.ixrevan.photoapp02.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.FaceEditConfirmActivity;

public class EditTypeChoiceDialog {
    @BindView(R.id.male_line_layout)
    RelativeLayout maleLineLayout;
    @BindView(R.id.female_line_layout)
    RelativeLayout femaleLineLayout;
    @BindView(R.id.old_line_layout)
    RelativeLayout oldLineLayout;
    @BindView(R.id.kid_line_layout)
    RelativeLayout kidLineLayout;
    @BindView(R.id.male)
    TextView male;
    @BindView(R.id.female)
    TextView female;
    @BindView(R.id.old)
    TextView old;
    @BindView(R.id.kid)
    TextView kid;

    private Context mContext;
    private Dialog mDialog;

    private CompleteCallBack mCompleteCallBack;
    private String currentType; // TO_KID 正常变小孩
    // TO_OLD 正常变老人
    // TO_FEMALE 男变女
    // TO_MALE 女变男
    private String currentName;

    /**
     * Returns this so the callback can be chained after the constructor. It can be set at any time
     * before a tap, because confirm reads it only then.
     */
    public EditTypeChoiceDialog setCompleteCallBack(CompleteCallBack mCompleteCallBack) {
        this.mCompleteCallBack = mCompleteCallBack;
        return this;
    }

    public EditTypeChoiceDialog(Context context, String currentType){
        this.mContext = context;
        this.currentType = currentType;
        // builder runs from the constructor, so currentType must already be assigned for initView
        // to pick the highlighted row.
        builder();
    }

    public EditTypeChoiceDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit_type_choice, null);
        // Binding has to come before initView, which touches the bound rows and labels.
        ButterKnife.bind(this, view);
        initView();
        view.setMinimumWidth(ScreenUtils.getScreenWidth());
        mDialog = new Dialog(mContext, R.style.EditDialogStyle);
        mDialog.setContentView(view);

        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        // The width is set both as a minimum and in the layout params, so the content spans the
        // full screen width.
        view.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = mDialog.getWindow();
        // Gravity BOTTOM with x and y set to 0 pins the window to the bottom edge with no offset.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    private void confirm() {
        if (mCompleteCallBack != null) {
            // The callback runs before dismiss, so it receives the values that the handler which
            // just ran has set.
            mCompleteCallBack.complete(currentType, currentName);
        }
        mDialog.dismiss();
    }

    @OnClick(R.id.male_layout)
    void maleLayout() {
        // Each handler sets a FaceEditConfirmActivity type constant and its matching display name,
        // then confirms at once.
        currentType = FaceEditConfirmActivity.EDIT_TYPE_MALE;
        currentName = "女变男";
        confirm();
    }

    @OnClick(R.id.female_layout)
    void femaleLayout() {
        currentType = FaceEditConfirmActivity.EDIT_TYPE_FEMALE;
        currentName = "男变女";
        confirm();
    }


    @OnClick(R.id.old_layout)
    void oldLayout() {
        currentType = FaceEditConfirmActivity.EDIT_TYPE_OLD;
        currentName = "正常变老人";
        confirm();
    }

    @OnClick(R.id.kid_layout)
    void kidLayout() {
        currentType = FaceEditConfirmActivity.EDIT_TYPE_KID;
        currentName = "正常变小孩";
        confirm();
    }

    private void initView() {

        // Every row is first reset to hidden with the grey label color, so at most one row ends up
        // highlighted.
        maleLineLayout.setVisibility(View.GONE);
        femaleLineLayout.setVisibility(View.GONE);
        oldLineLayout.setVisibility(View.GONE);
        kidLineLayout.setVisibility(View.GONE);
        male.setTextColor(ContextCompat.getColor(mContext, R.color.blackAlpha25));
        female.setTextColor(ContextCompat.getColor(mContext, R.color.blackAlpha25));
        old.setTextColor(ContextCompat.getColor(mContext, R.color.blackAlpha25));
        kid.setTextColor(ContextCompat.getColor(mContext, R.color.blackAlpha25));
        // equals is called on the constant, so a null or unknown currentType matches no branch and
        // leaves all four rows unhighlighted. For example, EDIT_TYPE_OLD shows only the old row's
        // line and colors its label with colorPrimary.
        if (FaceEditConfirmActivity.EDIT_TYPE_KID.equals(currentType)) {
            kidLineLayout.setVisibility(View.VISIBLE);
            kid.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else if (FaceEditConfirmActivity.EDIT_TYPE_OLD.equals(currentType)) {
            oldLineLayout.setVisibility(View.VISIBLE);
            old.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else if (FaceEditConfirmActivity.EDIT_TYPE_FEMALE.equals(currentType)) {
            femaleLineLayout.setVisibility(View.VISIBLE);
            female.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else if (FaceEditConfirmActivity.EDIT_TYPE_MALE.equals(currentType)) {
            maleLineLayout.setVisibility(View.VISIBLE);
            male.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        }
    }

    public interface CompleteCallBack {
        void complete(String type, String name);
    }
}
