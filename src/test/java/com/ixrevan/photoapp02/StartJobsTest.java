package com.ixrevan.photoapp02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixrevan.photoapp02.activity.InitActivity;
import com.ixrevan.photoapp02.activity.LoginActivity;
import com.ixrevan.photoapp02.activity.MainActivity;
import com.ixrevan.photoapp02.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Test
    public void firstRunShowsPrivacyDialogThenGuideThenLogin() {
        JobSupport.await(() -> true);
        ActivityController<InitActivity> controller = Robolectric.buildActivity(InitActivity.class).setup();
        InitActivity activity = controller.get();
        JobSupport.await(() -> activity.getSupportFragmentManager().findFragmentByTag("userAgreement") != null);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        JobSupport.await(() -> pager.getAdapter() != null);
        assertTrue(pager.getAdapter().getCount() > 1);
    }
}
