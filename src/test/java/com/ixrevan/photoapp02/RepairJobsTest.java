/*
 * Drives each repair feature under Robolectric the way a user would, against the server that
 * JobSupport sets up. A feature screen opens with its example, the gallery hands back a cropped
 * photo, and the confirm screen's start tap first meets the VIP offer and, after payment, runs the
 * pipeline. The feature screen then forwards both paths to its result screen. The helpers open,
 * pick, repair and showsResult are chained in that order because each reads the intent that the
 * step before it started. Server state is read back through records and restTimes to check that
 * each success spends exactly one repair and each refusal spends none.
 */
package com.ixrevan.photoapp02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrevan.photoapp02.activity.FaceChangeActivity;
import com.ixrevan.photoapp02.activity.FaceEditActivity;
import com.ixrevan.photoapp02.activity.FaceEditConfirmActivity;
import com.ixrevan.photoapp02.activity.FaceMergeActivity;
import com.ixrevan.photoapp02.activity.FaceMergeConfirmActivity;
import com.ixrevan.photoapp02.activity.FaceRepairActivity;
import com.ixrevan.photoapp02.activity.GalleryActivity;
import com.ixrevan.photoapp02.activity.OpenVipActivity;
import com.ixrevan.photoapp02.activity.PhotoColourActivity;
import com.ixrevan.photoapp02.activity.PhotoColourConfirmActivity;
import com.ixrevan.photoapp02.activity.PhotoRepairConfirmActivity;
import com.ixrevan.photoapp02.activity.RepairGifInfoActivity;
import com.ixrevan.photoapp02.activity.RepairImageInfoActivity;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.database.entity.UserDB;
import com.ixrevan.photoapp02.dialog.RepairTypeChoiceDialog;
import com.ixrevan.photoapp02.entity.RepairHistoryInfo;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.AppUser;
import com.ixrevan.photoapp02.http.entity.Common;
import com.ixrevan.photoapp02.http.entity.Example;
import com.ixrevan.photoapp02.http.entity.Records;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

