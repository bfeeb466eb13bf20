/*
 * Shows a list of platform notices that a caller passes in through setData. setData switches
 * between the list and an empty-state tip. onCreateView binds the views and sets up the list, so
 * setData only works after that call, because tipLayout and messageAdapter are null until then.
 * Tapping a notice opens MessageInfoActivity with the notice's id under the key "id".
 */
package com.ixrevan.photoapp02.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.MessageInfoActivity;
import com.ixrevan.photoapp02.adapter.MessageAdapter;
import com.ixrevan.photoapp02.http.entity.Notice;
import com.ixrevan.photoapp02.utils.IntentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment {
    @BindView(R.id.data_list)
    RecyclerView dataList;
    @BindView(R.id.tip_layout)
    LinearLayout tipLayout;
    private MessageAdapter messageAdapter;

    public static MessageFragment getInstance() {
        return new MessageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // Binding must come before initView, which reads dataList.
        ButterKnife.bind(this, view);

        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(MessageFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(MessageFragment.class.getSimpleName());
    }

    private void initView() {
        dataList.setLayoutManager(new LinearLayoutManager(getContext()));
        messageAdapter = new MessageAdapter(new ArrayList<>());
        dataList.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast holds because setData only ever gives the adapter PlatformNoticeBean items.
            Notice.DataBean.PlatformNoticeBean data = (Notice.DataBean.PlatformNoticeBean) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", data.getId());
            IntentUtils.startToActivity(getActivity(), MessageInfoActivity.class, bundle);
        });
    }

    /**
     * Replaces the whole list each time instead of appending to it.
     */
    public void setData(List<Notice.DataBean.PlatformNoticeBean> platformNotice) {
        // Null and empty input are handled the same way: the tip is shown and the adapter gets a
        // new empty list, so no old notices remain on screen.
        if (platformNotice != null && platformNotice.size() > 0) {
            tipLayout.setVisibility(View.GONE);
            messageAdapter.setNewInstance(platformNotice);
        } else {
            tipLayout.setVisibility(View.VISIBLE);
            messageAdapter.setNewInstance(new ArrayList<>());
        }
    }
}
