/*
 * Shared helpers for the job tests: a static initializer starts StubServer once per JVM, await
 * drives Robolectric's main looper until a condition holds, and call turns an HttpManager callback
 * request into a returned Response by waiting on that looper. setUp must run first in each test;
 * signIn then registers and stores a user, and payRepairs gives that user repairs through addOrder
 * followed by StubServer.markPaid. The screen helpers click and idle, lay lists out before reading
 * rows, read texts and read the latest toast.
 */
package com.ixrevan.photoapp02;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.database.action.UserAction;
import com.ixrevan.photoapp02.database.entity.UserDB;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.Common;
import com.ixrevan.photoapp02.http.entity.Login;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;
import stubserver.StubServer;

/** What the job tests share: the stand-in server, waiting on the main looper, a signed-in user. */
public final class JobSupport {

    static {
        // Class initialization runs this once, before any helper is used, for every test class in
        // the JVM.
        StubServer.start();
    }

    /**
     * Seeded from the clock so separate runs start at different numbers, and incremented on each
     * newPhone call so accounts within a run never repeat.
     */
    private static int nextPhone = (int) (System.nanoTime() % 100000);

    private JobSupport() {
    }

    /** Runs the main looper until the condition holds (server answers arrive on it). */
    public static void await(BooleanSupplier condition) {
        // A 30 second deadline; fail throws AssertionError, ending the loop with a test failure.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            // idle runs everything queued on the main looper, including callbacks posted from
            // network threads; the 20 ms sleep gives those threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle runs work queued right after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answer of one HttpManager call, waited for on the main looper. */
    public static <T> Response<T> call(java.util.function.Consumer<Callback<T>> request) {
        // Holds the response from the callback to the waiting loop; null means no answer yet.
        AtomicReference<Response<T>> answer = new AtomicReference<>();
        request.accept(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // A transport failure throws from the callback instead of leaving the answer null
                // until the deadline.
                throw new AssertionError(t);
            }
        });
        await(() -> answer.get() != null);
        return answer.get();
    }

    /**
     * Call first in each test: the user's "allow" on the storage and camera request that
     * InitActivity and MainActivity make, and a clean slate for what outlives a test in static
     * fields (utilcode's application and list of open activities, ButterKnife's click debounce).
     */
    public static void setUp() {
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Utils.init(MyApplication.getInstance());
        ActivityUtils.finishAllActivities();
        try {
            // DebouncingOnClickListener keeps its debounce flag in a static field, so it is reset
            // to true or a click left pending by an earlier test would swallow the first click of
            // this one.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String newPhone() {
        // Pads the counter to eight digits, e.g. 4217 becomes 13900004217, an eleven digit number.
        return "139" + String.format("%08d", nextPhone++);
    }

    /** Registers a new phone account and stores it the way the login screens do. */
    public static UserDB signIn(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("tel", phone);
        map.put("passWord", "password1");
        map.put("originate", "official");
        // Registering creates the account and returns the user and token in one answer.
        Login login = JobSupport.<Login>call(cb -> HttpManager.getInstance().register(map, cb)).body();
        UserDB user = UserAction.userBeanToDB(login.getData().getUser());
        UserAction.saveUser(user);
        // Both the user and the token are set on the application, where the app's screens and
        // later requests read the session.
        MyApplication.getInstance().setUser(user);
        MyApplication.getInstance().setToken(login.getData().getToken());
        return user;
    }

    /** Buys a package and pays it through the billing stand-in's test call: the user gets repairs. */
    public static void payRepairs(UserDB user) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", user.getUserId());
        map.put("vipId", 1);
        map.put("payType", 2);
        // The order's data is its id, which markPaid needs to settle the payment.
        Common order = JobSupport.<Common>call(cb -> HttpManager.getInstance().addOrder(map, cb)).body();
        StubServer.markPaid(order.getData());
    }

    // Screen helpers.

    /** Clicks the view, then runs what the click posted (ButterKnife re-enables clicks there). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row at position, after laying the list out (the host draws no frames). */
    public static View row(RecyclerView list, int position) {
        // Measures exactly 1080 by 10000 so the layout manager binds every row within that height;
        // findViewHolderForAdapterPosition returns null for a position not laid out, and then
        // itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Text of the latest toast (ToastUtils may show it in a view of its own), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Uses the recorded text whenever there is some or no toast exists; otherwise falls
        // through to the toast's own view.
        if (toast == null || (ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().length() > 0)) {
            return ShadowToast.getTextOfLatestToast();
        }
        // A toast without text and without a view gives null.
        return toast.getView() == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
