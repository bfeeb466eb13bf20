/*
 * Shows a list of system notices, or a tip layout when there are none. onCreateView binds the
 * views and installs an adapter with an empty list; setData, called from outside, then replaces
 * the list and toggles the tip. onResume and onPause report page start and end to the analytics
 * agent under the class's simple name.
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
import com.ixrevan.photoapp02.adapter.NotifyAdapter;
import com.ixrevan.photoapp02.http.entity.Notice;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NotifyFragment extends Fragment {

    @BindView(R.id.data_list)
    RecyclerView dataList;

    @BindView(R.id.tip_layout)
    LinearLayout tipLayout;

    private NotifyAdapter notifyAdapter;
    /**
     * Returns a new fragment on every call, with no arguments set.
     */
    public static NotifyFragment getInstance() {
        return new NotifyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notify, container, false);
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
        // Paired with the onPageEnd call in onPause under the same page name.
        MobclickAgent.onPageStart(NotifyFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(NotifyFragment.class.getSimpleName());
    }

    private void initView() {
        dataList.setLayoutManager(new LinearLayoutManager(getContext()));
        notifyAdapter = new NotifyAdapter(new ArrayList<>());
        dataList.setAdapter(notifyAdapter);
    }

    /**
     * Must run after onCreateView, since it uses the bound views and the adapter created there.
     * Null and empty lists both show the tip and clear the list; any other list hides the tip and
     * becomes the adapter's data.
     */
    public void setData(List<Notice.DataBean.SystemNoticeBean> data) {
        if(data != null && data.size() > 0) {
            tipLayout.setVisibility(View.GONE);
            notifyAdapter.setNewInstance(data);
        } else {
            tipLayout.setVisibility(View.VISIBLE);
            notifyAdapter.setNewInstance(new ArrayList<>());
        }
    }
}
