/*
 * Shows notices in two pager tabs, with system notifications first and platform messages second.
 * It can open on the second tab when the starting intent carries index 1. The pager and tabs are
 * built in initView, and tab text styling follows the selection through a listener and a pass in
 * onStart. After the pager's first layout, the notice list is fetched for the current user. It is
 * split between the two fragments and decides whether the message indicator dot is shown. A failed
 * request changes nothing.
 */
package com.ixrevan.photoapp02.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp02.adapter.FragmentAdapter;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.fragment.MessageFragment;
import com.ixrevan.photoapp02.fragment.NotifyFragment;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.Notice;
import com.ixrevan.photoapp02.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageActivity extends BaseToolBarActivity {
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.history_pager)
    ViewPager messagePager;
    @BindView(R.id.message_circle)
    View messageCircle;
    private MessageFragment messageFragment;
    private NotifyFragment notifyFragment;
    /**
     * Which tab to open at start. getInt gives 0 when the key is missing, and the field also stays
     * 0 when there are no extras.
     */
    private int index;


    @Override
    protected int initLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected String setTitle() {
        return "消息";
    }

    @Override
    protected int setIcon() {
        return 0;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            index = getIntent().getExtras().getInt("index");
        }
        ButterKnife.bind(this);
        initView();
        // The pager makes its fragments at its first layout; the answer fills their views, so it is
        // asked for after that layout.
        messagePager.post(this::getNoticeList);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restyles every tab by its selected state, since the listener only reacts to later
        // changes in selection.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            ViewUtils.updateTabTextView(tab, tab.isSelected());
        }
    }

    private void initView() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ViewUtils.updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewUtils.updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // With this behaviour only the page on screen reaches the resumed state, and the other
        // page stops at started.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        List<Fragment> fragments = new ArrayList<>();
        notifyFragment = NotifyFragment.getInstance();
        messageFragment = MessageFragment.getInstance();
        // The fragment order must match the title order below, because setupWithViewPager builds
        // one tab per page from the adapter's titles.
        fragments.add(notifyFragment);
        fragments.add(messageFragment);
        List<String> title = new ArrayList<>();
        title.add("系统通知");
        title.add("平台消息");
        adapter.setFragmentList(fragments);
        adapter.setTitle(title);
        messagePager.setAdapter(adapter);
        tabLayout.setupWithViewPager(messagePager);

        // Only 1 switches to the platform-messages page, and any other value leaves the pager on
        // page 0.
        if (index == 1) {
            messagePager.setCurrentItem(1);
        }
    }

    /**
     * 获取通知
     */
    private void getNoticeList() {
        Map<String, String> data = new HashMap<>();
        // The current user's id from MyApplication is the only request parameter.
        data.put("userId", MyApplication.getInstance().getUserId_2());
        HttpManager.getInstance().getNoticeList(data, new Callback<Notice>() {
            @Override
            public void onResponse(Call<Notice> call, Response<Notice> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    List<Notice.DataBean.PlatformNoticeBean> platformNotice = response.body().getData().getPlatformNotice();
                    List<Notice.DataBean.SystemNoticeBean> systemNotice = response.body().getData().getSystemNotice();
                    // System notices go to the first tab's fragment and platform notices to the
                    // second. Both receive the lists as returned, which may be null.
                    notifyFragment.setData(systemNotice);
                    messageFragment.setData(platformNotice);
                    // The dot depends only on platform notices: a null or empty list hides it, and
                    // one or more notices shows it.
                    if (platformNotice == null || platformNotice.size() == 0) {
                        messageCircle.setVisibility(View.GONE);
                    } else {
                        messageCircle.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Notice> call, Throwable t) {

            }
        });
    }
}
