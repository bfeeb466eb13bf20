/*
 * Reads phone and password when submit is tapped, validates them in checkInput and only then sends
 * tel, passWord and the channel to register. On success it saves the phone login into the settings
 * row, clearing both third-party tokens. It stores the returned user in the database and in
 * MyApplication together with the token, then opens MainActivity. Every failure only shows a
 * toast, and the form keeps what was typed.
 */
package com.ixrevan.photoapp02.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.database.action.ConfigSettingAction;
import com.ixrevan.photoapp02.database.action.UserAction;
import com.ixrevan.photoapp02.database.entity.ConfigSetting;
import com.ixrevan.photoapp02.database.entity.UserDB;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.Login;
import com.ixrevan.photoapp02.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册: phone + password, checked as on the account login. A new account is signed in at once.
 * ForgetPasswordActivity reuses the form and the checks.
 */
public class RegisterActivity extends BaseToolBarActivity {

    EditText phoneNumber;
    EditText passwordEdit;

    @Override
    protected String setTitle() {
        return "注册";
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
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the toolbar's back button is bound (BaseToolBarActivity_ViewBinding).
        ButterKnife.bind(this);
        phoneNumber = findViewById(R.id.phone);
        passwordEdit = findViewById(R.id.password);
        // Both fields are read at tap time, so text corrected after a failed check is used on the
        // next tap.
        findViewById(R.id.submit).setOnClickListener(v -> {
            String phone = phoneNumber.getText().toString();
            String password = passwordEdit.getText().toString();
            if (checkInput(phone, password)) {
                submit(phone, password);
            }
        });
    }

    // The same rules and toasts as LoginByAccountActivity.loginBtn
    private boolean checkInput(String phone, String password) {
        // Checks run in order, and only the first failing one shows a toast. For the password
        // length, 7 characters fail, 8 and 30 pass, and 31 fails.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("手机号码不能为空");
        } else if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("手机号码错误");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("密码不能为空");
        } else if (!(password.length() >= 8 && password.length() <= 30)) {
            ToastUtils.showShort("请输入8-30位数的密码");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Protected, so a subclass can send the same checked values to another request while keeping
     * the click handling and checks.
     */
    protected void submit(String tel, String passWord) {
        Map<String, String> map = new HashMap<>();
        map.put("tel", tel);
        map.put("passWord", passWord);
        // The channel from CommonUtils.getCHANNEL is sent as the originate field.
        map.put("originate", CommonUtils.getCHANNEL(this));
        HttpManager.getInstance().register(map, new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // Stored as after a phone login, so the token is refreshed on the next start.
                    ConfigSetting configSetting = ConfigSettingAction.getConfigSetting();
                    configSetting.setPhone(tel);
                    configSetting.setPassword(passWord);
                    configSetting.setQqToken(null);
                    configSetting.setWechatToken(null);
                    configSetting.save();

                    // The user goes both to the database and to MyApplication; the token is set on
                    // MyApplication only, and the settings row's token field is not written here.
                    UserDB userDB = UserAction.userBeanToDB(response.body().getData().getUser());
                    UserAction.saveUser(userDB);
                    MyApplication.getInstance().setUser(userDB);
                    MyApplication.getInstance().setToken(response.body().getData().getToken());
                    ActivityUtils.startActivity(MainActivity.class);
                } else {
                    // Without a body, Retrofit's HTTP status message is appended instead of the
                    // server msg.
                    ToastUtils.showShort("注册失败" + (response.body() != null ? response.body().getMsg() : response.message()));
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                // Network and conversion errors append the exception's message.
                ToastUtils.showShort("注册失败" + t.getMessage());
            }
        });
    }
}
