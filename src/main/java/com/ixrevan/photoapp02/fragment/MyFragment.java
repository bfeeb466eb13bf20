package com.ixrevan.photoapp02.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.HelpFeedbackActivity;
import com.ixrevan.photoapp02.activity.LoginActivity;
import com.ixrevan.photoapp02.activity.MessageActivity;
import com.ixrevan.photoapp02.activity.OpenVipActivity;
import com.ixrevan.photoapp02.activity.SettingActivity;
import com.ixrevan.photoapp02.adapter.AdViewPagerAdapter;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.database.action.UserAction;
import com.ixrevan.photoapp02.database.entity.UserDB;
import com.ixrevan.photoapp02.dialog.ShareDialog;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.AppUser;
import com.ixrevan.photoapp02.http.entity.Share;
import com.ixrevan.photoapp02.utils.GlideApp;
import com.ixrevan.photoapp02.utils.ThreadHelper;
import com.ixrevan.photoapp02.view.RoundImage.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description : 我的页
 */
public class MyFragment extends Fragment {
    /**
     * 创建一个Fragment的实例并返回
     */
    public static MyFragment getInstance() {
        // Each call returns a new fragment with no arguments bundle, so nothing is kept across
        // instances.
        return new MyFragment();
    }

    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.rest_time)
    TextView restTime;
    @BindView(R.id.unread)
    TextView unread;
    @BindView(R.id.user_id)
    TextView userId;
    @BindView(R.id.photo_image)
    RoundedImageView photoImage;
    @BindView(R.id.ads_view_pager)
    ViewPager adsViewPager;
    @BindView(R.id.user_info_layout)
    ConstraintLayout userInfoLayout;
    private AdViewPagerAdapter mAdapter;

    private int mCurrentItem;
    private ScheduledExecutorService autoPlayExecutor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding has to come before initView, because initView reads the bound fields at once.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Shuts the carousel down with the view, so no more page switches get posted to
        // adsViewPager after it is gone.
        stopAutoPlay();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so account data is fetched again each time the page comes back. A
        // repeated startAutoPlay then replaces the running carousel.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible stretch is counted as one page view.
        MobclickAgent.onPageStart(MyFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(MyFragment.class.getSimpleName());
    }

    private void initView() {
        // With no stored user, the host activity opens login and finishes itself. The adapter
        // below is still built in that case.
        UserDB userDB = MyApplication.getInstance().getUser_2();
        if (userDB == null) {
            ActivityUtils.startActivity(Objects.requireNonNull(getActivity()), LoginActivity.class);
            getActivity().finish();
        } else {
            nickName.setText(userDB.getUsername());
            userId.setText("ID：" + userDB.getUserId());
            ThreadHelper.runSequentialTask(() -> {
                try {
                    // submit().get() blocks until the image loads, so it runs on a background
                    // task. Only the view update is posted back to the main thread.
                    final Bitmap bitmap = GlideApp.with(this).asBitmap().load(userDB.getAvatar()).submit().get();
                    if (bitmap != null) {
                        ThreadHelper.runMain(() -> photoImage.setImageBitmap(bitmap));
                    }
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            });
        }
        mAdapter = new AdViewPagerAdapter(getContext());
        mAdapter.setItemOnClick(url -> {
            // A null or empty link does nothing when tapped.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        adsViewPager.setAdapter(mAdapter);
    }

    private void initData() {
        getAppUser();
    }

    @OnClick(R.id.history_task)
    void historyTask() {
        ((BottomNavigationView) requireActivity().findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.tab_history);
    }

    @OnClick(R.id.message_btn)
    void messageBtn() {
        ActivityUtils.startActivity(MessageActivity.class);
    }

    @OnClick(R.id.buy_vip)
    void buyVip() {
        ActivityUtils.startActivity(OpenVipActivity.class);
    }

    @OnClick(R.id.vip_manager)
    void vipManager() {
        ActivityUtils.startActivity(OpenVipActivity.class);
    }

    @OnClick(R.id.setting)
    void setting() {
        ActivityUtils.startActivity(SettingActivity.class);
    }

    @OnClick(R.id.help_feedback)
    void helpFeedback() {
        ActivityUtils.startActivity(HelpFeedbackActivity.class);
    }

    @OnClick(R.id.share)
    void share() {
        getShare();
    }

    @OnClick(R.id.login_out)
    void loginOut() {
        // Clears the persisted user and then the in-memory one before going to login, so the new
        // screen finds no user.
        UserAction.clearUser();
        MyApplication.getInstance().setUser(null);
        ActivityUtils.startActivity(Objects.requireNonNull(getActivity()), LoginActivity.class);
        getActivity().finish();
    }

    //开启广告轮播，5秒换一张图片
    public void startAutoPlay() {
        // Any earlier carousel is shut down first, so only one executor ever advances the pager.
        if (autoPlayExecutor != null && !autoPlayExecutor.isShutdown()) {
            autoPlayExecutor.shutdown();
        }
        autoPlayExecutor = Executors.newSingleThreadScheduledExecutor();
        // The first switch comes 5 seconds after the start. After that, each switch comes 5
        // seconds after the previous one finished.
        autoPlayExecutor.scheduleWithFixedDelay(
                () -> {
                    // Wraps back to the first page. With 3 pages the order is 0, 1, 2, 0. The
                    // count must not be zero, and getAppUser only starts the carousel with two or
                    // more items.
                    // Counted from the page shown, so a swipe by hand moves the next tick on too.
                    mCurrentItem = (adsViewPager.getCurrentItem() + 1) % mAdapter.getCount();
                    ThreadHelper.runMain(() -> adsViewPager.setCurrentItem(mCurrentItem));
                },
                5,
                5,
                TimeUnit.SECONDS);
    }

    //停止广告轮播
    public void stopAutoPlay() {
        if (autoPlayExecutor != null && !autoPlayExecutor.isShutdown()) {
            autoPlayExecutor.shutdown();
        }
    }

    /**
     * 获取用户账户信息
     */
    private void getAppUser() {
        Map<String, String> params = new HashMap<>();
        params.put("id", MyApplication.getInstance().getUserId_2());
        HttpManager.getInstance().getAppUser(params, new Callback<AppUser>() {
            @Override
            public void onResponse(@NonNull Call<AppUser> call, @NonNull Response<AppUser> response) {
                // A late answer after the view is gone starts no carousel that nothing would stop.
                if (getView() != null && response.body() != null && response.body().isSuccess()) {
                    AppUser.DataBean dataBean = response.body().getData();
                    // Badge rule: 1 to 99 shows the number (7 shows "7"), above 99 shows "..."
                    // (120 shows "..."), and 0 or less hides it.
                    if (dataBean.getNoRead() > 0) {
                        unread.setVisibility(View.VISIBLE);
                        if (dataBean.getNoRead() > 99) {
                            unread.setText("...");
                        } else {
                            unread.setText("" + dataBean.getNoRead());
                        }
                    } else {
                        unread.setVisibility(View.GONE);
                    }
                    // Ads are only filled when the server sets isShow. A single ad stays still.
                    if (dataBean.isIsShow()) {
                        mAdapter.setData(dataBean.getList());
                        if (dataBean.getList().size() > 1 ) {
                            startAutoPlay();
                        }
                    }
                    // A null or empty value shows "0".
                    restTime.setText(TextUtils.isEmpty(dataBean.getRestTimes()) ? "0" : dataBean.getRestTimes());
                }
            }

            // Failures are ignored, so the views keep their earlier values.
            @Override
            public void onFailure(@NonNull Call<AppUser> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * 获取分享内容
     */
    private void getShare() {
        HttpManager.getInstance().getShare(new Callback<Share>() {
            @Override
            public void onResponse(@NonNull Call<Share> call, @NonNull Response<Share> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // The dialog is shown through the child fragment manager under the tag
                    // "share".
                    ShareDialog.getInstance().setShare(response.body())
                            .show(getChildFragmentManager(), "share");
                } else {
                    ToastUtils.showShort("获取分享数据失败");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Share> call, @NonNull Throwable t) {
                ToastUtils.showShort("获取分享数据失败");
            }
        });
    }
}
