/*
 * Builds the home screen from three separate server requests: a two-column grid of features, a
 * vertical list of cases, and a banner pager with dot indicators that advances on its own.
 * onCreateView binds the views, initView sets up the adapters and listeners, and then getCaseList,
 * getExample and getBanner each fill their own adapter when the answer arrives. The responses
 * share state with the click and page handlers: dataBeanList from getExample is searched when a
 * feature is tapped, and pointViews from initDots is updated on each page change. The banner timer
 * is started by getBanner and shut down in onDestroyView.
 */
package com.ixrevan.photoapp02.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.adapter.BannerViewPagerAdapter;
import com.ixrevan.photoapp02.adapter.FunctionAdapter;
import com.ixrevan.photoapp02.adapter.MainExampleAdapter;
import com.ixrevan.photoapp02.constant.ConstantListData;
import com.ixrevan.photoapp02.entity.Function;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.Case;
import com.ixrevan.photoapp02.http.entity.Example;
import com.ixrevan.photoapp02.http.entity.HomePage;
import com.ixrevan.photoapp02.utils.IntentUtils;
import com.ixrevan.photoapp02.utils.ThreadHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;
    @BindView(R.id.function_list)
    RecyclerView functionList;
    @BindView(R.id.example_List)
    RecyclerView exampleList;
    @BindView(R.id.ads_view_pager)
    ViewPager adsViewPager;
    @BindView(R.id.point_parent)
    LinearLayout pointParent;
    private FunctionAdapter functionAdapter;
    private MainExampleAdapter mainExampleAdapter;
    private BannerViewPagerAdapter mAdapter;
    /**
     * Null until getExample succeeds; the feature click handler searches it by model name, so a
     * tap before then puts null under "example".
     */
    private List<Example.DataBean> dataBeanList;

    /**
     * One dot per banner, built by initDots; onPageSelected indexes it by page position, so it
     * needs one entry per pager page.
     */
    private ImageView[] pointViews;
    /**
     * Replaced on each startAutoPlay call and shut down by stopAutoPlay.
     */
    private ScheduledExecutorService autoPlayExecutor;
    /**
     * Written on the scheduler thread and read by the main-thread task that tick posts.
     */
    private int mCurrentItem = 0;

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding has to come before initView, which uses every bound view.
        ButterKnife.bind(this, view);
        initView();
        // The three requests do not wait on each other, and their answers may arrive in any order.
        getCaseList();
        getExample();
        getBanner();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner scheduler so it no longer posts page changes to a view that is gone.
        stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics times each visible stretch of this page.
        MobclickAgent.onPageStart(HomeFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(HomeFragment.class.getSimpleName());
    }

    private void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // Falls back to 24dp when the status bar height reads 0; at density 3 that gives a 72
            // px top margin.
            params.setMargins(0, BarUtils.getStatusBarHeight() == 0 ? ConvertUtils.dp2px(24) : BarUtils.getStatusBarHeight(), 0, 0);
            parentLayout.setLayoutParams(params);
        }

        functionAdapter = new FunctionAdapter(new ArrayList<>());
        functionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Looks up the server example whose model name equals the tapped feature's name; the
            // first match wins.
            Function data = (Function) adapter.getData().get(position);
            Example.DataBean bean = null;
            if (dataBeanList != null) {
                for (Example.DataBean dataBean : dataBeanList) {
                    if (dataBean.getModelName().equals(data.getName())) {
                        bean = dataBean;
                        break;
                    }
                }
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("example", bean);
            IntentUtils.startToActivity(getActivity(), data.getClazz(), bundle);
        });


        mainExampleAdapter = new MainExampleAdapter(new ArrayList<>());
        exampleList.setLayoutManager(new LinearLayoutManager(getContext()));
        exampleList.setAdapter(mainExampleAdapter);
        exampleList.setNestedScrollingEnabled(false);
        exampleList.setHasFixedSize(true);

        functionList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        functionList.setAdapter(functionAdapter);
        functionList.setNestedScrollingEnabled(false);
        functionList.setHasFixedSize(true);

        mAdapter = new BannerViewPagerAdapter(getContext());
        // A null or empty URL does nothing; any other URL opens as a browsable VIEW intent, and
        // the system picks the app that handles it.
        mAdapter.setItemOnClick(url -> {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                getActivity().startActivity(intent);
            }
        });

        adsViewPager.setAdapter(mAdapter);
        adsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one dot, the one at the selected position, gets the focus shape, and
                // every other dot gets the blur shape.
                for (int i = 0; i < pointViews.length; i++) {
                    if (i == position) {
                        pointViews[i].setBackgroundResource(R.drawable.shape_poster_dot_focus);
                    } else {
                        pointViews[i].setBackgroundResource(R.drawable.shape_poster_dot_blur);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void getCaseList() {
        HttpManager.getInstance().getCaseList(new Callback<Case>() {
            @Override
            public void onResponse(Call<Case> call, Response<Case> response) {
                // A missing or unsuccessful body leaves the list as it was, and onFailure also
                // leaves it untouched.
                if (response.body() != null && response.body().isSuccess()) {
                    List<Case.DataBean> dataList = response.body().getData();
                    List<Case.DataBean> caseList = new ArrayList<>();
                    for (Case.DataBean dataBean : dataList) {
                        // Only status 1 is shown; for example, statuses [1, 0, 1] give two cases.
                        if (dataBean.getStatus() == 1) {
                            caseList.add(dataBean);
                        }
                    }
                    mainExampleAdapter.setNewInstance(caseList);
                }
            }

            @Override
            public void onFailure(Call<Case> call, Throwable t) {

            }
        });
    }

    private void getExample() {
        HttpManager.getInstance().getExample(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    dataBeanList = response.body().getData();
                    List<Function> shownFunctions = new ArrayList<>();
                    // Grid order follows ConstantListData.functions, and a feature is added once
                    // for each matching example with status 1. setDesc overwrites the description
                    // on the entry held in that shared list.
                    for (Function function : ConstantListData.functions) {
                        for (Example.DataBean dataBean : dataBeanList) {
                            if (dataBean.getModelName().equals(function.getName())) {
                                if (dataBean.getStatus() == 1) {
                                    function.setDesc(dataBean.getRemark());
                                    shownFunctions.add(function);
                                }
                            }
                        }
                        // Each outer pass hands the adapter the list built so far, so the last
                        // pass leaves every match in the adapter.
                        functionAdapter.setNewInstance(shownFunctions);
                    }
                }
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
            }
        });
    }

    private void getBanner() {
        HttpManager.getInstance().getHomePage(new Callback<HomePage>() {
            @Override
            public void onResponse(Call<HomePage> call, Response<HomePage> response) {
                // A late answer after the view is gone starts no timer that nothing would stop.
                if (getView() != null && response.body() != null && response.body().isSuccess()) {
                    mAdapter.setData(response.body().getData());
                    initDots(response.body().getData());
                    // A single banner does not rotate, so the timer starts only when there are two
                    // or more.
                    if (response.body().getData().size() > 1) {
                        startAutoPlay();
                    }
                }
            }

            @Override
            public void onFailure(Call<HomePage> call, Throwable t) {
            }
        });
    }

    private void initDots(List<HomePage.DataBean> bannerList) {
        if (bannerList != null) {
            // The array is sized to the banner list so that dot indexes line up with page
            // positions, and dot 0 starts focused to match the first page shown.
            pointViews = new ImageView[bannerList.size()];
            for (int i = 0; i < bannerList.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ConvertUtils.dp2px(7), ConvertUtils.dp2px(7));
                // These right and bottom margins are raw pixels, unlike the 7dp dot size.
                params.setMargins(0, 0, 35, 20);
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(params);
                pointViews[i] = imageView;
                if (i == 0) {
                    pointViews[i].setBackgroundResource(R.drawable.shape_poster_dot_focus);
                } else {
                    pointViews[i].setBackgroundResource(R.drawable.shape_poster_dot_blur);
                }
                pointParent.addView(imageView);
            }
        }
    }

    /**
     * 广告滚动播放
     */
    public void startAutoPlay() {
        //如果线程池仍在运行，先关闭
        if (autoPlayExecutor != null && !autoPlayExecutor.isShutdown()) {
            // Shutting down the previous scheduler means a repeated banner answer leaves only one
            // timer moving the pager.
            autoPlayExecutor.shutdown();
        }
        //设置一个单线程的定时线程池，用于轮播
        autoPlayExecutor = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes 3 s after the start, and each later tick comes 3 s after the
        // previous one finishes.
        autoPlayExecutor.scheduleWithFixedDelay(() -> {
            //每3秒切换到下一张广告
            // Counted from the page shown, so a swipe by hand moves the next tick on too.
            mCurrentItem = (adsViewPager.getCurrentItem() + 1) % mAdapter.getCount();
            // The pager is changed only on the main thread; the scheduler thread only works out
            // the index.
            ThreadHelper.runMain(() -> {
                adsViewPager.setCurrentItem(mCurrentItem);
            });
        }, 3, 3, TimeUnit.SECONDS);
    }

    /**
     * 停止广告滚动
     */
    public void stopAutoPlay() {
        //如果线程池仍在运行，就关闭
        if (autoPlayExecutor != null && !autoPlayExecutor.isShutdown()) {
            // After shutdown no further periodic ticks start, though a tick that is already
            // running still finishes.
            autoPlayExecutor.shutdown();
        }
    }
}
