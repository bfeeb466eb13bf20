/*
 * Builds the home screen from three sections: a banner pager with dot indicators that advances on
 * its own, a stack of overlapping function cards, and a list of cases. onCreateView binds the
 * views and creates the case and banner adapters, then sends three independent asynchronous
 * requests whose callbacks fill each section. The banner callback creates one dot per item and
 * starts a single-thread scheduler that moves the pager every three seconds, posting each change
 * back to the main thread; onDestroyView shuts the scheduler down. The example request keeps the
 * server entries in exampleList, which card taps later search to pass the matching entry to the
 * screen they open.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.adapter.BannerViewPagerAdapter;
import com.ixrevan.photoapp02.adapter.MainExampleAdapter;
import com.ixrevan.photoapp02.constant.ConstantListData;
import com.ixrevan.photoapp02.entity.Function;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.Case;
import com.ixrevan.photoapp02.http.entity.Example;
import com.ixrevan.photoapp02.http.entity.HomePage;
import com.ixrevan.photoapp02.utils.IntentUtils;
import com.ixrevan.photoapp02.utils.ThreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewHomeFragment extends Fragment
{

    @BindView(R.id.new_parent_layout)
    LinearLayout parentLayout;

    @BindView(R.id.ads_view_pager)
    ViewPager adsViewPager;

    @BindView(R.id.point_parent)
    LinearLayout pointParent;

    @BindView(R.id.home_example_container)
    LinearLayout homeExampleContainer;

    @BindView(R.id.example_List)
    RecyclerView exampleRecycler;

    /**
     * Scheduler that advances the banner; startAutoPlay replaces it on each call and stopAutoPlay
     * shuts it down.
     */
    private ScheduledExecutorService autoPlayExecutor;
    /**
     * Next page index, computed on the scheduler thread and read by the main-thread task it posts.
     */
    private int mCurrentItem;
    /**
     * One dot per banner item, filled by initDots; null until a banner response succeeds.
     */
    private ImageView[] pointViews;
    private BannerViewPagerAdapter mAdapter;
    /**
     * Server example entries from the last successful getExample response; card clicks search it
     * by function name, so it stays null until then.
     */
    private List<Example.DataBean> exampleList;

    private MainExampleAdapter mainExampleAdapter;

    /**
     * Side margin of each function card in pixels; both sides are taken off the screen width to
     * size a card.
     */
    int cardSideMargin = ConvertUtils.dp2px(20);


    /**
     * Order matters: initView and initBanner create mainExampleAdapter and mAdapter before any
     * request is sent, because the callbacks hand their data to those adapters. The three requests
     * run independently, so the sections may fill in any order.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_home, container, false);
        ButterKnife.bind(this, view);
        initView();
        initBanner();
        getExample();
        getCaseList();
        getBanner();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner timer with the view, so it no longer turns a pager that is gone.
        stopAutoPlay();
    }
    /**
     * Tapping a banner whose URL is non-empty opens it through an ACTION_VIEW intent with the
     * browsable category; an empty or null URL does nothing.
     */
    private void initBanner() {
        mAdapter = new BannerViewPagerAdapter(getContext());
        mAdapter.setItemOnClick(openUrl -> {
            if(!TextUtils.isEmpty(openUrl)){
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(openUrl));
                getActivity().startActivity(intent);
            }
        });
        adsViewPager.setAdapter(mAdapter);
        adsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Marks only the dot at the selected index as focused and all others as blurred, which
            // expects pointViews to hold one entry per page as initDots builds it.
            @Override
            public void onPageSelected(int position) {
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

    /**
     * On success the items go to the adapter, matching dots are built, and auto-play starts only
     * with two or more pages, since cycling a single page would change nothing. A failed call is
     * ignored and leaves the banner empty.
     */
    private void getBanner() {
        HttpManager.getInstance().getHomePage(new Callback<HomePage>() {
            @Override
            public void onResponse(Call<HomePage> call, Response<HomePage> response) {
                // A late answer after the view is gone starts no timer that nothing would stop.
                if (getView() == null || response.body() == null || !response.body().isSuccess()) {
                    return;
                }
                mAdapter.setData(response.body().getData());
                initDots(response.body().getData());
                if (response.body().getData().size() > 1) {
                    //自动轮播
                    startAutoPlay();
                }
            }

            @Override
            public void onFailure(Call<HomePage> call, Throwable t) {

            }
        });
    }

    /**
     * A function from ConstantListData.functions is shown once for each server entry whose model
     * name equals the function name and whose status is 1, taking that entry's remark as its
     * description. The description is set on the shared object in ConstantListData.functions
     * itself, and the cards keep that list's order, not the server's.
     */
    private void getExample(){
        HttpManager.getInstance().getExample(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                if (response.body() == null || !response.body().isSuccess()) {
                    //fail
                    return;
                }
                exampleList = response.body().getData();
                List<Function> shownFunctions = new ArrayList<>();
                for(Function function : ConstantListData.functions) {
                    for(Example.DataBean exampleBean : exampleList) {
                        if (exampleBean.getModelName().equals(function.getName()) && exampleBean.getStatus() == 1)
                        {
                            function.setDesc(exampleBean.getRemark());
                            shownFunctions.add(function);
                        }
                    }
                }
                initExampleList(shownFunctions);
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                //fail
            }
        });
    }

    /**
     * Keeps only cases with status 1, in server order, and replaces the list's contents with them.
     * For example, statuses 1, 0, 1 give a list of the first and third cases.
     */
    private void getCaseList(){
        HttpManager.getInstance().getCaseList(new Callback<Case>() {
            @Override
            public void onResponse(Call<Case> call, Response<Case> response) {
                if (response.body() == null || !response.body().isSuccess()) {
                    //fail
                    return;
                }
                List<Case.DataBean> data = response.body().getData();
                List<Case.DataBean> caseList = new ArrayList<>();
                for (Case.DataBean dataBean : data) {
                  if(dataBean.getStatus() == 1){
                      caseList.add(dataBean);
                  }
                }
                mainExampleAdapter.setNewInstance(caseList);
            }

            @Override
            public void onFailure(Call<Case> call, Throwable t) {
                //fail
            }
        });
    }

    /**
     * Clearing the container first makes a repeated response replace the cards rather than add to
     * them; the index passed on lets each card after the first overlap the one above.
     */
    private void initExampleList(List<Function> functions){
        homeExampleContainer.removeAllViews();
        for(int i = 0; i < functions.size(); i++) {
            homeExampleContainer.addView(createExampleView(functions.get(i), i));
        }
    }

    /**
     * Builds one clickable card image, as wide as the screen minus both side margins, with a fixed
     * 355:134 aspect ratio.
     */
    private View createExampleView(Function function, int position) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setElevation(ConvertUtils.dp2px(12.0f));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(function.getIconRes());
        int width = ScreenUtils.getScreenWidth() - cardSideMargin * 2;
        // For example, at a density where 20 dp is 60 px, a 1080 px screen gives width 960 and
        // height 960 * 134 / 355 = 362 after integer division.
        int height = width* 134 / 355;
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.height = height;
        marginLayoutParams.width = width;
        // The negative top margin pulls each later card 34 dp up over the previous one, so the
        // cards form an overlapping stack.
        if(position > 0) {
            marginLayoutParams.topMargin = -ConvertUtils.dp2px(34);
        }
        imageView.setLayoutParams(marginLayoutParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the first entry whose model name matches, whatever its status; if
                // exampleList is not loaded or nothing matches, the bundle carries a null
                // "example" and the activity is still opened.
                Example.DataBean exampleData = null;
                if(exampleList != null ) {
                    for (Example.DataBean exampleBean : exampleList) {
                        if (exampleBean.getModelName().equals(function.getName())) {
                            exampleData = exampleBean;
                            break;
                        }
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("example", exampleData);
                IntentUtils.startToActivity(getActivity(), function.getClazz(), bundle);
            }
        });
        return imageView;
    }

    /**
     * Any running scheduler is shut down before a new one is created, so repeated calls leave only
     * one timer moving the pager. The first move comes three seconds after the call, and each
     * later one three seconds after the previous task ends.
     */
    public void startAutoPlay() {
        if (autoPlayExecutor != null && !autoPlayExecutor.isShutdown()) {
            autoPlayExecutor.shutdown();
        }
        autoPlayExecutor = Executors.newSingleThreadScheduledExecutor();
        autoPlayExecutor.scheduleWithFixedDelay(
                () -> {
                    // The index wraps around. With 3 pages it goes 0, 1, 2, 0. The page change is
                    // handed to ThreadHelper.runMain because this task runs on the executor's
                    // worker thread.
                    // Counted from the page shown, so a swipe by hand moves the next tick on too.
                    mCurrentItem = (adsViewPager.getCurrentItem() + 1) % mAdapter.getCount();
                    ThreadHelper.runMain(() -> adsViewPager.setCurrentItem(mCurrentItem));
                },
                3,
                3,
                TimeUnit.SECONDS);
    }

    /**
     * Does nothing when auto-play never started or is already stopped; after shutdown no further
     * ticks are scheduled.
     */
    public void stopAutoPlay() {
        if (autoPlayExecutor != null && !autoPlayExecutor.isShutdown()) {
            autoPlayExecutor.shutdown();
        }
    }

    /**
     * Creates one 7 dp dot per banner item, adds each to pointParent and marks the first as
     * focused to match the pager's starting page. The right and bottom margins are raw pixels,
     * unlike the dp-converted size. A null list leaves pointViews and the dots unchanged.
     */
    private void initDots(List<HomePage.DataBean> dataList) {
        if (dataList != null) {
            pointViews = new ImageView[dataList.size()];

            for (int i = 0; i < dataList.size(); i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ConvertUtils.dp2px(7), ConvertUtils.dp2px(7));
                layoutParams.setMargins(0, 0, 35, 20);
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(layoutParams);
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
     * From API 23 on, the content is pushed down by the status bar height, with 24 dp used when
     * that height reads as 0. The case adapter starts with an empty list that getCaseList's
     * callback later replaces.
     */
    private void initView() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, BarUtils.getStatusBarHeight() == 0? ConvertUtils.dp2px(24) : BarUtils.getStatusBarHeight(), 0, 0);
            parentLayout.setLayoutParams(lp);
        }
        mainExampleAdapter = new MainExampleAdapter(new ArrayList<>());
        exampleRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        exampleRecycler.setAdapter(mainExampleAdapter);
        exampleRecycler.setNestedScrollingEnabled(false);
        exampleRecycler.setHasFixedSize(true);
    }
}
