/*
 * Shows the current user's order history in a list, or a tip layout when there is nothing to show.
 * onCreate binds the views, attaches an empty adapter with a vertical layout manager, then
 * requests the history for the user id held by the application. The callback fills the adapter and
 * hides the tip only when the response succeeds with at least one record. A null body, an
 * unsuccessful result, a null or empty record list and a network failure all empty the adapter and
 * show the tip.
 */
package com.ixrevan.photoapp02.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp02.adapter.PayHistoryAdapter;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.OrderHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * 明细
 * */
public class PayHistoryActivity extends BaseToolBarActivity {

  /**
   * Starts empty in initView; each response replaces its whole list through setNewInstance.
   */
  private PayHistoryAdapter payHistoryAdapter;

  @BindView(R.id.history_list) RecyclerView historyList;
  @BindView(R.id.tip_layout) LinearLayout tipLayout;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    // initView must run before the request so the callbacks find a non-null adapter.
    initView();
    getOrderHistory();
  }

  private void initView() {
    payHistoryAdapter = new PayHistoryAdapter(new ArrayList<>());
    historyList.setLayoutManager(new LinearLayoutManager(this));
    historyList.setAdapter(payHistoryAdapter);
  }

  /*
   *  获取消费明细
   * */
  private void getOrderHistory() {
    Map<String, Object> map = new HashMap<>();
    // The only request parameter is the user id read from the application singleton.
    map.put("userId", MyApplication.getInstance().getUserId_2());
    HttpManager.getInstance().getOrderHistory(map, new Callback<OrderHistory>() {
      @Override public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response) {
        // A missing body or an unsuccessful flag is treated the same as an empty history.
        if (response.body() == null || !response.body().isSuccess()) {
          payHistoryAdapter.setNewInstance(new ArrayList<>());
          tipLayout.setVisibility(View.VISIBLE);
        } else {
          // getData() is used without a null check on a successful response; null or zero records
          // fall into the empty case.
          if (response.body().getData().getRecords() == null
              || response.body().getData().getRecords().size() <= 0) {
            payHistoryAdapter.setNewInstance(new ArrayList<>());
            tipLayout.setVisibility(View.VISIBLE);
          } else {
            // The list is made visible only here; the empty branches leave its visibility
            // unchanged and rely on the tip layout.
            historyList.setVisibility(View.VISIBLE);
            payHistoryAdapter.setNewInstance(response.body().getData().getRecords());
            tipLayout.setVisibility(View.GONE);
          }
        }
      }

      // A network or parsing failure gives the same empty state as a response with no records.
      @Override public void onFailure(Call<OrderHistory> call, Throwable t) {
        payHistoryAdapter.setNewInstance(new ArrayList<>());
        tipLayout.setVisibility(View.VISIBLE);
      }
    });
  }

  @Override protected int initLayout() {
    return R.layout.activity_pay_history;
  }

  @Override protected int setIcon() {
    return 0;
  }

  @Override protected String setRightText() {
    return null;
  }

  @Override protected String setTitle() {
    return "消费明细";
  }
}
