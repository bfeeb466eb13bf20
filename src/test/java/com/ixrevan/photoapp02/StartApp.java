/*
 * Launches the app from InitActivity under MyApplication in two starting states and saves a PNG of
 * each screen it reaches under target/screens. firstRun goes through the agreement dialog, the
 * guide pager and its last page's start button to the login screen. signedInUser stores a
 * signed-in user and both settings first, then expects InitActivity to go straight on. Each step
 * waits a fixed three seconds through settle and then draws the view into a bitmap with shot.
 */
package com.ixrevan.photoapp02;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.ixrevan.photoapp02.activity.InitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The README's start command: the host's part. Starts the stand-in server and the app from its
 * launcher InitActivity with MyApplication, as a user does, and writes a PNG of each screen it
 * shows to target/screens/. Not a test of jobs (its name keeps it out of `mvn test`).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void firstRun() throws IOException {
        JobSupport.setUp();
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        JobSupport.await(() -> init.getSupportFragmentManager().findFragmentByTag("userAgreement") != null);
        DialogFragment privacy = (DialogFragment) init.getSupportFragmentManager().findFragmentByTag("userAgreement");
        settle();
        // The dialog draws in its own window, so its decor view is pictured rather than the
        // activity's.
        shot("1-privacy-dialog", privacy.getDialog().getWindow().getDecorView());
        privacy.requireView().findViewById(R.id.confirm).performClick();
        // The guide comes once the user has agreed.
        ViewPager guide = init.findViewById(R.id.viewpager);
        JobSupport.await(() -> guide.getAdapter() != null);
        settle();
        shot("2-guide", init.getWindow().getDecorView());
        // false skips the scroll animation, so the last page is in place when the shot is taken.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        settle();
        shot("3-guide-last", init.getWindow().getDecorView());
        ArrayList<View> start = new ArrayList<>();
        guide.findViewsWithText(start, "开始使用", View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws if no view on the current page shows that text.
        start.get(0).performClick();
        next("4-login");
    }

    @Test
    public void signedInUser() throws IOException {
        JobSupport.setUp();
        JobSupport.signIn(JobSupport.newPhone());
        // Both settings are stored before InitActivity is built.
        com.ixrevan.photoapp02.database.action.ConfigSettingAction.agreeUserAgreement();
        com.ixrevan.photoapp02.database.action.ConfigSettingAction.setDataInit();
        Robolectric.buildActivity(InitActivity.class).setup();
        next("5-main");
    }

    /** Opens the screen the app started last and pictures it. */
    private static void next(String name) throws IOException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Builds whichever activity the app started, looked up by the class name in its component.
        Activity activity = Robolectric.buildActivity(intentClass(intent), intent).setup().get();
        settle();
        shot(name, activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> intentClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A component naming a class that cannot be loaded becomes an unchecked failure of the
            // run.
            throw new IllegalStateException(e);
        }
    }

    /** Lets server answers and image loads arrive. */
    private static void settle() {
        long end = System.currentTimeMillis() + 3000;
        // The condition becomes true only after the deadline, so the wait always lasts the full
        // three seconds.
        JobSupport.await(() -> System.currentTimeMillis() > end);
    }

    private static void shot(String name, View view) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // A relative path, resolved against the directory the run starts in; mkdirs creates it on
        // the first shot.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
