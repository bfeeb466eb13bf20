/*
 * Robolectric tests that drive the sign-in screens through their views. They check what each job
 * leaves behind: toasts, the next started activity, the stored user and config, and server answers
 * read through HttpManager. Every test calls JobSupport.setUp before building any screen.
 * nextStarted takes intents from the shadow application's queue one at a time, so assertStarted
 * checks the screens in the order they were opened.
 */
package com.ixrevan.photoapp02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrevan.photoapp02.activity.ForgetPasswordActivity;
import com.ixrevan.photoapp02.activity.LoginActivity;
import com.ixrevan.photoapp02.activity.LoginByAccountActivity;
import com.ixrevan.photoapp02.activity.MainActivity;
import com.ixrevan.photoapp02.activity.PrivacyPolicyActivity;
import com.ixrevan.photoapp02.activity.RegisterActivity;
import com.ixrevan.photoapp02.activity.UserAgreementActivity;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.database.action.ConfigSettingAction;
import com.ixrevan.photoapp02.database.action.UserAction;
import com.ixrevan.photoapp02.database.entity.UserDB;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Agreement pages, login screens, register and password reset. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The toast each sign-in button shows while the agreement box is unchecked, asking the user to
     * read and accept the user agreement and the privacy policy first.
     */
    private static final String AGREE_FIRST = "请先阅读并同意《用户协议》和《隐私政策》";

    @Test
    public void agreementAndPrivacyPagesShowTheirRuleTexts() {
        JobSupport.setUp();
        Activity agreementPage = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        Activity privacyPage = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals("用户协议", JobSupport.text(agreementPage.getWindow().getDecorView(), R.id.title));
        assertEquals("隐私政策", JobSupport.text(privacyPage.getWindow().getDecorView(), R.id.title));
        TextView agreement = agreementPage.findViewById(R.id.content);
        TextView privacy = privacyPage.findViewById(R.id.content);
        // The page texts are checked through await rather than at once, since they are filled in
        // after the pages open.
        JobSupport.await(() -> agreement.getText().toString().contains("注册或登录即表示您同意本协议")
                && privacy.getText().toString().contains("我们重视您的隐私"));
        // The agreement arrives as HTML; no "<p>" in the shown text means it was rendered rather
        // than shown raw.
        assertFalse(agreement.getText().toString().contains("<p>"));
        // The privacy page must show its own text, so the two pages must not share one text.
        assertFalse(privacy.getText().toString().contains("注册或登录即表示您同意本协议"));
    }

    @Test
    public void loginScreenNeedsAgreementAndLinksOn() {
        JobSupport.setUp();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the box unchecked, all three sign-ins give the same toast and open nothing.
        JobSupport.click(login.findViewById(R.id.login_account));
        assertEquals(AGREE_FIRST, JobSupport.toast());
        JobSupport.click(login.findViewById(R.id.login_wechat));
        assertEquals(AGREE_FIRST, JobSupport.toast());
        JobSupport.click(login.findViewById(R.id.login_qq));
        assertEquals(AGREE_FIRST, JobSupport.toast());
        assertNull(nextStarted());

        // check_icon toggles the agreement and stores it at once, since the next assert reads it
        // back from the config.
        JobSupport.click(login.findViewById(R.id.check_icon));
        assertTrue(ConfigSettingAction.isAgreeUserAgreement());
        JobSupport.click(login.findViewById(R.id.login_account));
        assertStarted(LoginByAccountActivity.class);
        JobSupport.click(login.findViewById(R.id.register_btn));
        assertStarted(RegisterActivity.class);
        // The two links of the agreement line.
        Spanned line = (Spanned) ((TextView) login.findViewById(R.id.user_agreement)).getText();
        // Six characters come before the first link, which fills 6 to 12 (end exclusive); one
        // character sits between the links, then the second fills 13 to 19.
        assertEquals("《用户协议》", line.subSequence(6, 12).toString());
        assertEquals("《隐私政策》", line.subSequence(13, 19).toString());
        // Each link is a ClickableSpan; onClick is called directly with a null view, so the span
        // must not depend on its argument.
        line.getSpans(6, 12, ClickableSpan.class)[0].onClick(null);
        assertStarted(UserAgreementActivity.class);
        line.getSpans(13, 19, ClickableSpan.class)[0].onClick(null);
        assertStarted(PrivacyPolicyActivity.class);

        // A second tap clears the stored agreement again.
        JobSupport.click(login.findViewById(R.id.check_icon));
        assertFalse(ConfigSettingAction.isAgreeUserAgreement());
    }

    @Test
    public void weChatAndQqLoginThroughTheClientSignIn() {
        JobSupport.setUp();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement is accepted first, so the refusal that follows comes from the client
        // check.
        JobSupport.click(login.findViewById(R.id.check_icon));
        JobSupport.click(login.findViewById(R.id.login_wechat));
        // Without the WeChat client installed, the click only toasts that no client was found and
        // opens nothing.
        assertEquals("没有检测到微信客户端", JobSupport.toast());
        assertNull(nextStarted());

        // Registers a fake package under WeChat's package name, so the client check passes.
        install(login, "com.tencent.mm");
        JobSupport.click(login.findViewById(R.id.login_wechat));
        // The sign-in finishes asynchronously; a stored user marks it as done.
        JobSupport.await(() -> UserAction.findUser() != null);
        assertStarted(MainActivity.class);
        UserDB user = UserAction.findUser();
        // The user and token held in MyApplication must match what was written to the database and
        // config.
        assertEquals(user.getUserId(), MyApplication.getInstance().getUser_2().getUserId());
        assertEquals(MyApplication.getInstance().getToken(), ConfigSettingAction.getConfigSetting().getToken());
        assertTrue(ConfigSettingAction.getConfigSetting().getWechatToken().length() > 0);
        // The stored record keeps the union id that signed in.
        assertEquals(ConfigSettingAction.getConfigSetting().getWechatToken(),
                DatabaseUtils.stringForQuery(LitePal.getDatabase(), "SELECT wxUnionid FROM userdb", null));
        // A WeChat sign-in leaves the QQ token unset: null, not empty.
        assertNull(ConfigSettingAction.getConfigSetting().getQqToken());

        // QQ: the same path with the QQ client; the account is stored with the QQ token only.
        UserAction.clearUser();
        install(login, "com.tencent.mobileqq");
        JobSupport.click(login.findViewById(R.id.login_qq));
        // The user was cleared just before, so this waits for the QQ record and not the WeChat
        // one.
        JobSupport.await(() -> UserAction.findUser() != null);
        assertStarted(MainActivity.class);
        assertEquals(UserAction.findUser().getUserId(), MyApplication.getInstance().getUser_2().getUserId());
        assertTrue(ConfigSettingAction.getConfigSetting().getQqToken().length() > 0);
        // The WeChat token from the earlier sign-in is gone, so the QQ sign-in replaced the tokens
        // in the config rather than adding to them.
        assertNull(ConfigSettingAction.getConfigSetting().getWechatToken());
    }

    /**
     * Adds a minimal PackageInfo to the shadow package manager; only the package names are filled
     * in.
     */
    private static void install(Activity activity, String packageName) {
        PackageInfo client = new PackageInfo();
        client.packageName = packageName;
        client.applicationInfo = new ApplicationInfo();
        client.applicationInfo.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(client);
    }

    @Test
    public void accountLoginAndRegisterRefuseBadInput() {
        JobSupport.setUp();
        // Each row holds a phone, a password and the expected toast: empty phone, short phone,
        // empty password, then 7 and 31 characters, one below and one above the allowed 8 to 30.
        String[][] refusals = {
                {"", "password1", "手机号码不能为空"},
                {"12345", "password1", "手机号码错误"},
                {JobSupport.newPhone(), "", "密码不能为空"},
                {JobSupport.newPhone(), "1234567", "请输入8-30位数的密码"},
                {JobSupport.newPhone(), "1234567890123456789012345678901", "请输入8-30位数的密码"},
        };
        // The account login and the register form share the rules.
        Activity login = Robolectric.buildActivity(LoginByAccountActivity.class).setup().get();
        Activity[] screens = {login, Robolectric.buildActivity(RegisterActivity.class).setup().get()};
        int[] submits = {R.id.login_btn, R.id.submit};
        // Every refusal runs on both screens with the same fields, each screen using its own
        // submit button.
        for (int i = 0; i < screens.length; i++) {
            for (String[] refusal : refusals) {
                fill(screens[i], refusal[0], refusal[1]);
                // The typed password is read back first: a field that cut the 31 characters to 30
                // cannot produce the length toast, so that case is skipped on that screen.
                String typed = ((EditText) screens[i].findViewById(R.id.password)).getText().toString();
                if (!typed.equals(refusal[1])) { // the login's field takes 30 characters at most
                    assertEquals(30, typed.length());
                    continue;
                }
                // Clears earlier toasts, so toast() reads only what this click shows.
                ShadowToast.reset();
                JobSupport.click(screens[i].findViewById(submits[i]));
                assertEquals(refusal[2], JobSupport.toast());
            }
        }
        // Passes a condition that is already true, then checks that no refused case opened a
        // screen or stored a user.
        JobSupport.await(() -> true);
        assertNull(nextStarted());
        assertNull(UserAction.findUser());
        // The account login's links.
        JobSupport.click(login.findViewById(R.id.forget_password));
        assertStarted(ForgetPasswordActivity.class);
        JobSupport.click(login.findViewById(R.id.register));
        assertStarted(RegisterActivity.class);
    }

    @Test
    public void accountLoginSignsInAndStoresUser() {
        JobSupport.setUp();
        // 8 characters, the shortest password allowed.
        String phone = register(JobSupport.newPhone(), "pass1234");
        LoginByAccountActivity login = Robolectric.buildActivity(LoginByAccountActivity.class).setup().get();
        // Wrong password: the toast starts with the failed-login text, and nothing is stored, not
        // even the typed password.
        fill(login, phone, "password2");
        JobSupport.click(login.findViewById(R.id.login_btn));
        JobSupport.await(() -> JobSupport.toast() != null);
        assertTrue(JobSupport.toast().startsWith("登录失败"));
        assertNull(nextStarted());
        assertNull(UserAction.findUser());
        assertNull(ConfigSettingAction.getConfigSetting().getPassword());

        // The token before sign-in, kept to show that a successful login replaces it.
        String before = MyApplication.getInstance().getToken();
        fill(login, phone, "pass1234");
        JobSupport.click(login.findViewById(R.id.login_btn));
        JobSupport.await(() -> UserAction.findUser() != null);
        assertStarted(MainActivity.class);
        assertEquals(phone, UserAction.findUser().getTel());
        assertEquals(phone, MyApplication.getInstance().getUser_2().getTel());
        // The login's fresh token is kept and stored.
        String token = MyApplication.getInstance().getToken();
        assertNotNull(token);
        assertNotEquals(before, token);
        assertEquals(token, ConfigSettingAction.getConfigSetting().getToken());
        // The password is stored as typed, and only after a successful sign-in; it was still null
        // after the failed one.
        assertEquals("pass1234", ConfigSettingAction.getConfigSetting().getPassword());
        // The phone is filled in next time.
        LoginByAccountActivity again = Robolectric.buildActivity(LoginByAccountActivity.class).setup().get();
        // The screen is built fresh, so the phone can only come from what the sign-in saved.
        assertEquals(phone, ((EditText) again.findViewById(R.id.phone)).getText().toString());
    }

    @Test
    public void registeredAccountCanLogInAndPhoneIsTaken() {
        JobSupport.setUp();
        String phone = JobSupport.newPhone();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(register, phone, "password1");
        // Registering signs the user in and opens the main screen, as a login does.
        JobSupport.click(register.findViewById(R.id.submit));
        JobSupport.await(() -> UserAction.findUser() != null);
        assertStarted(MainActivity.class);
        assertEquals(phone, MyApplication.getInstance().getUser_2().getTel());
        // The server accepts the new account's password straight away.
        assertTrue(telLogin(phone, "password1").isSuccess());

        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(again, phone, "password2");
        JobSupport.click(again.findViewById(R.id.submit));
        // The same phone again is refused; the toast reads as the registration-failed text
        // followed by the reason that the phone is already registered.
        JobSupport.await(() -> ("注册失败该手机号已注册").equals(JobSupport.toast()));
        assertNull(nextStarted());
        // The refused registration left the first password unchanged.
        assertTrue(telLogin(phone, "password1").isSuccess());
    }

    @Test
    public void forgottenPasswordIsResetThenLogsIn() {
        JobSupport.setUp();
        String newPassword = "new-password-of-30-characters!"; // the longest allowed
        ForgetPasswordActivity unknown = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // A phone that was never registered cannot be reset, and the screen opens nothing.
        fill(unknown, JobSupport.newPhone(), "password9");
        JobSupport.click(unknown.findViewById(R.id.submit));
        JobSupport.await(() -> ("密码重置失败该手机号未注册").equals(JobSupport.toast()));
        assertNull(nextStarted());

        String phone = register(JobSupport.newPhone(), "password1");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        fill(forget, phone, newPassword);
        JobSupport.click(forget.findViewById(R.id.submit));
        JobSupport.await(() -> "密码重置成功".equals(JobSupport.toast()));
        // After a reset the next screen is the account login, and the old password now gets the
        // wrong-password message.
        Intent next = nextStarted();
        assertEquals(LoginByAccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("密码错误", telLogin(phone, "password1").getMsg());

        // The account login opens with the phone filled in; the new password signs in.
        LoginByAccountActivity login = Robolectric.buildActivity(LoginByAccountActivity.class, next).setup().get();
        // Building the login from the reset's own intent is what carries the phone across.
        assertEquals(phone, ((EditText) login.findViewById(R.id.phone)).getText().toString());
        ((EditText) login.findViewById(R.id.password)).setText(newPassword);
        JobSupport.click(login.findViewById(R.id.login_btn));
        JobSupport.await(() -> UserAction.findUser() != null);
        assertStarted(MainActivity.class);
    }

    /**
     * Calls the server's phone login directly, without any screen, and returns the parsed Login
     * body.
     */
    private static Login telLogin(String phone, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("tel", phone);
        map.put("passWord", password);
        return JobSupport.<Login>call(cb -> HttpManager.getInstance().telLogin(map, cb)).body();
    }

    /**
     * Registers an account directly with the server, asserts that it succeeded, and returns the
     * phone so the call can be used inline.
     */
    private static String register(String phone, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("tel", phone);
        map.put("passWord", password);
        map.put("originate", "official");
        assertTrue(JobSupport.<Login>call(cb -> HttpManager.getInstance().register(map, cb)).body().isSuccess());
        return phone;
    }

    /**
     * Fills the phone and password fields, which every account screen in these tests has under the
     * same ids.
     */
    private static void fill(Activity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
    }

    /**
     * A missing intent compares as null, so the failure names the expected screen instead of
     * throwing NullPointerException.
     */
    private static void assertStarted(Class<? extends Activity> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next started
     * screen, or null when none are left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
