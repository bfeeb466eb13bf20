/*
 * Runs the membership screen. onCreate binds the views, attaches an empty VipTypeAdapter and loads
 * the packages once. onStart reloads the user's remaining count on every start. The two pay rows
 * set payType and swap their backgrounds. submit sends the user id, the adapter's chosen package
 * id and payType to addOrder. The progress bar is shown for the package load and for the order
 * request, and every callback branch hides it again.
 */
package com.ixrevan.photoapp02.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp02.adapter.VipTypeAdapter;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.AppUser;
import com.ixrevan.photoapp02.http.entity.Common;
import com.ixrevan.photoapp02.http.entity.VipList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 开通会员: packages, the user's repairs left and the pay method. Submit only creates the order:
 * payment is not available in this build, so the order stays unpaid and no repairs are added.
 */
public class OpenVipActivity extends BaseToolBarActivity {

  @BindView(R.id.vip_type_list) RecyclerView vipTypeList;
  @BindView(R.id.vip_num) TextView vipNum;
  @BindView(R.id.pay_alipay) LinearLayout payAlipay;
  @BindView(R.id.pay_wechat) LinearLayout payWechat;
  @BindView(R.id.progress_bar) ProgressBar progressBar;

  /**
   * Starts empty and is filled only by setNewInstance after a successful package load, which is
   * why submit checks it before reading a choice.
   */
  private VipTypeAdapter vipTypeAdapter;
  /**
   * 1 alipay, 2 wechat
   */
  private int payType = 1;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The @BindView fields are null until this call, so it must come before the RecyclerView is
    // configured.
    ButterKnife.bind(this);
    vipTypeAdapter = new VipTypeAdapter(new ArrayList<>());
    vipTypeList.setLayoutManager(new LinearLayoutManager(this));
    vipTypeList.setAdapter(vipTypeAdapter);
    getVipList();
  }

  @Override protected void onStart() {
    super.onStart();
    // Fetched on every start, so the count is current when the screen comes back.
    getAppUser();
  }

  /*
   * 获取套餐
   * */
  private void getVipList() {
    progressBar.setVisibility(View.VISIBLE);
    HttpManager.getInstance().getVipList(new Callback<VipList>() {
      @Override public void onResponse(Call<VipList> call, Response<VipList> response) {
        progressBar.setVisibility(View.GONE);
        // A missing body, isSuccess false or null data all count as failure, and the list keeps
        // what it had, which is empty on the first load.
        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
          vipTypeAdapter.setNewInstance(response.body().getData());
        } else {
          ToastUtils.showShort("获取套餐失败");
        }
      }

      @Override public void onFailure(Call<VipList> call, Throwable t) {
        progressBar.setVisibility(View.GONE);
        ToastUtils.showShort("获取套餐失败");
      }
    });
  }

  /**
   * 剩余修复次数
   */
  private void getAppUser() {
    Map<String, String> params = new HashMap<>();
    // The same getUserId_2 value is sent as userId in submit.
    params.put("id", MyApplication.getInstance().getUserId_2());
    HttpManager.getInstance().getAppUser(params, new Callback<AppUser>() {
      @Override public void onResponse(@NonNull Call<AppUser> call, @NonNull Response<AppUser> response) {
        // Only a successful body changes the text; on any other response or on a network failure
        // the previous count stays on screen.
        if (response.body() != null && response.body().isSuccess()) {
          String restTimes = response.body().getData().getRestTimes();
          // A null or empty restTimes shows as "0", so a user with no count sees 0 rather than a
          // blank.
          vipNum.setText(TextUtils.isEmpty(restTimes) ? "0" : restTimes);
        }
      }

      @Override public void onFailure(@NonNull Call<AppUser> call, @NonNull Throwable t) {

      }
    });
  }

  @OnClick(R.id.pay_alipay) void payAlipay() {
    // Only payType goes into the order; the backgrounds just mark which row was tapped last.
    payType = 1;
    payAlipay.setBackgroundResource(R.drawable.shape_pay_choice);
    payWechat.setBackgroundResource(R.drawable.shape_pay_not_choice);
  }

  @OnClick(R.id.pay_wechat) void payWechat() {
    payType = 2;
    payWechat.setBackgroundResource(R.drawable.shape_pay_choice);
    payAlipay.setBackgroundResource(R.drawable.shape_pay_not_choice);
  }

  @OnClick(R.id.pay_history) void payHistory() {
    ActivityUtils.startActivity(PayHistoryActivity.class);
  }

  /*
   * 提交订单
   * */
  @OnClick(R.id.submit) void submit() {
    // Stops before any request when no packages are loaded, for example after getVipList failed.
    if (vipTypeAdapter.getData().isEmpty()) {
      ToastUtils.showShort("暂无可开通的套餐");
      return;
    }
    progressBar.setVisibility(View.VISIBLE);
    Map<String, Object> map = new HashMap<>();
    map.put("userId", MyApplication.getInstance().getUserId_2());
    // The package id is whatever the adapter currently marks as chosen.
    map.put("vipId", vipTypeAdapter.getChoiceType().getId());
    map.put("payType", payType);
    HttpManager.getInstance().addOrder(map, new Callback<Common>() {
      @Override public void onResponse(Call<Common> call, Response<Common> response) {
        progressBar.setVisibility(View.GONE);
        if (response.body() != null && response.body().isSuccess()) {
          // No payment channel here: the order waits unpaid and the repairs are not added. Its
          // number is shown so the user can refer to the order.
          ToastUtils.showLong("订单已创建，等待支付，订单号：" + response.body().getData());
        } else {
          // With a body the server's msg is appended; an HTTP error without a body shows only the
          // base text.
          ToastUtils.showShort("创建订单失败" + (response.body() != null ? response.body().getMsg() : ""));
        }
      }

      @Override public void onFailure(Call<Common> call, Throwable t) {
        progressBar.setVisibility(View.GONE);
        ToastUtils.showShort("创建订单失败");
      }
    });
  }

  @Override protected int initLayout() {
    return R.layout.activity_open_vip;
  }

  /**
   * No toolbar icon and no right-hand text on this screen.
   */
  @Override protected int setIcon() {
    return 0;
  }

  @Override protected String setRightText() {
    return null;
  }

  @Override protected String setTitle() {
    return "开通会员";
  }
}
