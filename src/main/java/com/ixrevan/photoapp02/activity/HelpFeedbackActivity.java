/*
 * Loads two things from the server when the screen opens: the FAQ list, shown in questionList, and
 * the customer-service contacts, kept in three fields. Neither request waits for the other, and
 * each one fails only with a toast. The WeChat button opens CustomerServiceDialog with whatever
 * those fields hold at the moment of the tap. The feedback button opens FeedbackActivity.
 */
package com.ixrevan.photoapp02.activity;

import android.os.Bundle;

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
import com.ixrevan.photoapp02.adapter.QuestionAdapter;
import com.ixrevan.photoapp02.dialog.CustomerServiceDialog;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.Rule;
import com.ixrevan.photoapp02.http.entity.RuleQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 帮助与反馈: the FAQ list (rows expand on tap), the WeChat customer-service dialog and the
 * feedback entry.
 */
public class HelpFeedbackActivity extends BaseToolBarActivity {

  @BindView(R.id.question_list) RecyclerView questionList;
  private QuestionAdapter questionAdapter;
  /**
   * Assigned only in getPreWx's success callback.
   */
  private String phone, preWx;
  /**
   * Read with getAsInt from the response.
   */
  private int phoneStatus;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    // Starts with an empty list so the screen can show before the response arrives.
    questionAdapter = new QuestionAdapter(new ArrayList<>());
    questionList.setLayoutManager(new LinearLayoutManager(this));
    questionList.setAdapter(questionAdapter);
    getQuestionList();
    // Until this request succeeds, preWx and phone stay null and phoneStatus stays 0.
    getPreWx();
  }

  /*
   * 常见问题
   * */
  private void getQuestionList() {
    HttpManager.getInstance().getQuestionList(new Callback<RuleQuestion>() {
      @Override public void onResponse(Call<RuleQuestion> call, Response<RuleQuestion> response) {
        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
          // setNewInstance replaces the adapter's data with the response list instead of appending
          // to it.
          questionAdapter.setNewInstance(response.body().getData());
        } else {
          ToastUtils.showShort("获取常见问题失败");
        }
      }

      @Override public void onFailure(Call<RuleQuestion> call, Throwable t) {
        ToastUtils.showShort("获取常见问题失败");
      }
    });
  }

  /**
   * 获取微信、电话信息 (rule type 1, as PersonRepairActivity reads it)
   */
  private void getPreWx() {
    Map<String, Object> map = new HashMap<>();
    // The number is sent as an Integer value in the request map.
    map.put("type", 1);
    HttpManager.getInstance().getRuleByType(map, new Callback<Rule>() {
      @Override public void onResponse(Call<Rule> call, Response<Rule> response) {
        if (response.body() != null && response.body().isSuccess()) {
          // The data is read as a JSON object by key, and all three keys are read on success.
          preWx = response.body().getData().get("preWx").getAsString();
          phone = response.body().getData().get("phone").getAsString();
          phoneStatus = response.body().getData().get("phoneStatus").getAsInt();
        } else {
          ToastUtils.showShort("获取客服联系方式失败");
        }
      }

      @Override public void onFailure(Call<Rule> call, Throwable t) {
        ToastUtils.showShort("获取客服联系方式失败");
      }
    });
  }

  @OnClick(R.id.wechat_customer_service) void wechatCustomerService() {
    // A tap before getPreWx has succeeded passes null contacts and a phoneStatus of 0.
    CustomerServiceDialog.getInstance(preWx, phone, phoneStatus)
        .show(getSupportFragmentManager(), "service");
  }

  @OnClick(R.id.feed_back) void feedBack() {
    ActivityUtils.startActivity(FeedbackActivity.class);
  }

  @Override protected int initLayout() {
    return R.layout.activity_help_feedback;
  }

  @Override protected int setIcon() {
    return 0;
  }

  @Override protected String setRightText() {
    return null;
  }

  @Override protected String setTitle() {
    return "帮助与反馈";
  }
}
