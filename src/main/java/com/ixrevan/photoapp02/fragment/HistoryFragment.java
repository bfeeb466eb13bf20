/*
 * Shows the user's repair records grouped by day and lets the user delete the ticked ones. Each
 * time the tab becomes visible, getRecords asks the server for the current user's records,
 * groupByDay sorts them newest first and splits them by day, and the adapter receives the day
 * list. Check mode and the ticked records live in static fields shared with the item adapter, so
 * setCheckMode runs on every new view to reset them. Deleting sends the ticked ids joined by
 * commas; on success it leaves check mode and reloads.
 */
package com.ixrevan.photoapp02.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.adapter.HistoryInfoMainAdapter;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.entity.RepairHistoryDay;
import com.ixrevan.photoapp02.entity.RepairHistoryInfo;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.Common;
import com.ixrevan.photoapp02.http.entity.Records;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description : 历史记录页. The user's records grouped by day, newest first; in check mode the
 * ticked records can be deleted.
 */
public class HistoryFragment extends Fragment {

    /**
     * Check state, read and changed by HistoryInfoChildAdapter.
     */
    public static boolean isCheckMode = false;
    /**
     * addCheck appends even when the record is already in the list, while removeCheck drops only
     * the first match by id.
     */
    public static List<RepairHistoryInfo> checkList = new ArrayList<>();

    /**
     * Returns a new fragment on every call; nothing is cached.
     */
    public static HistoryFragment getInstance() {
        return new HistoryFragment();
    }

    public static void addCheck(RepairHistoryInfo info) {
        checkList.add(info);
    }

    public static void removeCheck(RepairHistoryInfo info) {
        checkList.remove(info);
    }

    private HistoryInfoMainAdapter historyInfoMainAdapter;
    private TextView checkBtn;
    private View deleteBtn;
    private View emptyTip;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        checkBtn = view.findViewById(R.id.check_btn);
        deleteBtn = view.findViewById(R.id.delete_btn);
        emptyTip = view.findViewById(R.id.empty_tip);
        RecyclerView historyList = view.findViewById(R.id.history_list);
        historyList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; getRecords replaces the list when the answer arrives.
        historyInfoMainAdapter = new HistoryInfoMainAdapter(new ArrayList<>());
        historyList.setAdapter(historyInfoMainAdapter);
        // Toggles the mode; setCheckMode clears the ticks whichever way it switches.
        checkBtn.setOnClickListener(v -> setCheckMode(!isCheckMode));
        deleteBtn.setOnClickListener(v -> delRecords());
        // The static state outlives the fragment, so each new view starts out of check mode.
        setCheckMode(false);
        return view;
    }

    // Reloaded whenever the tab shows, so records made meanwhile appear.
    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while the fragment is hidden behind another tab, so this check skips
        // the load then; onHiddenChanged loads once the tab is shown.
        if (!isHidden()) {
            getRecords();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getRecords();
        }
    }

    /**
     * Clears the ticks on every switch, entering or leaving, so a delete never sends records
     * ticked in an earlier round.
     */
    private void setCheckMode(boolean checkMode) {
        isCheckMode = checkMode;
        checkList.clear();
        checkBtn.setText(checkMode ? "取消" : "选择");
        deleteBtn.setVisibility(checkMode ? View.VISIBLE : View.GONE);
        // Every day is bound again with a new grid, so the ticks show or go.
        historyInfoMainAdapter.notifyDataSetChanged();
    }

    private void getRecords() {
        Map<String, Object> map = new HashMap<>();
        // Records are asked for per user id, taken from the application object.
        map.put("userId", MyApplication.getInstance().getUserId_2());
        HttpManager.getInstance().getRecords(map, new Callback<Records>() {
            @Override
            public void onResponse(@NonNull Call<Records> call, @NonNull Response<Records> response) {
                // A missing body, which is the case for HTTP error codes, and a false success flag
                // both count as failure; the list then keeps its old contents. The callback runs
                // on the main thread, so views are touched directly.
                if (response.body() != null && response.body().isSuccess()) {
                    List<RepairHistoryDay> days = groupByDay(response.body().getData());
                    // An empty day list shows the empty tip instead of a blank list.
                    emptyTip.setVisibility(days.isEmpty() ? View.VISIBLE : View.GONE);
                    historyInfoMainAdapter.setNewInstance(days);
                } else {
                    ToastUtils.showShort("获取历史记录失败");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Records> call, @NonNull Throwable t) {
                ToastUtils.showShort("获取历史记录失败");
            }
        });
    }

    /**
     * Newest first, one entry per day of createTime ("yyyy-MM-dd HH:mm:ss").
     */
    static List<RepairHistoryDay> groupByDay(List<RepairHistoryInfo> records) {
        // A null list is treated as empty, and sorting a copy leaves the caller's list in its own
        // order.
        List<RepairHistoryInfo> sorted = records == null ? new ArrayList<>() : new ArrayList<>(records);
        // The time format sorts as text.
        Collections.sort(sorted, (a, b) -> b.getCreateTime().compareTo(a.getCreateTime()));
        // LinkedHashMap keeps days in first-seen order, which after the descending sort is newest
        // day first.
        Map<String, List<RepairHistoryInfo>> byDay = new LinkedHashMap<>();
        for (RepairHistoryInfo info : sorted) {
            // The first ten characters are the yyyy-MM-dd part. For example, three records, two on
            // a later day and one on an earlier day, given in any order, yield two entries: the
            // later day with its two records latest time first, then the earlier day with one.
            String date = info.getCreateTime().substring(0, 10);
            if (!byDay.containsKey(date)) {
                byDay.put(date, new ArrayList<>());
            }
            byDay.get(date).add(info);
        }
        List<RepairHistoryDay> days = new ArrayList<>();
        for (Map.Entry<String, List<RepairHistoryInfo>> entry : byDay.entrySet()) {
            days.add(new RepairHistoryDay(entry.getKey(), entry.getValue()));
        }
        return days;
    }

    private void delRecords() {
        // With nothing ticked, only a toast is shown and no request is sent.
        if (checkList.isEmpty()) {
            ToastUtils.showShort("请先选择要删除的记录");
            return;
        }
        // Ids 3, 7 and 12 become "3,7,12": a comma goes before every id except the first.
        StringBuilder ids = new StringBuilder();
        for (RepairHistoryInfo info : checkList) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(info.getId());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("ids", ids.toString());
        HttpManager.getInstance().delRecords(map, new Callback<Common>() {
            @Override
            public void onResponse(@NonNull Call<Common> call, @NonNull Response<Common> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    ToastUtils.showShort("删除成功");
                    // Leaving check mode empties checkList before the reload, so no deleted record
                    // stays ticked.
                    setCheckMode(false);
                    getRecords();
                } else {
                    // On failure the check mode and the ticks are kept, so the user can try again.
                    ToastUtils.showShort("删除失败");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Common> call, @NonNull Throwable t) {
                ToastUtils.showShort("删除失败");
            }
        });
    }
}
