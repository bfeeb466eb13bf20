/*
 * Reuses RegisterActivity and replaces only its title, layout and submit, which receives the phone
 * and the new password. submit posts both to the forget-password endpoint. On success it saves the
 * phone in the config settings and returns to account login; any failure shows a toast and keeps
 * this screen open for another try.
 */
package com.ixrevan.photoapp02.activity;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp02.R;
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
 * 忘记密码: the register form and checks, setting a new password for the phone. On success the
 * account login opens again with the phone filled in.
 */
public class ForgetPasswordActivity extends RegisterActivity {

    @Override
    protected String setTitle() {
        return "忘记密码";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void submit(String tel, String passWord) {
        Map<String, String> map = new HashMap<>();
        map.put("tel", tel);
        map.put("passWord", passWord);
        // The request is asynchronous, and the screen stays usable until one of the two callbacks
        // runs.
        HttpManager.getInstance().forgetPassword(map, new Callback<Common>() {
            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    ToastUtils.showShort("密码重置成功");
                    // LoginByAccountActivity fills the phone from the settings.
                    ConfigSetting configSetting = ConfigSettingAction.getConfigSetting();
                    // Only the phone is saved here; the new password is not stored.
                    configSetting.setPhone(tel);
                    configSetting.save();
                    Intent intent = new Intent(ForgetPasswordActivity.this, LoginByAccountActivity.class);
                    // CLEAR_TOP closes the screens above an existing LoginByAccountActivity in the
                    // task, so the user lands back on it rather than on a second copy stacked
                    // above this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    // When no body could be read, the HTTP status message is appended instead of
                    // the server's msg.
                    ToastUtils.showShort("密码重置失败" + (response.body() != null ? response.body().getMsg() : response.message()));
                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable t) {
                ToastUtils.showShort("密码重置失败" + t.getMessage());
            }
        });
    }
}
