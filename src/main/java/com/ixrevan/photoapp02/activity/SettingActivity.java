/*
 * Settings screen for the signed-in user. onCreate shows the change-password row only when the
 * current user has a phone number, and most rows simply open another screen. Version checking asks
 * the server for the latest version, compares it with the installed version code and offers a
 * download link in a dialog. Account deletion asks for confirmation, calls the server, and on
 * success clears the stored and in-memory user before leaving only the login screen open. Server
 * outcomes are reported through toasts or dialogs.
 */
package com.ixrevan.photoapp02.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.database.action.UserAction;
import com.ixrevan.photoapp02.dialog.CommonTipDialog;
import com.ixrevan.photoapp02.dialog.NewVersionDialog;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.Common;
import com.ixrevan.photoapp02.http.entity.Version;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends BaseToolBarActivity {
    @BindView(R.id.change_password)
    RelativeLayout changePassword;

    @Override
    protected String setTitle() {
        return "设置";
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
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // TextUtils.isEmpty is true for both null and "", so a user with no phone number does not
        // see the row.
        if (TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getTel())) {
            changePassword.setVisibility(View.GONE);
        } else {
            changePassword.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.change_password)
    void changePassword() {
        ActivityUtils.startActivity(ModifyPasswordActivity.class);
    }

    @OnClick(R.id.user_agreement)
    void userAgreement() {
        ActivityUtils.startActivity(UserAgreementActivity.class);
    }

    @OnClick(R.id.privacy_policy)
    void privacyPolicy() {
        ActivityUtils.startActivity(PrivacyPolicyActivity.class);
    }

    @OnClick(R.id.check_version)
    void checkVersion() {
        // Each tap calls getNewVersion, which sends its own request.
        getNewVersion();
    }

    @OnClick(R.id.about_us)
    void aboutUs() {
        ActivityUtils.startActivity(AboutUsActivity.class);
    }

    @OnClick(R.id.cancellation)
    void cancellation() {
        // The deletion request is sent only from the dialog's confirm callback; cancel does
        // nothing.
        CommonTipDialog.getInstance("提示", "注销账号后将清除账号的所有信息，是否确认注销？")
                .setCallback(new CommonTipDialog.Callback() {
                    @Override
                    public void confirm() {
                        Map<String, Object> values = new HashMap<>();
                        // The request carries just the current user id under "userId".
                        values.put("userId", MyApplication.getInstance().getUserId_2());
                        HttpManager.getInstance().delAppUser(values, new Callback<Common>() {
                            @Override
                            public void onResponse(Call<Common> call, Response<Common> response) {
                                // Retrofit leaves body() null for a non-2xx reply, so both that
                                // and a false isSuccess end in the failure toast.
                                if (null != response.body() && response.body().isSuccess()) {
                                    // Clears the persisted user, then the in-memory one, then
                                    // opens login and finishes every other activity, which closes
                                    // this screen and the rest of the signed-in stack.
                                    UserAction.clearUser();
                                    MyApplication.getInstance().setUser(null);
                                    ActivityUtils.startActivity(LoginActivity.class);
                                    ActivityUtils.finishOtherActivities(LoginActivity.class);
                                } else {
                                    ToastUtils.showShort("注销账号失败");
                                }
                            }

                            @Override
                            public void onFailure(Call<Common> call, Throwable t) {
                                // A network or conversion failure shows the same message as a
                                // refused deletion.
                                ToastUtils.showShort("注销账号失败");
                            }
                        });
                    }

                    @Override
                    public void cancel() {

                    }
                })
                .show(getSupportFragmentManager(), "cancellation");
    }

    private void getNewVersion() {
        HttpManager.getInstance().getNewVersion(new Callback<Version>() {
            @Override
            public void onResponse(Call<Version> call, Response<Version> response) {
                if (null != response.body() && response.body().isSuccess()) {

                    // VNo arrives as a string and is parsed before comparing; for example "12"
                    // against installed code 11 shows the dialog, while "11" or lower shows the
                    // already-latest toast.
                    if (Integer.parseInt(response.body().getData().getVNo()) > AppUtils.getAppVersionCode()) {
                        // The dialog shows the server's VRemark text.
                        NewVersionDialog.getInstance(response.body().getData().getVRemark())
                                .setCallback(new NewVersionDialog.Callback() {
                                    @Override
                                    public void confirm() {
                                        // The listener reads the captured response again when the
                                        // user confirms; with an empty or null URL the confirm tap
                                        // does nothing.
                                        if (!TextUtils.isEmpty(response.body().getData().getUrl())) {
                                            // ACTION_VIEW with the BROWSABLE category hands the
                                            // URL to whichever installed app handles such links.
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                            intent.setData(Uri.parse(response.body().getData().getUrl()));
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                })
                                .show(getSupportFragmentManager(), "newVersion");
                    } else {
                        ToastUtils.showShort("当前已是最新版本");
                    }

                } else {
                    // Reached when the body is null or reports failure.
                    ToastUtils.showShort("版本检测失败");
                }
            }

            @Override
            public void onFailure(Call<Version> call, Throwable t) {
                ToastUtils.showShort("版本检测失败");
            }
        });
    }
}
