package com.ixrevan.photoapp02;

import static com.ixrevan.photoapp02.JobSupport.click;
import static com.ixrevan.photoapp02.JobSupport.row;
import static com.ixrevan.photoapp02.JobSupport.text;
import static com.ixrevan.photoapp02.JobSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrevan.photoapp02.activity.AboutUsActivity;
import com.ixrevan.photoapp02.activity.LoginActivity;
import com.ixrevan.photoapp02.activity.MainActivity;
import com.ixrevan.photoapp02.activity.ModifyPasswordActivity;
import com.ixrevan.photoapp02.activity.OpenVipActivity;
import com.ixrevan.photoapp02.activity.PayHistoryActivity;
import com.ixrevan.photoapp02.activity.PrivacyPolicyActivity;
import com.ixrevan.photoapp02.activity.SettingActivity;
import com.ixrevan.photoapp02.activity.UserAgreementActivity;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.database.action.UserAction;
import com.ixrevan.photoapp02.database.entity.UserDB;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.AppUser;
import com.ixrevan.photoapp02.http.entity.Login;
import com.ixrevan.photoapp02.http.entity.Version;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** Open VIP (with the unpaid-order rule), pay history, settings (with the version rule). */
@RunWith(RobolectricTestRunner.class)
public class VipSettingJobsTest {

