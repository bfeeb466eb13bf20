/*
 * Drives the History tab of MainActivity against StubServer: records are added through
 * HttpManager.addRecords, then the tab's outer day list and each day's inner grid are read to
 * check grouping, order, which screen a tap starts, and deletion in check mode. Each test runs
 * JobSupport.setUp, signIn and payRepairs before adding records, because every record spends one
 * repair. The private helpers read server records with getRecords and find views: row lays out the
 * outer list, grid takes a day's inner list, and cell lays that grid out in turn.
 */
package com.ixrevan.photoapp02;

import static com.ixrevan.photoapp02.JobSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrevan.photoapp02.activity.MainActivity;
import com.ixrevan.photoapp02.activity.RepairGifInfoActivity;
import com.ixrevan.photoapp02.activity.RepairImageInfoActivity;
import com.ixrevan.photoapp02.adapter.HistoryInfoChildAdapter;
import com.ixrevan.photoapp02.database.entity.UserDB;
import com.ixrevan.photoapp02.entity.RepairHistoryInfo;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.Common;
import com.ixrevan.photoapp02.http.entity.Records;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/** The History tab, and its grouping by day and check-mode rules. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    /**
     * Prefix joined to every path sent to the server; the intent checks compare against BASE plus
     * the same relative path, so they rely on the server returning the URLs unchanged.
     */
    private static final String BASE = "http://127.0.0.1:8765/";

    @Test
    public void historyTabListsRecordsOpensThemAndDeletesTheTickedOne() {
        JobSupport.setUp();
        UserDB user = JobSupport.signIn(JobSupport.newPhone());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobSupport.click(main.findViewById(R.id.tab_history));
        // The History tab's fragment has the tag CalendarFragment; requireView throws if the tab
        // click has not yet created its view.
        View history = main.getSupportFragmentManager().findFragmentByTag("CalendarFragment").requireView();
        RecyclerView days = history.findViewById(R.id.history_list);
        // A fresh account has no records, so the adapter stays empty and the empty tip shows once
        // the server's answer has been run on the looper.
        JobSupport.await(() -> history.findViewById(R.id.empty_tip).getVisibility() == View.VISIBLE);
        assertEquals(0, days.getAdapter().getItemCount());

        // Records made meanwhile show when the tab shows again: one day, newest first.
        JobSupport.payRepairs(user);
        // These records are added after the tab has loaded, so the list shows them only after the
        // tab is left and shown again on the next two lines.
        int photo = addRecord(user, "gen/history1_before.jpg", "gen/history1_after.jpg", 1);
        int gif = addRecord(user, "files/history2_before.jpg", "files/history2.gif", 4);
        JobSupport.click(main.findViewById(R.id.tab_main));
        JobSupport.click(main.findViewById(R.id.tab_history));
        JobSupport.await(() -> days.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, history.findViewById(R.id.empty_tip).getVisibility());
        // The day header is the first ten characters of createTime; both records are made in the
        // same run, so the first record's prefix stands for the single day.
        assertEquals(records(user).get(0).getCreateTime().substring(0, 10), text(JobSupport.row(days, 0), R.id.time));
        // gif was added after photo, so newest first puts it at position 0 of day 0's grid.
        assertEquals(Arrays.asList(gif, photo), ids(days, 0));

        // A tap opens the GIF screen for a GIF, the image screen otherwise.
        cell(days, 0, 0).performClick();
        // Robolectric records started activities instead of launching them; getNextStartedActivity
        // takes the oldest unread one, so each tap is checked before the next.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(RepairGifInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The record added with type 4 opens the GIF screen, which gets the result path.
        assertEquals(BASE + "files/history2.gif", opened.getStringExtra("resultPath"));
        cell(days, 0, 1).performClick();
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(RepairImageInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The type 1 record opens the image screen with both the before and after URLs.
        assertEquals(BASE + "gen/history1_before.jpg", opened.getStringExtra("originPath"));
        assertEquals(BASE + "gen/history1_after.jpg", opened.getStringExtra("resultPath"));

        // Check mode: taps tick instead of opening; only the ticked record is deleted.
        JobSupport.click(history.findViewById(R.id.check_btn));
        // Entering check mode switches the button to its cancel label and shows the delete button.
        assertEquals("取消", text(history, R.id.check_btn));
        assertEquals(View.VISIBLE, history.findViewById(R.id.delete_btn).getVisibility());
        cell(days, 0, 0).performClick();
        assertEquals(View.VISIBLE, cell(days, 0, 0).findViewById(R.id.check_icon).getVisibility());
        assertEquals(View.GONE, cell(days, 0, 1).findViewById(R.id.check_icon).getVisibility());
        // A tap in check mode started nothing, so the recorded queue is empty.
        assertNull(shadowOf(main).getNextStartedActivity());
        JobSupport.click(history.findViewById(R.id.delete_btn));
        JobSupport.await(() -> "删除成功".equals(JobSupport.toast()));
        JobSupport.await(() -> ids(days, 0).size() == 1);
        assertEquals(Arrays.asList(photo), ids(days, 0));
        // The server list is checked as well, so the delete is known to have reached the server
        // and not only the adapter.
        assertEquals(Arrays.asList(photo), serverIds(user));
        // A finished delete leaves check mode: the button returns to its select label and delete
        // hides.
        assertEquals("选择", text(history, R.id.check_btn));
        assertEquals(View.GONE, history.findViewById(R.id.delete_btn).getVisibility());
    }

    @Test
    public void recordsGroupByDayNewestFirstAndOnlyTicksOfTheCurrentCheckModeAreDeleted() {
        JobSupport.setUp();
        UserDB user = JobSupport.signIn(JobSupport.newPhone());
        JobSupport.payRepairs(user);
        // The server stamps records with its local time: made at UTC-12 and then at UTC+14, the
        // later two fall on a later day than the first.
        TimeZone zone = TimeZone.getDefault();
        int first;
        int second;
        int third;
        try {
            // Etc zone ids invert the sign, so Etc/GMT+12 is UTC-12 and Etc/GMT-14 is UTC+14; a 26
            // hour gap puts the later local date at least one day after the first.
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
            first = addRecord(user, "gen/day1_before.jpg", "gen/day1_after.jpg", 1);
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
            second = addRecord(user, "gen/day2_before.jpg", "gen/day2_after.jpg", 2);
            third = addRecord(user, "gen/day3_before.jpg", "gen/day3_after.jpg", 3);
        } finally {
            // Restored in finally so a failed addRecord cannot leave a shifted default zone for
            // later tests in the same JVM.
            TimeZone.setDefault(zone);
        }
        // Fetched once to read each record's createTime for the expected day headers.
        List<RepairHistoryInfo> records = records(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobSupport.click(main.findViewById(R.id.tab_history));
        View history = main.getSupportFragmentManager().findFragmentByTag("CalendarFragment").requireView();
        RecyclerView days = history.findViewById(R.id.history_list);
        // second and third share a day, so two day groups are expected.
        JobSupport.await(() -> days.getAdapter().getItemCount() == 2);
        assertEquals(day(records, third), text(JobSupport.row(days, 0), R.id.time));
        // Newest first holds in both lists: third's day is row 0 with third before second, and
        // first's day is row 1.
        assertEquals(Arrays.asList(third, second), ids(days, 0));
        assertEquals(day(records, first), text(JobSupport.row(days, 1), R.id.time));
        assertEquals(Arrays.asList(first), ids(days, 1));

        // Delete refuses without a tick; leaving check mode drops its ticks; unticking removes one.
        JobSupport.click(history.findViewById(R.id.check_btn));
        // With no tick, delete shows the refusal toast and removes nothing.
        JobSupport.click(history.findViewById(R.id.delete_btn));
        assertEquals("请先选择要删除的记录", JobSupport.toast());
        cell(days, 0, 0).performClick();
        // Leaving check mode here must clear the tick just made on day 0, position 0.
        JobSupport.click(history.findViewById(R.id.check_btn));
        assertEquals(View.GONE, cell(days, 0, 0).findViewById(R.id.check_icon).getVisibility());
        JobSupport.click(history.findViewById(R.id.check_btn));
        // Ticks second, then first on day 1, then unticks second, so only first remains ticked.
        cell(days, 0, 1).performClick();
        cell(days, 1, 0).performClick();
        cell(days, 0, 1).performClick();
        // Clears recorded toasts so the wait below matches only the toast this delete produces.
        ShadowToast.reset();
        JobSupport.click(history.findViewById(R.id.delete_btn));
        JobSupport.await(() -> "删除成功".equals(JobSupport.toast()));
        // Deleting first empties its day, so only one day group is left.
        JobSupport.await(() -> days.getAdapter().getItemCount() == 1);
        // getRecords lists newest first too, so the survivors come back as third, then second.
        assertEquals(Arrays.asList(third, second), serverIds(user));
        assertEquals(Arrays.asList(third, second), ids(days, 0));
    }

    /** A record as the pipelines add it (one repair spent); returns its id. */
    private static int addRecord(UserDB user, String before, String after, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", user.getUserId());
        map.put("beforeImages", BASE + before);
        map.put("images", BASE + after);
        map.put("type", type);
        map.put("sourceId", 1);
        // call runs the main looper until the callback delivers the response; body is the parsed
        // Common.
        Common added = JobSupport.<Common>call(cb -> HttpManager.getInstance().addRecords(map, cb)).body();
        // On failure the server's message becomes the assertion text.
        assertTrue(added.getMsg(), added.isSuccess());
        // The new id arrives as a string in data; parseInt throws NumberFormatException if it is
        // not numeric.
        return Integer.parseInt(added.getData());
    }

    private static List<RepairHistoryInfo> records(UserDB user) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", user.getUserId());
        return JobSupport.<Records>call(cb -> HttpManager.getInstance().getRecords(map, cb)).body().getData();
    }

    private static List<Integer> serverIds(UserDB user) {
        List<Integer> ids = new ArrayList<>();
        for (RepairHistoryInfo info : records(user)) {
            ids.add(info.getId());
        }
        return ids;
    }

    /**
     * Date part of the given record's createTime; an unknown id throws AssertionError so the test
     * fails with the id named.
     */
    private static String day(List<RepairHistoryInfo> records, int id) {
        for (RepairHistoryInfo info : records) {
            if (info.getId() == id) {
                return info.getCreateTime().substring(0, 10);
            }
        }
        throw new AssertionError("no record " + id);
    }

    /**
     * Each day row holds its own inner RecyclerView of that day's records.
     */
    private static RecyclerView grid(RecyclerView days, int day) {
        return JobSupport.row(days, day).findViewById(R.id.history_info_list);
    }

    /** The ids shown in the day's grid, in order. */
    private static List<Integer> ids(RecyclerView days, int day) {
        List<Integer> ids = new ArrayList<>();
        // Reads the adapter's data rather than bound views, so items outside the laid out area
        // still count.
        for (RepairHistoryInfo info : ((HistoryInfoChildAdapter) grid(days, day).getAdapter()).getData()) {
            ids.add(info.getId());
        }
        return ids;
    }

    /**
     * row on the inner grid measures it at 1080 by 10000 first, so the cell at position is bound
     * before its holder is looked up.
     */
    private static View cell(RecyclerView days, int day, int position) {
        return JobSupport.row(grid(days, day), position);
    }
}
