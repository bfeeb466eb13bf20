/*
 * Gates a paid job on the server's count of repairs left. getVip sends the signed-in user's id
 * from MyApplication to HttpManager.getAppUser. The reply then leads to one of three outcomes: the
 * caller's Runnable runs, a confirm dialog offers OpenVipActivity, or a toast says the user could
 * not be read. Nothing is cached, so every call makes one request, and the job starts only after
 * the reply has arrived.
 */
package com.ixrevan.photoapp02.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp02.activity.OpenVipActivity;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.dialog.CommonTipDialog;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.AppUser;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Repair check before a paid job: asks the server for the signed-in user and runs the job only
 * while repairs are left; otherwise it offers to open the VIP screen.
 */
public class TipManager {
    /**
     * Created lazily on the first getInstance; the synchronized getter keeps two threads from each
     * creating one.
     */
    private static TipManager instance;

    public static synchronized TipManager getInstance() {
        if (instance == null) {
            instance = new TipManager();
        }
        return instance;
    }

    /**
     * Runs callback (on the main thread) only when the server reports rest times above 0.
     */
    public void getVip(FragmentManager fragmentManager, Runnable callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", MyApplication.getInstance().getUserId_2());
        HttpManager.getInstance().getAppUser(params, new Callback<AppUser>() {
            @Override
            public void onResponse(@NonNull Call<AppUser> call, @NonNull Response<AppUser> response) {
                // A missing body, a failed result and absent data all count as a failed read and
                // get the same toast as a network failure in onFailure.
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    // A count of 1 still runs the job; 0 or a negative value shows the dialog
                    // instead.
                    if (getRestTimes(response.body().getData()) > 0) {
                        callback.run();
                    } else {
                        // The dialog asks whether to go and open a membership now that the repairs
                        // are used up. It is shown with the caller's fragmentManager under the tag
                        // "vip". cancel does nothing, so declining leaves the job unrun.
                        CommonTipDialog.getInstance("提示", "您的修复次数已用完，开通会员后即可继续使用，是否前往开通？")
                                .setCallback(new CommonTipDialog.Callback() {
                                    @Override
                                    public void confirm() {
                                        ActivityUtils.startActivity(OpenVipActivity.class);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                })
                                .show(fragmentManager, "vip");
                    }
                } else {
                    ToastUtils.showShort("获取用户信息失败");
                }
            }

            @Override
            public void onFailure(@NonNull Call<AppUser> call, @NonNull Throwable t) {
                ToastUtils.showShort("获取用户信息失败");
            }
        });
    }

    // An empty or unreadable value counts as none left.
    private static int getRestTimes(AppUser.DataBean dataBean) {
        String restTimes = dataBean.getRestTimes();
        if (TextUtils.isEmpty(restTimes)) {
            return 0;
        }
        try {
            // trim lets " 3 " parse as 3; a value such as "3.0", or one beyond int range, throws
            // and falls through to 0.
            return Integer.parseInt(restTimes.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
