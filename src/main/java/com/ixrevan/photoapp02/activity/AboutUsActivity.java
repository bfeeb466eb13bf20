/*
 * Shows the installed version of the app. The toolbar base class takes the title, icon, right text
 * and layout from the overrides below, and onCreate fills the version view.
 */
package com.ixrevan.photoapp02.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity;

/**
 * 关于我们: the app's name and installed version.
 */
public class AboutUsActivity extends BaseToolBarActivity {

    @BindView(R.id.version)
    TextView version;

    @Override
    protected String setTitle() {
        return "关于我们";
    }

    @Override
    protected int setIcon() {
        return 0;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up R.id.version and throws if it is missing, so it has to run
        // after super.onCreate has given the screen its layout.
        ButterKnife.bind(this);
        // For a version name of 1.2.0 the text reads 版本号：v1.2.0.
        version.setText("版本号：v" + AppUtils.getAppVersionName());
    }
}
