/*
 * Runs app start-up. onCreate shows the agreement dialog until it has been accepted, and once it
 * is accepted, now or on an earlier launch, initFirst() picks the next step. On a first run it
 * fetches guide images and shows them as swipeable pages with a button on the last one. Otherwise,
 * or when that fetch fails, it asks for storage and camera permissions. Whatever the permission
 * outcome, next() opens the login or main screen and closes this one.
 */
package com.ixrevan.photoapp02.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseActivity;
import com.ixrevan.photoapp02.adapter.LoadingImageAdapter;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.database.action.ConfigSettingAction;
import com.ixrevan.photoapp02.dialog.UserAgreementDialog;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.GuideImage;
import com.ixrevan.photoapp02.http.entity.HomeCountdown;
import com.ixrevan.photoapp02.utils.GlideApp;
import com.ixrevan.photoapp02.utils.ThreadHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InitActivity extends BaseActivity {

    @BindView(R.id.ad_image)
    ImageView adImage;
    @BindView(R.id.jump_ad)
    TextView jumpAd;
    /**
     * Non-null only while the countdown from showCountDown() runs; jumpAd() cancels and clears it.
     */
    CountDownTimer timer;

    private static int MSG_JUMP = 1;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_JUMP) {
                initFirst();
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);
        ButterKnife.bind(this);
        // The dialog appears only while agreement is missing, and its confirm() calls initFirst()
        // itself, so the check below covers only the already-agreed case and start-up never begins
        // twice.
        showPrivacyDialog();
        if (ConfigSettingAction.isAgreeUserAgreement()) {
            initFirst();
        }
    }

    /**
     * 隐私协议声明
     */
    public void showPrivacyDialog() {
        if (!ConfigSettingAction.isAgreeUserAgreement()) {
            UserAgreementDialog.getInstance()
                                      .setCallback(new UserAgreementDialog.Callback() {
                                          @Override
                                          public void cancel() {
                                              // Declining closes the activity and then ends the
                                              // whole process, so the app cannot be used without
                                              // agreement.
                                              finish();
                                              System.exit(0);
                                          }

                                          @Override
                                          public void confirm() {
                                              // Agreement is stored before initFirst(), so the
                                              // next launch skips the dialog.
                                              ConfigSettingAction.agreeUserAgreement();
                                              initFirst();
                                          }
                                      }).show(getSupportFragmentManager(), "userAgreement");
        }
    }

    private void requestPermission() {
        // Both callbacks call next(), so refusing permissions does not stop start-up.
        PermissionUtils.permission(PermissionConstants.STORAGE, PermissionConstants.CAMERA)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        next();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        next();
                    }
                }).request();
    }

    private void next() {
        // When getUser_2() returns null the login screen opens; otherwise the main screen opens.
        if (MyApplication.getInstance().getUser_2() == null) {
            ActivityUtils.startActivity(LoginActivity.class);
        } else {
            ActivityUtils.startActivity(MainActivity.class);
        }
        // Finishing means Back from the next screen does not return here.
        finish();
    }


    /**
     * Builds one page per URL, in order. Every page but the last is a plain View with the image as
     * its background; the last is a RelativeLayout with a centred button 40dp above the bottom.
     * With three images, pages 0 and 1 are plain and page 2 carries the button; with a single
     * image, that page has the button.
     */
    private void initFirstLoadingView(List<String> images) {
        ViewPager viewPager = findViewById(R.id.viewpager);
        CircleIndicator indicator = findViewById(R.id.indicator);
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            String image = images.get(i);
            if (i != images.size() - 1) {
                View view = new View(this);
                setBackground(view, image);
                viewList.add(view);
            } else {
                RelativeLayout view = new RelativeLayout(this);
                setBackground(view, image);
                TextView textView = new TextView(this);
                textView.setText("开始使用");
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(15);
                textView.setPadding(ConvertUtils.dp2px(35), ConvertUtils.dp2px(10), ConvertUtils.dp2px(35),
                        ConvertUtils.dp2px(10));
                textView.setBackgroundResource(R.drawable.selectable_item_primary_circle_background);
                textView.setClickable(true);
                textView.setOnClickListener(v -> {
                    // Storing the data-init flag before asking for permissions makes later
                    // launches skip the guide in initFirst().
                    ConfigSettingAction.setDataInit();
                    requestPermission();
                });
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.bottomMargin = ConvertUtils.dp2px(40);
                view.addView(textView, layoutParams);
                viewList.add(view);
            }
        }
        viewPager.setAdapter(new LoadingImageAdapter(viewList));
        indicator.setViewPager(viewPager);
    }

    @SuppressLint("CheckResult")
    private void setBackground(View view, String image) {

        ThreadHelper.runSequentialTask(() -> {
            RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {

                    // The ready callback may arrive off the main thread, so the background is set
                    // through runOnUiThread. Returning false leaves Glide's normal handling in
                    // place.
                    runOnUiThread(() -> view.setBackground(resource));
                    return false;
                }
            };
            GlideApp.with(InitActivity.this).load(image).addListener(listener).submit();
        });
    }


    /**
     * Shows the guide pages until setDataInit() has been stored, and goes to the permission
     * request after that.
     */
    private void initFirst() {
        if (!ConfigSettingAction.isDataInit()) {
            getGuideImage();
        } else {
            requestPermission();
        }
    }

    private void getHomeCountDown() {
        HttpManager.getInstance().getHomeCountdown(new Callback<HomeCountdown>() {
            @Override
            public void onResponse(Call<HomeCountdown> call, Response<HomeCountdown> response) {
                // Failure, a destroyed activity, or a missing or unsuccessful body all fall
                // through to initFirst(), as does a successful response whose data is null or
                // empty; a non-empty list leads to no call here.
                if (!isDestroyed() && response.body() != null && response.body().isSuccess()) {
                    List<HomeCountdown.DataBean> data = response.body().getData();
                    if (data == null || data.size() <= 0) {
                        initFirst();
                    }
                } else {
                    initFirst();
                }
            }

            @Override
            public void onFailure(Call<HomeCountdown> call, Throwable t) {
                initFirst();
            }
        });
    }

    private void getGuideImage() {
        HttpManager.getInstance().getGuide(new Callback<GuideImage>() {
            @Override
            public void onResponse(Call<GuideImage> call, Response<GuideImage> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // The images field is a comma-separated list; for example, "a.jpg,b.jpg" gives
                    // two guide pages.
                    List<String> images = Arrays.asList(response.body().getData().getImages()
                                                                .split(","));
                    initFirstLoadingView(images);
                } else {
                    // Without usable guide images the guide is skipped. The data-init flag is not
                    // stored on this path, so the next launch tries the guide again.
                    requestPermission();
                }
            }

            @Override
            public void onFailure(Call<GuideImage> call, Throwable t) {
                requestPermission();
            }
        });
    }

    @OnClick(R.id.jump_ad)
    void jumpAd() {
        // Cancelling first keeps onFinish() from calling initFirst() a second time after a skip.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        initFirst();
    }

    private void showCountDown() {
        jumpAd.setVisibility(View.VISIBLE);
        // Runs for 6 s with a tick each second, and calls initFirst() when it runs out. The label
        // shows whole seconds by integer division, so 4,300 ms remaining reads "4".
        timer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                jumpAd.setText("跳过 | " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                initFirst();
            }
        }.start();
    }
}
