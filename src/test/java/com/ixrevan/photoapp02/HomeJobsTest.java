/*
 * Exercises MainActivity's bottom tabs, the Home fragment's banners, function cards and cases, and
 * the manual repair screen reached from a home card, all against StubServer. Each test runs
 * JobSupport.setUp and signIn, builds the activity, and waits with JobSupport.await for server
 * answers to reach the views. Fragments are found by the tags HomeFragment, CalendarFragment and
 * MyFragment. Native graphics mode makes snapshot produce real pixels, which drawn uses to detect
 * a loaded preview and the repair test compares between previews; banner dots are told apart by
 * drawable constant state.
 */
package com.ixrevan.photoapp02;

import static com.ixrevan.photoapp02.JobSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixrevan.photoapp02.activity.MainActivity;
import com.ixrevan.photoapp02.activity.PersonRepairActivity;
import com.ixrevan.photoapp02.constant.ConstantListData;
import com.ixrevan.photoapp02.dialog.CustomerServiceDialog;
import com.ixrevan.photoapp02.entity.Function;
import com.ixrevan.photoapp02.fragment.HistoryFragment;
import com.ixrevan.photoapp02.fragment.MyFragment;
import com.ixrevan.photoapp02.fragment.NewHomeFragment;
import com.ixrevan.photoapp02.http.entity.Example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;

