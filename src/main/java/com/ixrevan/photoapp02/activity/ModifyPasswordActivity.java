/*
 * Changes the signed-in user's password. submit checks both fields locally and stops at the first
 * failed check with its own toast. modifyPassword then sends the user id and both passwords, and
 * on success saves the new password in ConfigSetting and closes the screen. A failed request keeps
 * the screen open with what was typed.
 */
package com.ixrevan.photoapp02.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.database.action.ConfigSettingAction;
import com.ixrevan.photoapp02.database.entity.ConfigSetting;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.Common;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改密码: old and new password with the rules of LoginByAccountActivity.
 */
public class ModifyPasswordActivity extends BaseToolBarActivity {

    @BindView(R.id.old_password)
    EditText oldPassword;
    @BindView(R.id.new_password)
    EditText newPassword;

    @Override
    protected String setTitle() {
        return "修改密码";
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
        return R.layout.activity_modify_password;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.submit)
    void submit() {
        String oldPassWord = oldPassword.getText().toString();
        String passWord = newPassword.getText().toString();
        if (TextUtils.isEmpty(oldPassWord)) {
            ToastUtils.showShort("原密码不能为空");
        } else if (TextUtils.isEmpty(passWord)) {
            ToastUtils.showShort("新密码不能为空");
        } else if (!(oldPassWord.length() >= 8 && oldPassWord.length() <= 30)
                || !(passWord.length() >= 8 && passWord.length() <= 30)) {
            ToastUtils.showShort("请输入8-30位数的密码");
        } else {
            modifyPassword(oldPassWord, passWord);
        }
    }

    private void modifyPassword(String oldPassWord, String passWord) {
        Map<String, String> map = new HashMap<>();
        // The user id comes from MyApplication.getUserId_2.
        map.put("userId", MyApplication.getInstance().getUserId_2());
        map.put("oldPassWord", oldPassWord);
        map.put("passWord", passWord);
        HttpManager.getInstance().modifyPassword(map, new Callback<Common>() {
            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // The stored password is what MyApplication signs in with to renew the token.
                    ConfigSetting configSetting = ConfigSettingAction.getConfigSetting();
                    // passWord is the method parameter, which is effectively final, so the
                    // callback saves exactly the value that was sent.
                    configSetting.setPassword(passWord);
                    configSetting.save();
                    ToastUtils.showShort("密码修改成功");
                    finish();
                } else {
                    // When the body is null, only the prefix is shown.
                    ToastUtils.showShort("修改密码失败" + (response.body() != null ? response.body().getMsg() : ""));
                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable t) {
                // A network failure shows only the prefix, without the throwable's message.
                ToastUtils.showShort("修改密码失败");
            }
        });
    }
}
