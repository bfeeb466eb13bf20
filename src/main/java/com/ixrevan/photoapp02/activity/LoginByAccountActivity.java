/*
 * Runs the phone-number and password login screen. onCreate binds the views and then turns two
 * ranges of the agreement text into links. It also fills the phone field from the stored config
 * setting. A tap on the login button checks the input in a fixed order and only then sends it to
 * the server. When the server accepts it, the credentials are saved to the config setting, the
 * returned user is stored in the database and in MyApplication with the token, and the main screen
 * opens. Any rejection or network failure only shows a toast.
 */
package com.ixrevan.photoapp02.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The title, icon and right-hand text that the BaseToolBarActivity hooks return set up the shared
 * toolbar, and no icon or right text is given here.
 */
public class LoginByAccountActivity extends BaseToolBarActivity {

    @BindView(R.id.user_agreement)
    TextView userAgreement;
    @BindView(R.id.phone)
    EditText phoneNumber;
    @BindView(R.id.password)
    EditText passwordEdit;

    @Override
    protected String setTitle() {
        return "账号登录";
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
        return R.layout.activity_login_by_account;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before initView, because initView reads userAgreement and
        // phoneNumber.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The spans use fixed character offsets 7–13 and 14–20 into the layout's text. That text
        // must therefore be at least 20 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        SpannableString spannableString = new SpannableString(userAgreement.getText());
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityUtils.startActivity(UserAgreementActivity.class);
            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityUtils.startActivity(PrivacyPolicyActivity.class);
            }
        }, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour spans cover exactly the same ranges as the two clickable spans, so only the
        // linked words are tinted.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorLink)), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorLink)), 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod a TextView does not pass touches to ClickableSpans, and the
        // links would do nothing.
        userAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        userAgreement.setText(spannableString);
        ConfigSetting configSetting = ConfigSettingAction.getConfigSetting();
        // Pre-fills the number saved by the last successful login.
        phoneNumber.setText(configSetting.getPhone());
    }

    @OnClick(R.id.login_btn)
    protected void loginBtn(){
        String phone = phoneNumber.getText().toString();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showShort("手机号码不能为空");
        } else {
            if (!RegexUtils.isMobileSimple(phone)) {
                ToastUtils.showShort("手机号码错误");
            } else {
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort("密码不能为空");
                } else if (!(password.length() >= 8 && password.length() <= 30)){
                    ToastUtils.showShort("请输入8-30位数的密码");
                } else {
                    login(phone, password);
                }
            }
        }
    }
    @OnClick(R.id.register)
    protected void register(){
        ActivityUtils.startActivity(RegisterActivity.class);
    }
    @OnClick(R.id.forget_password)
    protected void forgetPassword(){
        ActivityUtils.startActivity(ForgetPasswordActivity.class);
    }

    private void login(String tel, String passWord){
        // The keys "passWord" and "tel" are the form field names that telLogin sends.
        Map<String, String> map = new HashMap<>();
        map.put("passWord", passWord);
        map.put("tel", tel);
        HttpManager.getInstance().telLogin(map, new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                // A missing body counts as a failure just as a body with success false does.
                // Either way nothing is saved.
                if (response.body() != null && response.body().isSuccess()) {
                    // Stored once the server has taken them: MyApplication signs in with them to renew the token.
                    ConfigSetting configSetting = ConfigSettingAction.getConfigSetting();
                    configSetting.setPhone(tel);
                    configSetting.setPassword(passWord);
                    // Clearing the QQ and WeChat tokens leaves phone login as the only stored way
                    // to sign in.
                    configSetting.setQqToken(null);
                    configSetting.setWechatToken(null);
                    configSetting.save();

                    // The user is written to the database before it is set in MyApplication, and
                    // the token is set before the main screen starts.
                    UserDB userDB = UserAction.userBeanToDB(response.body().getData().getUser());
                    UserAction.saveUser(userDB);
                    MyApplication.getInstance().setUser(userDB);
                    MyApplication.getInstance().setToken(response.body().getData().getToken());
                    ActivityUtils.startActivity(MainActivity.class);
                } else {
                    // response.message() is the HTTP status text, not any message from the
                    // server's body.
                    ToastUtils.showShort("登录失败" + response.message());
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                ToastUtils.showShort("登录失败" + t.getMessage());
            }
        });
    }
}