/** The five repair flows behind the VIP check, and the pipeline's refusals. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RepairJobsTest {

    @Test
    public void photoRepairRunsEachRepairTypeBehindTheVipCheck() throws IOException {
        UserDB user = start();
        int[] rows = {R.id.face_layout, R.id.photo_layout, R.id.ali_layout};
        String[] types = {RepairTypeChoiceDialog.TYPE_FACE, RepairTypeChoiceDialog.TYPE_PHOTO, RepairTypeChoiceDialog.TYPE_ALI};
        // Row i of the type dialog must line up with types[i]. One user serves all three passes,
        // so only a pass that finds no repairs left meets the VIP offer. After paying, the three
        // repairs (the refusal test reads "3" right after payRepairs) last exactly three passes:
        // rest goes 3 to 2, 2 to 1, 1 to 0.
        for (int i = 0; i < rows.length; i++) {
            FaceRepairActivity screen = open(FaceRepairActivity.class, "照片修复");
            JobSupport.click(screen.findViewById(R.id.choice_image));
            JobSupport.click(ShadowDialog.getLatestDialog().findViewById(rows[i]));
            Intent confirm = pick(screen, crop(photo("repair" + i, Color.GRAY)), PhotoRepairConfirmActivity.class);
            assertEquals(types[i], confirm.getStringExtra("currentType"));
            // Every sub-type is recorded as type 1; the dialog's choice only travels in
            // currentType.
            Intent result = repair(user, build(PhotoRepairConfirmActivity.class, confirm), R.id.start_repair, 1);
            // The photo service doubles the size; the face services keep it.
            assertEquals(i == 1 ? 320 : 160, BitmapFactory.decodeFile(result.getStringExtra("resultPath")).getWidth());
            showsResult(screen, confirm, result, RepairImageInfoActivity.class);
        }
    }

    @Test
    public void photoColourRunsBehindTheVipCheck() throws IOException {
        UserDB user = start();
        PhotoColourActivity screen = open(PhotoColourActivity.class, "黑白图片上色");
        JobSupport.click(screen.findViewById(R.id.choice_image));
        Intent confirm = pick(screen, crop(photo("grey", Color.DKGRAY)), PhotoColourConfirmActivity.class);
        // A colour repair is recorded as type 2.
        showsResult(screen, confirm, repair(user, build(PhotoColourConfirmActivity.class, confirm), R.id.start_repair, 2),
                RepairImageInfoActivity.class);
    }

    @Test
    public void faceEditRunsTheChosenTypeBehindTheVipCheck() throws IOException {
        UserDB user = start();
        FaceEditActivity screen = open(FaceEditActivity.class, "人像变老/变年轻");
        JobSupport.click(screen.findViewById(R.id.choice_image));
        JobSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.old_layout));
        // gallery also checks that the request asks for cropping, and the intent is kept so that
        // the result can later be matched to it.
        Intent gallery = gallery(screen);
        // The dialog reopens with the chosen type marked.
        JobSupport.click(screen.findViewById(R.id.choice_image));
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, again.findViewById(R.id.old_line_layout).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.male_line_layout).getVisibility());
        again.dismiss();
        // The reopened dialog was dismissed without choosing a row, so the result answers the
        // gallery intent from the first choice.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, crop(photo("young", Color.LTGRAY)));
        Intent confirm = next(screen, FaceEditConfirmActivity.class);
        // The old row's choice reaches the confirm screen as this exact string.
        assertEquals("TO_OLD", confirm.getStringExtra("currentType"));
        showsResult(screen, confirm, repair(user, build(FaceEditConfirmActivity.class, confirm), R.id.start_repair, 3),
                RepairImageInfoActivity.class);
    }

    @Test
    public void faceChangeMakesAGifOfTheChosenPhotosBehindTheVipCheck() throws IOException {
        UserDB user = start();
        FaceChangeActivity screen = open(FaceChangeActivity.class, "人像渐变");
        JobSupport.click(screen.findViewById(R.id.choice_image));
        // This screen picks several photos without cropping, so the request is read directly
        // rather than through gallery, which would demand the crop flag.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(6, gallery.getIntExtra("maxChoiceNum", 0));
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(photo("a", Color.BLUE).getPath(), photo("b", Color.RED).getPath()));
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        // The feature screen starts another instance of itself as its confirm screen, and on that
        // instance choice_image is the start button.
        Intent confirm = next(screen, FaceChangeActivity.class);
        FaceChangeActivity confirmScreen = build(FaceChangeActivity.class, confirm);
        Intent result = repair(user, confirmScreen, R.id.choice_image, 4);
        assertEquals(paths.get(0), result.getStringExtra("originPath"));
        // A GIF made of all the photos, not a still of the first one.
        ImageReader gif = ImageIO.getImageReadersByFormatName("gif").next();
        gif.setInput(ImageIO.createImageInputStream(new File(result.getStringExtra("resultPath"))));
        // At least one frame per photo; any in-between frames the service adds only raise the
        // count.
        assertTrue(gif.getNumImages(true) >= paths.size());
        showsResult(screen, confirm, result, RepairGifInfoActivity.class);
    }

    @Test
    public void faceMergeTakesTwoPhotosWithAddAndDeleteBehindTheVipCheck() throws IOException {
        UserDB user = start();
        FaceMergeActivity screen = open(FaceMergeActivity.class, "人像换脸");
        JobSupport.click(screen.findViewById(R.id.choice_image));
        File template = photo("template", Color.CYAN);
        // The cropped template becomes the list's first item, so the count already reads 1 before
        // any photo is added.
        Intent confirm = pick(screen, crop(template), FaceMergeConfirmActivity.class);
        FaceMergeConfirmActivity confirmScreen = build(FaceMergeConfirmActivity.class, confirm);
        RecyclerView list = confirmScreen.findViewById(R.id.image_list);
        TextView count = confirmScreen.findViewById(R.id.choice_num);
        addPhoto(confirmScreen, list, photo("first", Color.MAGENTA));
        assertEquals("2", count.getText().toString());
        // Row 1 holds the photo just added; deleting it puts the add tile back at row 1 and the
        // count back to 1.
        JobSupport.row(list, 1).findViewById(R.id.delete_image).performClick();
        assertEquals("1", count.getText().toString());
        File target = photo("target", Color.YELLOW);
        addPhoto(confirmScreen, list, target);
        assertEquals("2", count.getText().toString());
        Intent result = repair(user, confirmScreen, R.id.start_repair, 5);
        // The origin is the template and not the target photo, even though the target was added
        // last.
        assertEquals(template.getPath(), result.getStringExtra("originPath"));
        showsResult(screen, confirm, result, RepairImageInfoActivity.class);
    }

    @Test
    public void missingChoicesAreRefusedBeforeAnythingIsSent() throws IOException {
        UserDB user = start();
        // Paid up front, so any refusal here comes from the missing choice and not from the VIP
        // check.
        JobSupport.payRepairs(user);
        Intent untyped = crop(photo("untyped", Color.GRAY));
        // Each build wraps untyped in a new Intent, because build calls setClass on the intent it
        // gets and would otherwise change the shared one.
        for (Class<? extends Activity> type : Arrays.asList(PhotoRepairConfirmActivity.class, FaceEditConfirmActivity.class)) {
            JobSupport.click(build(type, new Intent(untyped)).findViewById(R.id.start_repair));
            assertEquals("请先选择修复类型", JobSupport.toast());
        }
        // Only the template is in the list, one short of the two that start needs.
        FaceMergeConfirmActivity merge = build(FaceMergeConfirmActivity.class, new Intent(untyped));
        JobSupport.click(merge.findViewById(R.id.start_repair));
        assertEquals("请先选择2张需要转换的图片", JobSupport.toast());

        FaceChangeActivity change = open(FaceChangeActivity.class, "人像渐变");
        JobSupport.click(change.findViewById(R.id.choice_image));
        Intent gallery = shadowOf(change).getNextStartedActivityForResult().intent;
        ArrayList<String> one = new ArrayList<>(Arrays.asList(photo("one", Color.BLUE).getPath()));
        shadowOf(change).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", one));
        assertEquals("请至少选择2张照片", JobSupport.toast());
        // The refusal stops the flow before any confirm screen is started.
        assertNull(shadowOf(change).getNextStartedActivityForResult());
        one.add(photo("two", Color.RED).getPath());
        // Built directly with two paths, then row 1 is deleted, which leaves a single photo on the
        // confirm screen.
        FaceChangeActivity confirm = build(FaceChangeActivity.class, new Intent().putStringArrayListExtra("paths", one));
        JobSupport.row(confirm.findViewById(R.id.example_list), 1).findViewById(R.id.delete_image).performClick();
        // The toast expected next has the same text as the last one, so without this reset the
        // assertion could pass on the stale toast.
        ShadowToast.reset();
        JobSupport.click(confirm.findViewById(R.id.choice_image));
        assertEquals("请至少选择2张照片", JobSupport.toast());
        // No VIP offer either, so the photo count is checked before the repairs are.
        assertNull(confirm.getSupportFragmentManager().findFragmentByTag("vip"));
        assertEquals(0, records(user).size());
        // Nothing was spent: no record, and all three paid repairs remain.
        assertEquals("3", restTimes(user));
    }

    @Test
    public void serverRefusalsShowTheirToastAndSpendNothing() throws IOException {
        UserDB user = start();
        JobSupport.payRepairs(user);
        File broken = new File(MyApplication.getInstance().getCacheDir(), "broken.jpg");
        // Plain text bytes under an image name, so the server has to reject the content itself.
        Files.write(broken.toPath(), "not a picture".getBytes());
        // error_code: the face service cannot read the image.
        failsWith(build(PhotoRepairConfirmActivity.class, crop(broken).putExtra("currentType", RepairTypeChoiceDialog.TYPE_FACE)),
                "修复图片失败：image format error");
        // The photo service answers without an image; the enhancement service without its data.
        failsWith(build(PhotoColourConfirmActivity.class, crop(broken)), "修复图片失败：请求错误");
        failsWith(build(PhotoRepairConfirmActivity.class, crop(broken).putExtra("currentType", RepairTypeChoiceDialog.TYPE_ALI)),
                "修复图片失败：请求错误");
        // The last repair is spent elsewhere while the pipeline runs: the record is refused.
        spend(user);
        // Two spends take the user from 3 repairs to 1, so the tap below passes the check on the
        // device.
        spend(user);
        PhotoColourConfirmActivity late = build(PhotoColourConfirmActivity.class, crop(photo("late", Color.GRAY)));
        JobSupport.click(late.findViewById(R.id.start_repair));
        // Waiting for the progress dialog makes the third spend land after the pipeline has
        // started; spending before the tap would bring up the VIP offer instead.
        JobSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        spend(user);
        // The third spend leaves 0, so the pipeline's record upload is refused.
        JobSupport.await(() -> "修复图片失败：无法上传记录".equals(JobSupport.toast()));
        assertFalse(late.isFinishing());
        // The three records are the three spends; the refused upload added none.
        assertEquals(3, records(user).size());
        assertEquals("0", restTimes(user));
    }

    // ---- the user's steps ----

    private static UserDB start() {
        JobSupport.setUp();
        ShadowToast.reset();
        // A new phone number each time gives each test its own user, with no records yet.
        return JobSupport.signIn(JobSupport.newPhone());
    }

    /** Opens a feature screen the way the home screen does: with its function's example. */
    private static <T extends FragmentActivity> T open(Class<T> screen, String function) {
        Example example = JobSupport.<Example>call(cb -> HttpManager.getInstance().getExample(cb)).body();
        for (Example.DataBean bean : example.getData()) {
            // Only an example whose model name equals the title and whose status is 1 counts. If
            // none matches, the loop ends and the test fails below.
            if (bean.getModelName().equals(function) && bean.getStatus() == 1) {
                T opened = build(screen, new Intent().putExtra("example", bean));
                // The example's before/after pair shows at once (the face change screen has none).
                View preview = opened.findViewById(R.id.preview_image);
                // Screens without preview_image are not waited on.
                JobSupport.await(() -> preview == null || drawn(preview));
                return opened;
            }
        }
        throw new AssertionError("no example for " + function);
    }

    /** Whether the view has drawn something (the compare view draws nothing until both pictures arrive). */
    private static boolean drawn(View view) {
        // Bitmap.createBitmap rejects a zero width or height, so a view that is not laid out yet
        // counts as not drawn.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // One pixel at the horizontal middle, a quarter of the way down; any alpha above zero
        // means something was drawn there.
        return Color.alpha(bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 4)) != 0;
    }

    private static <T extends Activity> T build(Class<T> screen, Intent intent) {
        // setClass changes the given intent and returns it; setup drives the activity through
        // create, start and resume until it is visible.
        return Robolectric.buildActivity(screen, intent.setClass(MyApplication.getInstance(), screen)).setup().get();
    }

    /** A photo drawn here: a face on a coloured ground, as a JPEG in the app's cache. */
    private static File photo(String name, int ground) throws IOException {
        // 160 by 200 pixels; the repair assertions on width rest on this 160.
        Bitmap bitmap = Bitmap.createBitmap(160, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ground);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(235, 195, 165));
        canvas.drawOval(40, 40, 120, 150, paint);
        // nanoTime makes each file name unique, so names used again in loops and later tests never
        // overwrite an earlier photo.
        File file = new File(MyApplication.getInstance().getCacheDir(), name + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** What the gallery hands back after cropping: uCrop's result. */
    private static Intent crop(File file) {
        // Only uCrop's output URI is set, and it is a file URI pointing at the photo itself.
        return new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(file));
    }

    /** The gallery the screen opened to crop one photo. */
    private static Intent gallery(Activity screen) {
        // Robolectric's receiveResult looks up the request by this intent, so callers must pass
        // back this same instance.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertTrue(gallery.getBooleanExtra("crop", false));
        return gallery;
    }

    /** The gallery returns the cropped photo; the screen opens its confirm screen. */
    private static Intent pick(Activity screen, Intent cropped, Class<?> confirm) {
        shadowOf(screen).receiveResult(gallery(screen), Activity.RESULT_OK, cropped);
        return next(screen, confirm);
    }

    private static Intent next(Activity screen, Class<?> expected) {
        // Each call takes the next started activity off the queue, so repeated calls see
        // successive starts.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The merge screen's add tile: gallery, crop, back into the list. */
    private static void addPhoto(Activity confirm, RecyclerView list, File photo) {
        // Row 1 is the add tile only while the list holds just the template.
        JobSupport.row(list, 1).performClick();
        shadowOf(confirm).receiveResult(gallery(confirm), Activity.RESULT_OK, crop(photo));
    }

    /**
     * Taps start. Without repairs the VIP offer shows (its confirm opens OpenVipActivity) and no
     * record is added; after paying, the pipeline saves the server's result, uploads both images,
     * adds a record of this type (one repair spent) and finishes with the two paths.
     */
    private static Intent repair(UserDB user, FragmentActivity confirm, int start, int type) throws IOException {
        // A single-photo confirm screen shows the picked photo.
        ImageView picked = confirm.findViewById(R.id.image_preview);
        // Screens without image_preview, such as face change, are not waited on.
        JobSupport.await(() -> picked == null || picked.getDrawable() != null);
        // Record count before the tap; both branches below compare against it.
        int done = records(user).size();
        // restTimes comes back as a string, so the check compares with the string "0".
        if ("0".equals(restTimes(user))) {
            JobSupport.click(confirm.findViewById(start));
            JobSupport.await(() -> confirm.getSupportFragmentManager().findFragmentByTag("vip") != null);
            DialogFragment offer = (DialogFragment) confirm.getSupportFragmentManager().findFragmentByTag("vip");
            // Confirming the offer starts OpenVipActivity, but no repair is bought that way;
            // payRepairs pays on the server directly.
            JobSupport.click(offer.requireView().findViewById(R.id.confirm));
            assertEquals(OpenVipActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
            assertEquals(done, records(user).size());
            JobSupport.payRepairs(user);
        }
        // Read after any payment, so rest - 1 below is the count this single repair should leave.
        int rest = Integer.parseInt(restTimes(user));
        JobSupport.click(confirm.findViewById(start));
        // The pipeline only ends by finishing the screen, so waiting for finishing means waiting
        // for the whole save, upload and record.
        JobSupport.await(confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        Intent result = shadowOf(confirm).getResultIntent();
        byte[] origin = Files.readAllBytes(new File(result.getStringExtra("originPath")).toPath());
        byte[] saved = Files.readAllBytes(new File(result.getStringExtra("resultPath")).toPath());
        // A non-empty result that differs from the origin shows that the server's output was
        // saved, not a copy of the input.
        assertTrue(saved.length > 0 && !Arrays.equals(origin, saved));
        List<RepairHistoryInfo> records = records(user);
        assertEquals(done + 1, records.size());
        // The newest record is read at index 0, so this relies on the server listing records
        // newest first.
        assertEquals(type, records.get(0).getType());
        assertTrue(records.get(0).getBeforeImages().startsWith("http://127.0.0.1:8765/files/"));
        assertTrue(records.get(0).getImages().startsWith("http://127.0.0.1:8765/files/"));
        assertEquals(String.valueOf(rest - 1), restTimes(user));
        return result;
    }

    /** The feature screen gets the confirm screen's result and opens the result screen with both paths. */
    private static void showsResult(Activity screen, Intent confirm, Intent result, Class<?> resultScreen) {
        shadowOf(screen).receiveResult(confirm, Activity.RESULT_OK, result);
        Intent shown = next(screen, resultScreen);
        assertEquals(result.getStringExtra("originPath"), shown.getStringExtra("originPath"));
        assertEquals(result.getStringExtra("resultPath"), shown.getStringExtra("resultPath"));
        // After forwarding, the feature screen closes itself.
        assertTrue(screen.isFinishing());
    }

    private static void failsWith(Activity confirm, String toast) {
        // Cleared first so the wait below can only match a toast raised by this tap.
        ShadowToast.reset();
        JobSupport.click(confirm.findViewById(R.id.start_repair));
        JobSupport.await(() -> toast.equals(JobSupport.toast()));
        // The progress dialog has been taken down, and the confirm screen stays open so the user
        // can try again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(confirm.isFinishing());
    }

    // ---- the server's view ----

    private static List<RepairHistoryInfo> records(UserDB user) {
        Map<String, Object> map = new HashMap<>();
        // The records query takes the user under userId, while restTimes below uses id.
        map.put("userId", user.getUserId());
        return JobSupport.<Records>call(cb -> HttpManager.getInstance().getRecords(map, cb)).body().getData();
    }

    private static String restTimes(UserDB user) {
        Map<String, String> map = new HashMap<>();
        map.put("id", user.getUserId());
        // Returns the count as the server sends it, a string, which callers compare or parse.
        return JobSupport.<AppUser>call(cb -> HttpManager.getInstance().getAppUser(map, cb)).body().getData().getRestTimes();
    }

    /** A repair spent by another device of the same user. */
    private static void spend(UserDB user) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", user.getUserId());
        map.put("beforeImages", "http://127.0.0.1:8765/files/elsewhere.jpg");
        map.put("images", "http://127.0.0.1:8765/files/elsewhere.jpg");
        // Type 1 and source 1 record a repair like the one from the photo screen.
        map.put("type", 1);
        map.put("sourceId", 1);
        // Each spend must succeed; from 3 repairs three spends end at 0.
        assertTrue(JobSupport.<Common>call(cb -> HttpManager.getInstance().addRecords(map, cb)).body().isSuccess());
    }
}