    @Test
    public void openVipOrdersChosenPackageAndRepairsComeOnlyWhenPaid() {
        JobSupport.setUp();
        UserDB user = JobSupport.signIn(JobSupport.newPhone());
        ActivityController<OpenVipActivity> controller = Robolectric.buildActivity(OpenVipActivity.class).setup();
        OpenVipActivity vip = controller.get();
        RecyclerView packages = vip.findViewById(R.id.vip_type_list);
        JobSupport.await(() -> packages.getAdapter().getItemCount() == 3);
        assertEquals("体验套餐", text(row(packages, 0), R.id.type_name));
        assertEquals("每次修复仅需3.3元", text(row(packages, 0), R.id.num_one_price));
        assertEquals("每次修复仅需2.0元", text(row(packages, 1), R.id.num_one_price));
        click(row(packages, 1));
        click(vip.findViewById(R.id.pay_wechat));
        assertEquals(R.drawable.shape_pay_choice, shadowOf(vip.findViewById(R.id.pay_wechat).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_pay_not_choice, shadowOf(vip.findViewById(R.id.pay_alipay).getBackground()).getCreatedFromResId());
        click(vip.findViewById(R.id.submit));
        JobSupport.await(() -> toast() != null && toast().startsWith("订单已创建，等待支付，订单号："));
        // Unpaid: no repairs, and the pay history lists paid orders only.
        assertEquals("0", restTimes(user));
        PayHistoryActivity history = Robolectric.buildActivity(PayHistoryActivity.class).setup().get();
        JobSupport.await(() -> history.findViewById(R.id.tip_layout).getVisibility() == View.VISIBLE);
        StubServer.markPaid(toast().substring(toast().indexOf("：") + 1));
        controller.pause().stop().restart().start().resume();
        // The chosen 月度套餐 holds 15 repairs.
        JobSupport.await(() -> "15".equals(text(vip.getWindow().getDecorView(), R.id.vip_num)));
    }

    @Test
    public void payHistoryListsPaidOrders() {
        JobSupport.setUp();
        JobSupport.payRepairs(JobSupport.signIn(JobSupport.newPhone()));
        PayHistoryActivity history = Robolectric.buildActivity(PayHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.history_list);
        JobSupport.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, history.findViewById(R.id.tip_layout).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("体验套餐", text(row(list, 0), R.id.type));
        assertEquals("9.9", text(row(list, 0), R.id.num)); // 体验套餐's price
    }

    @Test
    public void settingRowsOpenTheirScreensAndPasswordRowNeedsAPhone() {
        JobSupport.setUp();
        UserDB user = JobSupport.signIn(JobSupport.newPhone());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.change_password).getVisibility());
        int[] rows = {R.id.change_password, R.id.user_agreement, R.id.privacy_policy, R.id.about_us};
        Class<?>[] screens = {ModifyPasswordActivity.class, UserAgreementActivity.class, PrivacyPolicyActivity.class,
                AboutUsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(setting.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        }
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本号：v1.0.0", text(about.getWindow().getDecorView(), R.id.version));
        // A WeChat or QQ account has no phone and so no password to change.
        user.setTel(null);
        MyApplication.getInstance().setUser(user);
        SettingActivity noPhone = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, noPhone.findViewById(R.id.change_password).getVisibility());
    }

    @Test
    public void modifiedPasswordLogsIn() {
        JobSupport.setUp();
        String phone = JobSupport.newPhone();
        JobSupport.signIn(phone);
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.old_password)).setText("password1");
        ((EditText) modify.findViewById(R.id.new_password)).setText("password2");
        click(modify.findViewById(R.id.submit));
        JobSupport.await(() -> "密码修改成功".equals(toast()));
        assertTrue(modify.isFinishing());
        assertTrue(telLogin(phone, "password2").isSuccess());
        assertFalse(telLogin(phone, "password1").isSuccess());
    }

    @Test
    public void newerVersionOffersUpdateThatOpensItsUrl() {
        JobSupport.setUp();
        JobSupport.signIn(JobSupport.newPhone());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.check_version));
        JobSupport.await(() -> setting.getSupportFragmentManager().findFragmentByTag("newVersion") != null);
        Version.DataBean version = JobSupport.<Version>call(cb -> HttpManager.getInstance().getNewVersion(cb)).body().getData();
        View dialog = ((DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("newVersion")).requireView();
        assertEquals(version.getVRemark(), text(dialog, R.id.content));
        click(dialog.findViewById(R.id.update));
        Intent update = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(Uri.parse(version.getUrl()), update.getData());
    }

    @Test
    public void versionEqualToInstalledIsLatest() {
        JobSupport.setUp();
        JobSupport.signIn(JobSupport.newPhone());
        // The installed app becomes the server's version ("2").
        PackageInfo installed = shadowOf(MyApplication.getInstance().getPackageManager())
                .getInternalMutablePackageInfo(MyApplication.getInstance().getPackageName());
        installed.versionCode = 2;
        installed.setLongVersionCode(2);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.check_version));
        JobSupport.await(() -> "当前已是最新版本".equals(toast()));
        assertNull(setting.getSupportFragmentManager().findFragmentByTag("newVersion"));
    }

    @Test
    public void cancellationDeletesAccountAndLeavesOnlyLogin() {
        JobSupport.setUp();
        String phone = JobSupport.newPhone();
        UserDB user = JobSupport.signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.cancellation));
        JobSupport.await(() -> setting.getSupportFragmentManager().findFragmentByTag("cancellation") != null);
        click(((DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("cancellation")).requireView()
                .findViewById(R.id.confirm));
        JobSupport.await(setting::isFinishing);
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertNull(UserAction.findUser());
        assertEquals("该手机号未注册", telLogin(phone, "password1").getMsg());
        assertFalse(JobSupport.<AppUser>call(cb -> HttpManager.getInstance().getAppUser(
                Collections.singletonMap("id", user.getUserId()), cb)).body().isSuccess());
    }

    private static String restTimes(UserDB user) {
        Map<String, String> map = Collections.singletonMap("id", user.getUserId());
        return JobSupport.<AppUser>call(cb -> HttpManager.getInstance().getAppUser(map, cb)).body().getData().getRestTimes();
    }

    private static Login telLogin(String phone, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("tel", phone);
        map.put("passWord", password);
        return JobSupport.<Login>call(cb -> HttpManager.getInstance().telLogin(map, cb)).body();
    }
}
