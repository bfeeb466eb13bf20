/*
 * Covers the My tab of MainActivity and the screens it reaches: messages and feedback threads,
 * help, sharing, and the unread badge, all against StubServer. Each test runs JobSupport.setUp and
 * signIn first; tests that read the remaining repair count also call payRepairs, after which the
 * tab shows 3. Server state is arranged with direct HttpManager calls such as addFeedBack and read
 * back through the screens, and field reaches private screen state by reflection when no view
 * shows it. myTab, badge and shareDialog each click a control and wait for the resulting fragment
 * by its tag.
 */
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

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ConvertUtils;
import com.ixrevan.photoapp02.activity.FeedbackActivity;
import com.ixrevan.photoapp02.activity.GalleryActivity;
import com.ixrevan.photoapp02.activity.HelpFeedbackActivity;
import com.ixrevan.photoapp02.activity.LoginActivity;
import com.ixrevan.photoapp02.activity.MainActivity;
import com.ixrevan.photoapp02.activity.MessageActivity;
import com.ixrevan.photoapp02.activity.MessageInfoActivity;
import com.ixrevan.photoapp02.activity.OpenVipActivity;
import com.ixrevan.photoapp02.activity.SettingActivity;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.database.action.UserAction;
import com.ixrevan.photoapp02.database.entity.UserDB;
import com.ixrevan.photoapp02.dialog.CustomerServiceDialog;
import com.ixrevan.photoapp02.dialog.ShareDialog;
import com.ixrevan.photoapp02.fragment.HistoryFragment;
import com.ixrevan.photoapp02.fragment.MessageFragment;
import com.ixrevan.photoapp02.fragment.MyFragment;
import com.ixrevan.photoapp02.fragment.NotifyFragment;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.Common;
import com.ixrevan.photoapp02.http.entity.MessageInfo;
import com.ixrevan.photoapp02.http.entity.Notice;
import com.ixrevan.photoapp02.http.entity.RuleQuestion;
import com.ixrevan.photoapp02.http.entity.Share;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The My tab, messages, feedback, help, share, and the badge and feedback rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyJobsTest {

    @Test
    public void myTabShowsAccountAndOpensEachScreen() {
        JobSupport.setUp();
        UserDB user = JobSupport.signIn(JobSupport.newPhone());
        JobSupport.payRepairs(user);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View my = myTab(main).requireView();
        // The remaining count reads 3 only after the account fetch that follows payRepairs has
        // landed.
        JobSupport.await(() -> "3".equals(text(my, R.id.rest_time)));
        assertEquals(user.getUsername(), text(my, R.id.nick_name));
        assertEquals("ID：" + user.getUserId(), text(my, R.id.user_id));
        ViewPager ads = my.findViewById(R.id.ads_view_pager);
        assertEquals(2, ads.getAdapter().getCount());
        // Back from another screen the account is fetched again: the pager holds the new pages only.
        JobSupport.await(() -> ads.getChildCount() == 2);
        View first = ads.getChildAt(0);
        // Stopping and restarting the activity makes the tab fetch the account again.
        controller.pause().stop().restart().start().resume();
        // Done when the old first page is gone or pages were added beside it; exactly two children
        // then proves old pages were replaced, not appended.
        JobSupport.await(() -> ads.indexOfChild(first) < 0 || ads.getChildCount() > 2);
        assertEquals(2, ads.getChildCount());
        // Parallel arrays: each button at i must start the screen at i, and both vip buttons open
        // OpenVipActivity.
        int[] buttons = {R.id.message_btn, R.id.buy_vip, R.id.vip_manager, R.id.setting, R.id.help_feedback};
        Class<?>[] screens = {MessageActivity.class, OpenVipActivity.class, OpenVipActivity.class, SettingActivity.class,
                HelpFeedbackActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(my.findViewById(buttons[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(my.findViewById(R.id.history_task));
        // This entry switches to the History tab inside MainActivity instead of starting a screen.
        assertTrue(main.currentFragment instanceof HistoryFragment);
        click(my.findViewById(R.id.login_out));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Logging out starts the login screen, finishes MainActivity and deletes the stored user.
        assertNull(UserAction.findUser());
    }

    @Test
    public void unreadBadgeHiddenAtZeroShowsCountUpTo99AndDotsAbove() {
        JobSupport.setUp();
        UserDB user = JobSupport.signIn(JobSupport.newPhone());
        JobSupport.payRepairs(user);
        View my = myTab(Robolectric.buildActivity(MainActivity.class).setup().get()).requireView();
        JobSupport.await(() -> "3".equals(text(my, R.id.rest_time)));
        assertEquals(View.GONE, my.findViewById(R.id.unread).getVisibility());
        // Each feedback opens a thread with one unread reply.
        for (int i = 0; i < 99; i++) {
            addFeedBack(user, "反馈" + i, "");
        }
        // badge builds a fresh MainActivity each time, so the count is fetched again after the new
        // feedback.
        assertEquals("99", badge());
        addFeedBack(user, "反馈", "");
        // At 100 unread the badge shows dots instead of the number.
        assertEquals("...", badge());
    }

    @Test
    public void messagesOpenOnSecondTabAndThreadShowsItsImages() {
        JobSupport.setUp();
        UserDB user = JobSupport.signIn(JobSupport.newPhone());
        // The index extra selects the second tab when the screen opens.
        Intent intent = new Intent(MyApplication.getInstance(), MessageActivity.class).putExtra("index", 1);
        // No feedback thread yet: no dot on the platform tab.
        MessageActivity none = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        // The notice tab lists two platform notices even with no feedback thread.
        JobSupport.await(() -> list(none, NotifyFragment.class).getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, none.findViewById(R.id.message_circle).getVisibility());
        String images = "http://127.0.0.1:8765/gen/m1.jpg,http://127.0.0.1:8765/gen/m2.jpg";
        // image holds two URLs separated by a comma; the thread later shows both.
        addFeedBack(user, "修复后的照片有色差", images);
        // Built after the feedback so its fetch includes the new thread and opens at index 1.
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.history_pager)).getCurrentItem());
        RecyclerView threads = list(activity, MessageFragment.class);
        JobSupport.await(() -> threads.getAdapter().getItemCount() == 1);
        assertEquals(2, list(activity, NotifyFragment.class).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.message_circle).getVisibility());
        View thread = row(threads, 0);
        assertEquals("修复后的照片有色差", text(thread, R.id.title));
        // The one reply the server adds to a new thread counts as unread.
        assertEquals("1", text(thread, R.id.unread));
        click(thread);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageInfoActivity.class.getName(), open.getComponent().getClassName());
        MessageInfoActivity info = Robolectric.buildActivity(MessageInfoActivity.class, open).setup().get();
        RecyclerView messages = info.findViewById(R.id.message_list);
        // Two messages: the user's feedback first, then the service reply.
        JobSupport.await(() -> messages.getAdapter().getItemCount() == 2);
        View mine = row(messages, 0);
        assertEquals(user.getUsername(), text(mine, R.id.name));
        assertEquals("修复后的照片有色差", text(mine, R.id.content));
        // The comma-separated image list becomes two entries in the message's image grid.
        assertEquals(2, ((RecyclerView) mine.findViewById(R.id.message_image_list)).getAdapter().getItemCount());
        assertEquals("客服回复", text(row(messages, 1), R.id.name));
    }

    @Test
    public void feedbackUploadsUpToThreeImagesAndBecomesAThread() throws IOException {
        JobSupport.setUp();
        UserDB user = JobSupport.signIn(JobSupport.newPhone());
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView images = activity.findViewById(R.id.image_list);
        for (int i = 0; i < 3; i++) {
            // The add tile sits after the images; it opens the gallery in crop mode.
            click(row(images, i));
            // The tile starts the gallery for a result, so the request is read from the for-result
            // queue.
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(GalleryActivity.class.getName(), pick.getComponent().getClassName());
            assertTrue(pick.getBooleanExtra("crop", false));
            Intent cropped = new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo("feedback" + i + ".jpg")));
            // Delivers a cropped picture as the gallery would, through the output URI extra that
            // UCrop defines.
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, cropped);
        }
        assertEquals("3", text(activity.getWindow().getDecorView(), R.id.choice_num));
        // At three images the add tile is gone, so the list holds exactly the three images.
        assertEquals(3, images.getAdapter().getItemCount());
        // imagePath is private and fills as uploads finish; waiting for three keeps the delete
        // below from racing an upload.
        Map<?, ?> uploaded = field(activity, "imagePath");
        JobSupport.await(() -> uploaded.size() == 3);
        // Deleting one at the limit brings the add tile back and drops its upload.
        click(row(images, 0).findViewById(R.id.delete_image));
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.choice_num));
        // Deleting one at the limit leaves two images plus the returned add tile, still three
        // items.
        assertEquals(3, images.getAdapter().getItemCount());
        click(activity.findViewById(R.id.view_feedback));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), view.getComponent().getClassName());
        // The view link opens the message screen on its second tab.
        assertEquals(1, view.getIntExtra("index", 0));
        ((EditText) activity.findViewById(R.id.feed_content)).setText("保存的照片找不到");
        click(activity.findViewById(R.id.submit));
        JobSupport.await(() -> "反馈成功".equals(toast()));
        // A successful submit shows the success toast and finishes the screen.
        assertTrue(activity.isFinishing());
        List<Notice.DataBean.PlatformNoticeBean> threads = notices(user);
        // The newest thread is first, and its content is the text just submitted.
        assertEquals("保存的照片找不到", threads.get(0).getContent());
        Map<String, Object> id = Collections.singletonMap("id", threads.get(0).getId());
        MessageInfo info = JobSupport.<MessageInfo>call(cb -> HttpManager.getInstance().getMessageInfo(id, cb)).body();
        // Only two image URLs were stored, so the deleted image's upload was not sent.
        assertEquals(2, info.getData().getList().get(0).getImg().split(",").length);
    }

    @Test
    public void feedbackRefusesEmptyTextAndNoImage() {
        JobSupport.setUp();
        UserDB user = JobSupport.signIn(JobSupport.newPhone());
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(activity.findViewById(R.id.submit));
        // Empty text is checked before images and blocks the submit.
        assertEquals("反馈的内容不能为空", toast());
        ((EditText) activity.findViewById(R.id.feed_content)).setText("没有图片");
        click(activity.findViewById(R.id.submit));
        assertEquals("请上传图片", toast());
        assertFalse(activity.isFinishing());
        // Neither refusal finished the screen or created a thread on the server.
        assertTrue(notices(user).isEmpty());
    }

    @Test
    public void helpExpandsFaqShowsServiceAndOpensFeedback() {
        JobSupport.setUp();
        JobSupport.signIn(JobSupport.newPhone());
        HelpFeedbackActivity help = Robolectric.buildActivity(HelpFeedbackActivity.class).setup().get();
        RecyclerView faq = help.findViewById(R.id.question_list);
        // The FAQ lists the server's four questions.
        JobSupport.await(() -> faq.getAdapter().getItemCount() == 4);
        View question = row(faq, 0);
        click(question.findViewById(R.id.parent_layout));
        // The expand runs as an animation; the height is checked once it has ended and been
        // cleared.
        JobSupport.await(() -> question.getAnimation() == null);
        // Tall enough for the header and the answer, and no more.
        assertEquals(ConvertUtils.dp2px(50) + question.findViewById(R.id.answer).getMeasuredHeight(), question.getLayoutParams().height);
        // The first question is fetched directly to compare its answer with the row's text.
        RuleQuestion.DataBean first = JobSupport.<RuleQuestion>call(cb -> HttpManager.getInstance().getQuestionList(cb)).body().getData().get(0);
        assertEquals(first.getAnswer(), text(question, R.id.answer));
        assertEquals("Q1", text(question, R.id.question_num));
        click(question.findViewById(R.id.parent_layout));
        JobSupport.await(() -> question.getAnimation() == null);
        // Collapsing returns the row to the header height alone.
        assertEquals(ConvertUtils.dp2px(50), question.getLayoutParams().height);
        // preWx is private and set when the service contact loads; clicking before that would have
        // nothing to show.
        JobSupport.await(() -> field(help, "preWx") != null);
        click(help.findViewById(R.id.wechat_customer_service));
        JobSupport.await(() -> help.getSupportFragmentManager().findFragmentByTag("service") != null);
        CustomerServiceDialog service = (CustomerServiceDialog) help.getSupportFragmentManager().findFragmentByTag("service");
        assertEquals("微信号：xiufu_kefu01", text(service.requireView(), R.id.wechat_number));
        click(help.findViewById(R.id.feed_back));
        assertEquals(FeedbackActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareShowsServerContentAndSharesThroughInstalledClient() {
        JobSupport.setUp();
        JobSupport.signIn(JobSupport.newPhone());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers a package with the shadow package manager, so the share check finds this
        // client installed.
        shadowOf(MyApplication.getInstance().getPackageManager()).installPackage(wechat);
        MyFragment my = myTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The share content is fetched directly to compare with what the dialog shows.
        Share.DataBean share = JobSupport.<Share>call(cb -> HttpManager.getInstance().getShare(cb)).body().getData();
        View dialog = shareDialog(my);
        assertEquals(share.getTitle(), text(dialog, R.id.share_title));
        assertEquals(share.getContent(), text(dialog, R.id.share_content));
        click(dialog.findViewById(R.id.share_wechat));
        JobSupport.await(() -> "分享成功".equals(toast()));
        // A successful share dismisses the dialog, so its tag no longer resolves.
        assertNull(my.getChildFragmentManager().findFragmentByTag("share"));
        // QQ's client is not installed: the stand-in refuses and the dialog says so.
        click(shareDialog(my).findViewById(R.id.share_qq));
        // The failure toast starts with its fixed prefix followed by a reason, so only the prefix
        // is compared.
        JobSupport.await(() -> toast().startsWith("分享失败"));
    }

    /** A private field of the screen, for waits on state that no view shows. */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses; a
            // missing field is wrapped in IllegalStateException.
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static MyFragment myTab(MainActivity main) {
        // The tab is created on first click, so its fragment is awaited by tag before being
        // returned.
        click(main.findViewById(R.id.tab_my));
        JobSupport.await(() -> main.getSupportFragmentManager().findFragmentByTag("MyFragment") != null);
        return (MyFragment) main.getSupportFragmentManager().findFragmentByTag("MyFragment");
    }

    private static String badge() {
        // A new MainActivity each call means the My tab fetches the unread count afresh.
        View my = myTab(Robolectric.buildActivity(MainActivity.class).setup().get()).requireView();
        JobSupport.await(() -> my.findViewById(R.id.unread).getVisibility() == View.VISIBLE);
        return text(my, R.id.unread);
    }

    private static View shareDialog(MyFragment my) {
        click(my.requireView().findViewById(R.id.share));
        // The share dialog is a child fragment of MyFragment, so it is found in the child fragment
        // manager.
        JobSupport.await(() -> my.getChildFragmentManager().findFragmentByTag("share") != null);
        return ((ShareDialog) my.getChildFragmentManager().findFragmentByTag("share")).requireView();
    }

    private static RecyclerView list(MessageActivity activity, Class<?> fragment) {
        // Both tab fragments use the id data_list, so the first fragment of the requested class
        // picks which list is returned.
        return activity.getSupportFragmentManager().getFragments().stream().filter(fragment::isInstance).findFirst().get()
                .requireView().findViewById(R.id.data_list);
    }

    private static void addFeedBack(UserDB user, String content, String image) {
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("phone", user.getTel());
        map.put("image", image);
        map.put("userId", user.getUserId());
        // Each feedback must be accepted; a failure stops the test at that feedback.
        assertTrue(JobSupport.<Common>call(cb -> HttpManager.getInstance().addFeedBack(map, cb)).body().isSuccess());
    }

    private static List<Notice.DataBean.PlatformNoticeBean> notices(UserDB user) {
        Map<String, String> map = Collections.singletonMap("userId", user.getUserId());
        // Platform notices are the user's feedback threads, newest first.
        return JobSupport.<Notice>call(cb -> HttpManager.getInstance().getNoticeList(map, cb)).body().getData().getPlatformNotice();
    }

    private static File photo(String name) throws IOException {
        // A 120 by 90 solid colour picture saved as JPEG at quality 90 in the cache directory,
        // named per index so each pick is a separate file.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(180, 140, 90));
        File file = new File(MyApplication.getInstance().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
