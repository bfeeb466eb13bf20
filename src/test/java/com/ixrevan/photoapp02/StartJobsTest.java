package com.ixrevan.photoapp02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.ixrevan.photoapp02.activity.InitActivity;
import com.ixrevan.photoapp02.activity.LoginActivity;
import com.ixrevan.photoapp02.activity.MainActivity;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.database.action.ConfigSettingAction;
import com.ixrevan.photoapp02.database.entity.ConfigSetting;
import com.ixrevan.photoapp02.database.entity.UserDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Start from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Test
    public void firstRunShowsPrivacyDialogThenGuideThenLogin() {
        JobSupport.setUp();
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        JobSupport.await(() -> init.getSupportFragmentManager().findFragmentByTag("userAgreement") != null);
        DialogFragment privacy = (DialogFragment) init.getSupportFragmentManager().findFragmentByTag("userAgreement");
        JobSupport.click(privacy.requireView().findViewById(R.id.confirm));
        JobSupport.await(() -> init.getSupportFragmentManager().findFragmentByTag("userAgreement") == null);
        assertTrue(ConfigSettingAction.isAgreeUserAgreement());

        // One guide page per image of the server's guide; the last one starts the app.
        ViewPager guide = init.findViewById(R.id.viewpager);
        JobSupport.await(() -> guide.getAdapter() != null);
        assertEquals(3, guide.getAdapter().getCount());
        assertNull(nextStarted());
        guide.setCurrentItem(2, false);
        JobSupport.await(() -> true);
        ArrayList<View> start = new ArrayList<>();
        guide.findViewsWithText(start, "开始使用", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, start.size());
        JobSupport.click(start.get(0));
        assertTrue(ConfigSettingAction.isDataInit());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void laterRunsSkipDialogAndGuideAndRouteByStoredUser() {
        JobSupport.setUp();
        ConfigSettingAction.agreeUserAgreement();
        ConfigSettingAction.setDataInit();
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        JobSupport.await(() -> true);
        assertNull(init.getSupportFragmentManager().findFragmentByTag("userAgreement"));
        assertNull(((ViewPager) init.findViewById(R.id.viewpager)).getAdapter());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Signed in by phone, then the app restarts: the stored user goes to Main and the stored
        // phone and password fetch a fresh token.
        UserDB user = JobSupport.signIn(JobSupport.newPhone());
        ConfigSetting setting = ConfigSettingAction.getConfigSetting();
        setting.setPhone(user.getTel());
        setting.setPassword("password1");
        setting.save();
        String oldToken = MyApplication.getInstance().getToken();
        MyApplication.getInstance().onCreate();
        assertNotSame(user, MyApplication.getInstance().getUser_2());
        assertEquals(user.getUserId(), MyApplication.getInstance().getUser_2().getUserId());
        JobSupport.await(() -> !oldToken.equals(MyApplication.getInstance().getToken()));
        assertNotEquals(oldToken, ConfigSettingAction.getConfigSetting().getToken());
        InitActivity again = Robolectric.buildActivity(InitActivity.class).setup().get();
        JobSupport.await(() -> true);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("userAgreement"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The agreement withdrawn on the login screen: the next start waits for it again.
        ConfigSettingAction.disAgreeUserAgreement();
        InitActivity withdrawn = Robolectric.buildActivity(InitActivity.class).setup().get();
        JobSupport.await(() -> withdrawn.getSupportFragmentManager().findFragmentByTag("userAgreement") != null);
        assertNull(nextStarted());
        assertFalse(withdrawn.isFinishing());
        DialogFragment privacy = (DialogFragment) withdrawn.getSupportFragmentManager().findFragmentByTag("userAgreement");
        JobSupport.click(privacy.requireView().findViewById(R.id.confirm));
        JobSupport.await(() -> true);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