/** Main's bottom tabs, Home (and its status filtering), manual repair. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {

    @Test
    public void bottomTabsSwitchFragments() {
        JobSupport.setUp();
        JobSupport.signIn(JobSupport.newPhone());
        // The controller is kept so the activity can be recreated and driven through its lifecycle
        // later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment home = fragments.findFragmentByTag("HomeFragment");
        assertTrue(home instanceof NewHomeFragment);
        assertSame(home, main.currentFragment);
        JobSupport.click(main.findViewById(R.id.tab_history));
        assertTrue(main.currentFragment instanceof HistoryFragment);
        // Switching hides the previous fragment instead of removing it, so it stays findable by
        // tag and is reused.
        assertTrue(home.isHidden());
        JobSupport.click(main.findViewById(R.id.tab_my));
        assertTrue(main.currentFragment instanceof MyFragment);
        assertTrue(fragments.findFragmentByTag("CalendarFragment").isHidden());
        // Back to the same home, not a second one.
        JobSupport.click(main.findViewById(R.id.tab_main));
        // assertSame proves the tab returned to the original instance rather than adding a new
        // one.
        assertSame(home, main.currentFragment);
        assertFalse(home.isHidden());
        assertTrue(fragments.findFragmentByTag("MyFragment").isHidden());

        // Recreated, as on a rotation: the restored tabs are kept, one of each, home still shown.
        MainActivity again = controller.recreate().get();
        // A condition that is already true just idles the looper once, running work the recreation
        // posted.
        JobSupport.await(() -> true);
        // Exactly three tagged fragments means the restored ones were kept and no duplicates were
        // added over them.
        assertEquals(3, again.getSupportFragmentManager().getFragments().stream()
                .filter(f -> Arrays.asList("HomeFragment", "CalendarFragment", "MyFragment").contains(f.getTag())).count());
        assertSame(again.getSupportFragmentManager().findFragmentByTag("HomeFragment"), again.currentFragment);
        JobSupport.click(again.findViewById(R.id.tab_my));
        assertTrue(again.getSupportFragmentManager().findFragmentByTag("HomeFragment").isHidden());
        assertFalse(again.getSupportFragmentManager().findFragmentByTag("MyFragment").isHidden());
    }

    @Test
    public void homeShowsRotatingBannersActiveFunctionCardsAndActiveCases() throws ReflectiveOperationException {
        JobSupport.setUp();
        JobSupport.signIn(JobSupport.newPhone());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View home = home(main);
        ViewPager banners = home.findViewById(R.id.ads_view_pager);
        LinearLayout dots = home.findViewById(R.id.point_parent);
        RecyclerView cases = home.findViewById(R.id.example_List);
        // Both the three banners and the cases must arrive before any view is checked.
        JobSupport.await(() -> banners.getAdapter().getCount() == 3 && cases.getAdapter().getItemCount() > 0);
        // One dot per banner; the pager turns by itself and the dot follows.
        assertEquals(3, dots.getChildCount());
        assertTrue(focused(dots.getChildAt(0)) && !focused(dots.getChildAt(1)));
        // No input is given: the banner timer alone must advance the pager to item 1, and the
        // second dot then takes the focus drawable.
        JobSupport.await(() -> banners.getCurrentItem() == 1);
        assertTrue(!focused(dots.getChildAt(0)) && focused(dots.getChildAt(1)));
        // Only the banner with a link opens it.
        assertEquals(3, banners.getChildCount());
        for (int i = 0; i < 3; i++) {
            banners.getChildAt(i).performClick();
        }
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1:8765/gen/banner1_detail.jpg", link.getDataString());
        // Only the banner with a link queued a VIEW intent; the other two clicks started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // One card per function with an active example (the withdrawn second "照片修复" adds none),
        // each opening its screen with that example.
        LinearLayout cards = home.findViewById(R.id.home_example_container);
        // One card per entry of ConstantListData.functions, so a withdrawn example adds no extra
        // card.
        assertEquals(ConstantListData.functions.size(), cards.getChildCount());
        for (int i = 0; i < cards.getChildCount(); i++) {
            Function function = ConstantListData.functions.get(i);
            cards.getChildAt(i).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            // Each card opens its function's class and passes a Parcelable example whose model
            // name matches the function and whose status is 1.
            assertEquals(function.getClazz().getName(), opened.getComponent().getClassName());
            Example.DataBean example = opened.getParcelableExtra("example");
            assertEquals(function.getName(), example.getModelName());
            assertEquals(1, example.getStatus());
        }

        // Cases with status 1 only; an empty remark is hidden.
        assertEquals(3, cases.getAdapter().getItemCount());
        String[] names = {"模糊合影修复", "黑白老照片上色", "人像变老"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(JobSupport.row(cases, i), R.id.mame));
        }
        // The second case has an empty remark, so its remark view is GONE.
        assertEquals(View.GONE, JobSupport.row(cases, 1).findViewById(R.id.remark).getVisibility());

        // The banner timer stops with the screen.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        // Running the lifecycle to destroy must shut the banner executor down; it is private, so
        // it is read by reflection.
        controller.pause().stop().destroy();
        Field timer = NewHomeFragment.class.getDeclaredField("autoPlayExecutor");
        timer.setAccessible(true);
        assertTrue(((ExecutorService) timer.get(fragment)).isShutdown());
    }

    @Test
    public void personRepairShowsExamplePreviewsAndServiceContactThatCopies() {
        JobSupport.setUp();
        JobSupport.signIn(JobSupport.newPhone());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout cards = home(main).findViewById(R.id.home_example_container);
        // Waits until every card has been built from the server's examples before picking one.
        JobSupport.await(() -> cards.getChildCount() == ConstantListData.functions.size());
        // The sixth card's started intent is replayed into PersonRepairActivity so its extras
        // reach the screen.
        cards.getChildAt(5).performClick();
        PersonRepairActivity screen = Robolectric.buildActivity(PersonRepairActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Bitmap[] shown = new Bitmap[3];
        int[] previews = {R.id.preview_image_one, R.id.preview_image_two, R.id.preview_image_three};
        for (int i = 0; i < 3; i++) {
            View preview = screen.findViewById(previews[i]);
            // Each preview is polled until it has a size and a drawn pixel, then captured.
            JobSupport.await(() -> drawn(preview));
            shown[i] = snapshot(preview);
        }
        // Each preview shows its own example pair.
        assertFalse(shown[0].sameAs(shown[1]) || shown[1].sameAs(shown[2]) || shown[0].sameAs(shown[2]));

        JobSupport.click(screen.findViewById(R.id.customer_service));
        // The service dialog is shown under the tag service.
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("service")).requireView();
        assertEquals("微信号：xiufu_kefu01", text(dialog, R.id.wechat_number));
        assertEquals("手机号：400-800-1234", text(dialog, R.id.phone_number));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.phone_number).getVisibility());
        // A long click copies the shown value to the clipboard without its label and confirms with
        // a toast.
        dialog.findViewById(R.id.wechat_number).performLongClick();
        assertEquals("微信号已复制", JobSupport.toast());
        assertEquals("xiufu_kefu01", clip(screen));
        dialog.findViewById(R.id.phone_number).performLongClick();
        assertEquals("手机号已复制", JobSupport.toast());
        assertEquals("400-800-1234", clip(screen));
        JobSupport.click(dialog.findViewById(R.id.close));
        // Close removes the dialog fragment, so its tag no longer resolves.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("service"));
        // The phone shows only when phoneStatus is 1.
        for (int status : new int[]{0, 2}) {
            // Statuses 0 and 2 both hide the phone; the idle runs the commit that show posts, so
            // requireView has a view.
            CustomerServiceDialog.getInstance("xiufu_kefu01", "400-800-1234", status).show(screen.getSupportFragmentManager(), "s" + status);
            shadowOf(Looper.getMainLooper()).idle();
            View other = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("s" + status)).requireView();
            assertEquals(View.GONE, other.findViewById(R.id.phone_number).getVisibility());
        }
    }

    private static View home(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("HomeFragment").requireView();
    }

    /**
     * Drawables inflated from the same resource share one constant state, so identity here tells
     * the focus drawable from any other.
     */
    private static boolean focused(View dot) {
        return dot.getBackground().getConstantState()
                == dot.getContext().getDrawable(R.drawable.shape_poster_dot_focus).getConstantState();
    }

    /** Whether the compare view has drawn its pair (it draws nothing until both pictures arrive). */
    private static boolean drawn(View preview) {
        // A view not yet laid out has no size, and createBitmap throws on a zero width or height.
        if (preview.getWidth() == 0 || preview.getHeight() == 0) {
            return false;
        }
        // Samples one pixel at the horizontal centre and a quarter of the height, e.g. (200, 75)
        // on a 400 by 300 view; alpha 0 there means nothing is drawn yet.
        return Color.alpha(snapshot(preview).getPixel(preview.getWidth() / 2, preview.getHeight() / 4)) != 0;
    }

    private static Bitmap snapshot(View view) {
        // Draws the view into a bitmap of its own size; it needs a non-zero size, which drawn
        // checks first.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static String clip(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; with nothing copied getPrimaryClip returns
        // null and this throws.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
