/*
 * Runs the gallery picker and the two result screens end to end under Robolectric with native
 * graphics, checking views, toasts, started intents and returned results. Every test begins with
 * JobSupport.setUp. The gallery tests then register MediaStoreProvider under the media store
 * authority before opening GalleryActivity, so its image query reads the rows that photo()
 * inserted. The helpers write real image files into the app cache, render views to bitmaps to
 * check pixels, and feed in synthetic touches. Saving is checked by diffing the save folder's
 * listing, and the failure path by putting a plain file where that folder should be.
 */
package com.ixrevan.photoapp02;

import static com.ixrevan.photoapp02.JobSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrevan.photoapp02.activity.GalleryActivity;
import com.ixrevan.photoapp02.activity.ImagePreviewActivity;
import com.ixrevan.photoapp02.activity.RepairGifInfoActivity;
import com.ixrevan.photoapp02.activity.RepairImageInfoActivity;
import com.ixrevan.photoapp02.adapter.GalleryInfoBigAdapter;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.constant.Constant;
import com.ixrevan.photoapp02.constant.RequestCode;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.Common;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

/** The gallery picker (selection limit, numbering) and the result screens (save naming). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryResultJobsTest {

    /** Robolectric has no media store: this provider keeps the images table that GalleryActivity queries. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Created in onCreate with a null cursor factory, so the table lives only in memory and
         * leaves no file behind.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Only the three columns that photo() fills. A query that projects any other column
            // fails with an SQLite error.
            db.execSQL("CREATE TABLE images (_data TEXT, bucket_display_name TEXT, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored, so every media uri reads this one table. Projection, selection,
            // arguments and sort order go straight to SQLite, with no grouping or having.
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the given uri. SQLiteDatabase.insert returns -1 on
            // failure, which would yield an id of -1.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        /**
         * getType, delete and update do nothing: a null type and zero rows affected.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryListsAlbumsAndSinglePickReturnsThePathOrTheCameraPhoto() throws IOException {
        JobSupport.setUp();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Modified times 100, 200 and 300 give the expected newest-first order latest, chat, old,
        // after the leading camera tile.
        String old = photo("Camera", 100);
        String chat = photo("WeiXin", 200);
        String latest = photo("Camera", 300);
        GalleryActivity gallery = open(new Intent());
        RecyclerView images = gallery.findViewById(R.id.image_list);
        GalleryInfoBigAdapter grid = (GalleryInfoBigAdapter) images.getAdapter();
        assertEquals("所有图片", text(gallery.getWindow().getDecorView(), R.id.gallery_name));
        // Entry 0 is the camera tile, so photos start at adapter position 1.
        assertEquals(Arrays.asList("相机", latest, chat, old), grid.getData());
        // The albums: all images, then one per bucket with its count; a tap shows that album.
        JobSupport.click(gallery.findViewById(R.id.gallery_name));
        RecyclerView albums = gallery.findViewById(R.id.gallery_list);
        assertEquals(View.VISIBLE, albums.getVisibility());
        // Row 0 is the all-images album with all three photos; row 1 is Camera with its two.
        assertEquals("3", text(JobSupport.row(albums, 0), R.id.num));
        assertEquals("Camera", text(JobSupport.row(albums, 1), R.id.name));
        assertEquals("2", text(JobSupport.row(albums, 1), R.id.num));
        // Row 2 is the WeiXin album; after the tap its grid holds only the camera tile and chat.
        JobSupport.row(albums, 2).performClick();
        assertEquals(View.GONE, albums.getVisibility());
        assertEquals("WeiXin", text(gallery.getWindow().getDecorView(), R.id.gallery_name));
        assertEquals(Arrays.asList("相机", chat), grid.getData());
        // With no extras the pick is single: tapping the first photo finishes at once with its
        // path.
        JobSupport.row(images, 1).performClick();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(chat, shadowOf(gallery).getResultIntent().getStringExtra("path"));

        // The camera tile: the camera writes to the given uri, and that photo's path comes back.
        GalleryActivity camera = open(new Intent());
        JobSupport.row(camera.findViewById(R.id.image_list), 0).performClick();
        ShadowActivity.IntentForResult shoot = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.intent.getAction());
        assertEquals(RequestCode.TAKE_PHOTO, shoot.requestCode);
        // The test plays the camera. It writes a JPEG through the resolver at the EXTRA_OUTPUT
        // uri, then sends RESULT_OK with no data intent. The returned path must therefore come
        // from the uri the gallery chose.
        byte[] shot = Files.readAllBytes(picture(Color.YELLOW, ".jpg").toPath());
        Uri output = shoot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = camera.getContentResolver().openOutputStream(output)) {
            out.write(shot);
        }
        shadowOf(camera).receiveResult(shoot.intent, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        File taken = new File(shadowOf(camera).getResultIntent().getStringExtra("path"));
        // Byte equality shows the returned path is the very file written behind that uri.
        assertArrayEquals(shot, Files.readAllBytes(taken.toPath()));
    }

    @Test
    public void cropPickReturnsTheUCropOutput() throws IOException {
        JobSupport.setUp();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        photo("Camera", 100);
        // With the crop flag, a pick starts UCrop instead of returning a path.
        GalleryActivity gallery = open(new Intent().putExtra("crop", true));
        JobSupport.row(gallery.findViewById(R.id.image_list), 1).performClick();
        ShadowActivity.IntentForResult toCrop = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, toCrop.requestCode);
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, toCrop.intent).setup().get();
        // Polls until a view with the crop action id exists, because clicking before then would
        // find nothing.
        JobSupport.await(() -> crop.findViewById(com.yalantis.ucrop.R.id.menu_crop) != null);
        crop.findViewById(com.yalantis.ucrop.R.id.menu_crop).performClick();
        JobSupport.await(crop::isFinishing);
        // Robolectric does not pass results between activities, so the crop's code and intent are
        // handed back to the gallery by hand, under the original request.
        shadowOf(gallery).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(UCrop.getOutput(shadowOf(gallery).getResultIntent()).getPath());
        assertNotNull(cropped);
        // The source photo is solid red, so the centre of any crop stays red. The threshold of 200
        // rather than exact equality allows for JPEG loss.
        assertTrue(Color.red(cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2)) > 200);
    }

    @Test
    public void multiSelectNumbersPicksUpToTheLimitAndReturnsThePaths() throws IOException {
        JobSupport.setUp();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Times 300, 200 and 100 place first, second and third at positions 1, 2 and 3. The thirty
        // extra photos, modified 0 to 29, sort after them and only make the grid long enough to
        // scroll and recycle cells.
        String first = photo("Camera", 300);
        String second = photo("Camera", 200);
        String third = photo("Camera", 100);
        for (int i = 0; i < 30; i++) {
            photo("Camera", i);
        }
        // A maxChoiceNum of 2 gives the multi-select mode, with a limit of two and a done button.
        GalleryActivity gallery = open(new Intent().putExtra("maxChoiceNum", 2));
        RecyclerView images = gallery.findViewById(R.id.image_list);
        View done = gallery.findViewById(R.id.right_text);
        assertEquals("确定", text(gallery.getWindow().getDecorView(), R.id.right_text));
        // Done with nothing picked shows a toast and leaves the gallery open.
        done.performClick();
        assertEquals("请先选择图片", JobSupport.toast());
        assertFalse(gallery.isFinishing());
        // Picks are numbered in order, up to the limit; unticking one renumbers the rest.
        tick(images, 1);
        tick(images, 2);
        assertEquals("1", number(images, 1));
        assertEquals("2", number(images, 2));
        // A third tick exceeds the limit of 2: a toast appears and the box stays unnumbered.
        tick(images, 3);
        assertEquals("一次最多只能选择2张图片", JobSupport.toast());
        assertEquals("", number(images, 3));
        // Unticking position 1 frees a slot and renumbers position 2 from 2 to 1; ticking position
        // 3 then takes number 2.
        tick(images, 1);
        tick(images, 3);
        assertEquals("", number(images, 1));
        assertEquals("1", number(images, 2));
        assertEquals("2", number(images, 3));
        // Scrolled down and back, the camera tile is bound to a cell that showed a photo: no tick box.
        for (int position : new int[] {0, images.getAdapter().getItemCount() - 1, 0}) {
            images.scrollToPosition(position);
            images.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            images.layout(0, 0, 1080, 800);
        }
        assertEquals(View.INVISIBLE, images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.choice_layout).getVisibility());
        // A tap on a picture previews it.
        JobSupport.row(images, 1).performClick();
        Intent preview = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(first, preview.getStringExtra("path"));
        done.performClick();
        assertTrue(gallery.isFinishing());
        // The result lists the picks in their numbered order, second then third, not in grid
        // order.
        assertEquals(Arrays.asList(second, third), shadowOf(gallery).getResultIntent().getStringArrayListExtra("paths"));
    }

    @Test
    public void resultScreenComparesByDragShowsFullScreenAndSaves() throws IOException {
        JobSupport.setUp();
        // Two 300 by 200 JPEGs of solid colour, so either side of the comparison can be told apart
        // by a single pixel.
        File origin = picture(Color.RED, ".jpg");
        File result = picture(Color.BLUE, ".jpg");
        RepairImageInfoActivity screen = Robolectric.buildActivity(RepairImageInfoActivity.class, new Intent()
                .putExtra("originPath", origin.getPath()).putExtra("resultPath", result.getPath())).setup().get();
        View preview = screen.findViewById(R.id.preview_image);
        // The pixel checks below need a laid-out view; draw would fail on a zero-sized bitmap.
        JobSupport.await(() -> preview.getHeight() > 0);
        // The result shows left of the white bar, the original right of it; dragging moves the bar.
        Bitmap shown = draw(preview);
        int y = shown.getHeight() / 4;
        int bar = 0;
        // Walks right along a row a quarter of the way down until the first pure white pixel, and
        // takes that column as the divider.
        while (shown.getPixel(bar, y) != Color.WHITE) {
            bar++;
        }
        // Midway between the divider and the right edge, inside the original's side.
        int x = bar + (shown.getWidth() - bar) / 2;
        assertTrue(blue(shown.getPixel(bar / 2, y)));
        assertTrue(red(shown.getPixel(x, y)));
        // Dragging from the divider to 20 px past x moves it beyond x, so the same pixel now shows
        // the blue result.
        drag(preview, bar, x + 20);
        assertTrue(blue(draw(preview).getPixel(x, y)));

        // Full screen, closed by a tap.
        JobSupport.click(screen.findViewById(R.id.show_big_image));
        Intent big = shadowOf(screen).getNextStartedActivity();
        assertEquals(result.getPath(), big.getStringExtra("path"));
        ImagePreviewActivity full = Robolectric.buildActivity(ImagePreviewActivity.class, big).setup().get();
        ImageView photo = full.findViewById(R.id.photo_view);
        JobSupport.await(() -> photo.getDrawable() != null);
        // The tap lands in the middle, and the looper is idled so that a pending single-tap
        // confirmation can run.
        tap(photo);
        assertTrue(full.isFinishing());

        // Checks a successful save first, then the failure path on the same screen.
        assertSaved(screen, result, ".jpg");
        assertSaveFails(screen);
    }

    @Test
    public void gifScreenShowsAndSavesTheGif() throws IOException {
        JobSupport.setUp();
        // A 120 by 60 frame has a 2:1 ratio; the filled rectangle gives it content besides the
        // background.
        BufferedImage frame = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
        frame.getGraphics().fillRect(10, 10, 50, 30);
        File gif = new File(MyApplication.getInstance().getCacheDir(), "result" + System.nanoTime() + ".gif");
        ImageIO.write(frame, "gif", gif);
        // As the history opens it: the uploaded GIF's address.
        Common upload = JobSupport.<Common>call(cb -> HttpManager.getInstance().imageUpload(gif, cb)).body();
        RepairGifInfoActivity screen = Robolectric.buildActivity(RepairGifInfoActivity.class,
                new Intent().putExtra("resultPath", upload.getData())).setup().get();
        ImageView preview = screen.findViewById(R.id.preview_image);
        JobSupport.await(() -> preview.getDrawable() != null);
        // Sized from the first frame: as wide as the screen allows, at the GIF's proportions.
        assertEquals(preview.getLayoutParams().width / 2, preview.getLayoutParams().height, 1);
        assertSaved(screen, gif, ".gif");
        assertSaveFails(screen);
        // As the face change screen opens it: the GIF's local path.
        assertSaveFails(Robolectric.buildActivity(RepairGifInfoActivity.class,
                new Intent().putExtra("resultPath", gif.getPath())).setup().get());
    }

    @Test
    public void saveNamesTheCopyByItsImageType() throws IOException {
        JobSupport.setUp();
        // A remote PNG (downloaded first): a query after the name does not change its type.
        File png = picture(Color.BLUE, ".png");
        // The PNG is uploaded, and the screen opens on its address with an added query. The saved
        // copy must match the original's bytes and end in .png.
        String url = JobSupport.<Common>call(cb -> HttpManager.getInstance().imageUpload(png, cb)).body().getData();
        RepairImageInfoActivity screen = resultScreen(url, url + "?v=2");
        assertSaved(screen, png, ".png");
        assertSaveFails(screen);
    }

    // ---- gallery ----

    private static GalleryActivity open(Intent extras) {
        // setup drives the activity through create, start and resume, so views are inflated before
        // the tests look them up.
        return Robolectric.buildActivity(GalleryActivity.class, extras).setup().get();
    }

    /** A photo in the media store's album, modified at the given time; returns its path. */
    private static String photo(String album, long modified) throws IOException {
        // Each call writes a fresh red JPEG, so each row points at a real, distinct file.
        File file = picture(Color.RED, ".jpg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        // EXTERNAL_CONTENT_URI resolves to MediaStoreProvider because it is registered under
        // MediaStore.AUTHORITY.
        MyApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    private static void tick(RecyclerView images, int position) {
        // Clicks the tick area, because a click on the row itself opens the preview instead.
        JobSupport.row(images, position).findViewById(R.id.choice_layout).performClick();
    }

    private static String number(RecyclerView images, int position) {
        // An empty string means the cell is unticked.
        return text(JobSupport.row(images, position), R.id.choice_num);
    }

    // ---- result screens ----

    private static RepairImageInfoActivity resultScreen(String originPath, String resultPath) {
        return Robolectric.buildActivity(RepairImageInfoActivity.class, new Intent()
                .putExtra("originPath", originPath).putExtra("resultPath", resultPath)).setup().get();
    }

    /** Save copies the result into the save folder, named by its type, and says so. */
    private static void assertSaved(Activity screen, File result, String extension) throws IOException {
        File folder = new File(Constant.SAVE_LOCAL_IMAGE_PATH);
        // The folder may not exist before the first save, in which case the baseline is empty.
        Set<String> before = new HashSet<>(Arrays.asList(folder.exists() ? folder.list() : new String[0]));
        // Clearing old toasts makes the wait below see only the toast from this click.
        ShadowToast.reset();
        JobSupport.click(screen.findViewById(R.id.save_local));
        JobSupport.await(() -> "保存成功".equals(JobSupport.toast()));
        Set<String> added = new HashSet<>(Arrays.asList(folder.list()));
        added.removeAll(before);
        // Exactly one new file proves the click saved once and overwrote nothing.
        assertEquals(1, added.size());
        String name = added.iterator().next();
        assertTrue(name, name.endsWith(extension));
        assertArrayEquals(Files.readAllBytes(result.toPath()), Files.readAllBytes(new File(folder, name).toPath()));
    }

    /** With a file where the save folder should be, the copy fails: the screen says so. */
    private static void assertSaveFails(Activity screen) throws IOException {
        File folder = new File(Constant.SAVE_LOCAL_IMAGE_PATH);
        File aside = new File(folder.getPath() + ".aside");
        // Moves the real folder aside and creates an empty file at its path, so writing into the
        // folder fails.
        assertTrue(folder.renameTo(aside) && folder.createNewFile());
        try {
            ShadowToast.reset();
            JobSupport.click(screen.findViewById(R.id.save_local));
            // Waits for any toast, then requires it to be the failure text.
            JobSupport.await(() -> JobSupport.toast() != null);
            assertEquals("保存失败", JobSupport.toast());
        } finally {
            // Runs even when an assertion fails, so the folder is restored for later saves.
            assertTrue(folder.delete() && aside.renameTo(folder));
        }
    }

    private static File picture(int color, String extension) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // nanoTime keeps names distinct across calls within one test.
        File file = new File(MyApplication.getInstance().getCacheDir(), "photo" + System.nanoTime() + extension);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 95 affects only JPEG; PNG output is lossless.
            bitmap.compress(extension.equals(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private static Bitmap draw(View view) {
        // Uses the view's current size, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean blue(int pixel) {
        // Wide thresholds tolerate the colour shifts that JPEG brings to flat colours.
        return Color.blue(pixel) > 200 && Color.red(pixel) < 60;
    }

    private static boolean red(int pixel) {
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
    }

    private static void drag(View view, int fromX, int toX) {
        long now = SystemClock.uptimeMillis();
        int y = view.getHeight() / 2;
        // A down, move and up at mid-height, 50 ms apart, make one horizontal drag from fromX to
        // toX.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** A single tap in the middle, confirmed once the double-tap time has passed. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // idleFor runs every main-thread message due within the next second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
