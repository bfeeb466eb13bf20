/*
 * Shows the three repair types as rows in a full-width dialog at the bottom of the screen and
 * reports the tapped row through EditTypeChoiceDialog.CompleteCallBack. TYPES, NAMES and ROW_IDS
 * are parallel arrays read with the same index. builder() creates mDialog and wires every row, and
 * show() only displays it.
 */
package com.ixrevan.photoapp02.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.ixrevan.photoapp02.R;

/**
 * Bottom sheet for picking the repair type, one per pipeline of PhotoDealManager. Same callback as
 * EditTypeChoiceDialog; use: new RepairTypeChoiceDialog(context, currentType).builder()
 * .setCompleteCallBack((type, name) -> ...).show().
 */
public class RepairTypeChoiceDialog {
    // PhotoDealManager.startFaceDeal
    public static final String TYPE_FACE = "FACE_DEAL";
    // PhotoDealManager.startPhotoDeal
    public static final String TYPE_PHOTO = "PHOTO_DEAL";
    // PhotoDealManager.startAliFaceDeal
    public static final String TYPE_ALI = "ALI_FACE_DEAL";

    /**
     * Index i of each array describes one row. For example, index 1 is TYPE_PHOTO, shown as 照片清晰化
     * in R.id.photo_layout. Adding a type needs an entry at the same position in all three arrays
     * and a matching row in the layout.
     */
    private static final String[] TYPES = {TYPE_FACE, TYPE_PHOTO, TYPE_ALI};
    private static final String[] NAMES = {"人脸修复", "照片清晰化", "人像增强"};
    private static final int[] ROW_IDS = {R.id.face_layout, R.id.photo_layout, R.id.ali_layout};

    private Context mContext;
    private Dialog mDialog;
    private EditTypeChoiceDialog.CompleteCallBack mCompleteCallBack;
    /**
     * May be null or an unknown code, in which case no row is highlighted.
     */
    private String currentType;

    public RepairTypeChoiceDialog(Context context, String currentType) {
        this.mContext = context;
        this.currentType = currentType;
    }

    /**
     * Optional; with no callback a tap just closes the dialog.
     */
    public RepairTypeChoiceDialog setCompleteCallBack(EditTypeChoiceDialog.CompleteCallBack mCompleteCallBack) {
        this.mCompleteCallBack = mCompleteCallBack;
        return this;
    }

    /**
     * Builds the dialog; call it before show(). The current type's row is marked.
     */
    public RepairTypeChoiceDialog builder() {
        // Inflated without a parent, so the layout's root params are not applied and are set by
        // hand further down.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_repair_type_choice, null);
        for (int i = 0; i < ROW_IDS.length; i++) {
            TextView row = view.findViewById(ROW_IDS[i]);
            boolean current = TYPES[i].equals(currentType);
            row.setText(NAMES[i]);
            row.setTextColor(ContextCompat.getColor(mContext, current ? R.color.colorPrimary : R.color.colorText));
            row.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // The index is copied into a final local because the lambda cannot capture the
            // changing loop variable i.
            final int index = i;
            // The callback runs before the dialog closes, with the type code and its name.
            row.setOnClickListener(v -> {
                if (mCompleteCallBack != null) {
                    mCompleteCallBack.complete(TYPES[index], NAMES[index]);
                }
                mDialog.dismiss();
            });
        }
        view.setMinimumWidth(ScreenUtils.getScreenWidth());
        mDialog = new Dialog(mContext, R.style.EditDialogStyle);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        // The width is fixed to the screen and the height wraps the rows; together with the bottom
        // gravity this makes a full-width sheet.
        view.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public void show() {
        // mDialog exists only after builder(), so calling show() first throws a
        // NullPointerException.
        mDialog.show();
    }
}
