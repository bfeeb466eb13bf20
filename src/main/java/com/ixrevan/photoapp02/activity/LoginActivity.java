/*
 * Offers the login choices: registration, account login, and third-party login through
 * loginManager. Account and third-party login are refused until the agreement box is ticked. A
 * successful third-party login passes the avatar, nickname and an id to wxLogin(), which records
 * the login kind in the stored config and posts it to the server. On success it stores the
 * returned user and token before opening the main screen. The loading dialog is shown before a
 * third-party attempt and dismissed on every outcome.
 */
package com.ixrevan.photoapp02.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseFullActivity;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.constant.Constant;
import com.ixrevan.photoapp02.database.action.ConfigSettingAction;
import com.ixrevan.photoapp02.database.action.UserAction;
import com.ixrevan.photoapp02.database.entity.ConfigSetting;
import com.ixrevan.photoapp02.database.entity.UserDB;
import com.ixrevan.photoapp02.dialog.LoadingDialog;
import com.ixrevan.photoapp02.dialog.UserAgreementDialog;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.Login;
import com.ixrevan.photoapp02.utils.CommonUtils;
import com.umeng.commonsdk.UMConfigure;
import com.welrovel.share.login.Callback;
import com.welrovel.share.login.LoginManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 登录界面
 */

public class LoginActivity extends BaseFullActivity {

    @BindView(R.id.check_icon)
    ImageView checkIcon;
    @BindView(R.id.user_agreement)
    TextView userAgreement;
    /**
     * Starts false on every creation and changes only in checkIcon(), which keeps it, the icon and
     * the stored setting in step.
     */
    private boolean agreeUserAgreement;

    private LoginManager loginManager;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        loginManager = new LoginManager();
        // Built once and reused for every login attempt on this screen.
        loadingDialog = new LoadingDialog(this).builder().setMsg("正在登录...");
        initView();
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    private void initView() {
        SpannableString spannableString = new SpannableString(userAgreement.getText());
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityUtils.startActivity(UserAgreementActivity.class);
            }
        };
        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityUtils.startActivity(PrivacyPolicyActivity.class);
            }
        };
        // The spans use the fixed character ranges [6,12) and [13,19) of the layout text, so they
        // must follow any change to that text. A text shorter than 19 characters makes setSpan
        // throw.
        spannableString.setSpan(userSpan, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(policySpan, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorLink)), 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorLink)), 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans react to touches; without it the text
        // would only be coloured.
        userAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        userAgreement.setText(spannableString);
    }

    private void initData() {
        // Shows the agreement dialog with empty callbacks, so neither button changes
        // agreeUserAgreement or the stored setting.
        UserAgreementDialog.getInstance()
                .setCallback(new UserAgreementDialog.Callback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm() {
                    }
                })
                .show(getSupportFragmentManager(), "userAgreement");
    }

    @OnClick(R.id.register_btn)
    void registerBtn() {
        ActivityUtils.startActivity(RegisterActivity.class);
    }

    @OnClick(R.id.login_account)
    void loginAccount() {
        // The same agreement guard comes first in every login entry point, before any dialog or
        // screen is opened.
        if (!agreeUserAgreement) {
            ToastUtils.showShort("请先阅读并同意《用户协议》和《隐私政策》");
            return;
        }
        ActivityUtils.startActivity(LoginByAccountActivity.class);
    }

    @OnClick(R.id.login_wechat)
    protected void loginWeChat() {
        if (!agreeUserAgreement) {
            ToastUtils.showShort("请先阅读并同意《用户协议》和《隐私政策》");
            return;
        }
        // The client app is checked before anything else; if it is missing, the loading dialog
        // never appears and only a toast is shown.
        if (AppUtils.isAppInstalled(Constant.WECHAT_PACKAGE_NAME)) {
            loadingDialog.show();
            loginManager.loginByWechat(this, new Callback() {
                @Override
                public void loginSuccess(Map<String, String> data) {
                    // The dialog stays up here, because wxLogin()'s request callbacks dismiss it.
                    wxLogin(3, data.get("profile_image_url"), data.get("screen_name"),
                            data.get("unionid"));
                }

                @Override
                public void cancel() {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("取消登录");
                }

                @Override
                public void failed(int platform_code) {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("登录失败：" + platform_code);
                }
            });
        } else {
            ToastUtils.showShort("没有检测到微信客户端");
        }
    }

    @OnClick(R.id.login_qq)
    protected void loginQq() {
        if (!agreeUserAgreement) {
            ToastUtils.showShort("请先阅读并同意《用户协议》和《隐私政策》");
            return;
        }
        if (AppUtils.isAppInstalled(Constant.QQ_PACKAGE_NAME)) {
            loadingDialog.show();
            loginManager.loginByQQ(this, new Callback() {
                @Override
                public void loginSuccess(Map<String, String> data) {
                    // This path sends type 2 with the openid in place of the unionid.
                    wxLogin(2, data.get("profile_image_url"), data.get("screen_name"), data
                            .get("openid"));
                }

                @Override
                public void cancel() {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("取消登录");
                }

                @Override
                public void failed(int platform_code) {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("登录失败：" + platform_code);
                }
            });
        } else {
            ToastUtils.showShort("没有检测到QQ客户端");
        }
    }

    @OnClick(R.id.check_icon)
    protected void checkIcon() {
        // Each toggle writes the setting at once, so the same value is what InitActivity's
        // agreement check reads on the next launch.
        if (agreeUserAgreement) {
            agreeUserAgreement = false;
            checkIcon.setImageResource(R.mipmap.btn_gouxuan_nor);
            ConfigSettingAction.disAgreeUserAgreement();
        } else {
            agreeUserAgreement = true;
            checkIcon.setImageResource(R.mipmap.btn_gouxuan_sel);
            ConfigSettingAction.agreeUserAgreement();
        }
    }

    // type: 2 = QQ, 3 = WeChat
    private void wxLogin(int type, String avatar, String nickname, String token) {
        ConfigSetting configSetting = ConfigSettingAction.getConfigSetting();
        // Clearing phone and password here, and nulling the other platform's token below, leaves
        // only the current third-party id in the stored config.
        configSetting.setPhone(null);
        configSetting.setPassword(null);

        Map<String, Object> map = new HashMap<>();
        map.put("loginType", type);
        //图片链接是编码后的值，需要解码
        map.put("avatar", EncodeUtils.urlDecode(avatar));
        map.put("nickname", EncodeUtils.urlDecode(nickname));
        map.put("originate", CommonUtils.getCHANNEL(this));
        if (type == 2) {
            configSetting.setQqToken(token);
            configSetting.setWechatToken(null);
            map.put("qqOpenid", token);
        } else {
            configSetting.setQqToken(null);
            configSetting.setWechatToken(token);
            map.put("wxUnionid", token);
        }
        // The config is saved before the request, so the stored ids change even when the server
        // login then fails.
        configSetting.save();

        HttpManager.getInstance()
                .wxLogin(map, new retrofit2.Callback<Login>() {
                    @Override
                    public void onResponse(Call<Login> call, Response<Login> response) {
                        loadingDialog.dismiss();
                        if (response.body() != null && response.body().isSuccess()) {
                            // The user is written to the database and passed to MyApplication,
                            // along with the token, before MainActivity starts, so both are in
                            // place when it opens.
                            UserDB userDB = UserAction.userBeanToDB(response.body().getData()
                                                                            .getUser());
                            UserAction.saveUser(userDB);
                            MyApplication.getInstance().setUser(userDB);
                            MyApplication.getInstance().setToken(response.body().getData().getToken());
                            ActivityUtils.startActivity(MainActivity.class);
                        } else {
                            ToastUtils.showShort("登录失败" + response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<Login> call, Throwable t) {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("登录失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, so loginManager can finish a third-party flow that this
        // activity started.
        loginManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }
}
