/*
 * Shows three before/after image pairs passed in by the caller and opens a customer service
 * contact dialog. onCreate reads the parcelable "example" extra, binds the views, fills the three
 * previews when the extra is present, and then fetches the contact details. The asynchronous
 * response stores the WeChat id, phone and phone status in fields. customerService passes whatever
 * those fields hold at click time, so a tap before the response arrives passes null strings and a
 * status of 0.
 */
package com.ixrevan.photoapp02.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp02.dialog.CustomerServiceDialog;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.Example;
import com.ixrevan.photoapp02.http.entity.Rule;
import com.ixrevan.photoapp02.view.ImagePreviewView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonRepairActivity extends BaseToolBarActivity {

  /**
   * Null when the caller passes no "example" extra; the previews are then left unset.
   */
  private Example.DataBean dataBean;

  @BindView(R.id.preview_image_one) ImagePreviewView previewImageOne;
  @BindView(R.id.preview_image_two) ImagePreviewView previewImageTwo;
  @BindView(R.id.preview_image_three) ImagePreviewView previewImageThree;
  /**
   * Filled only by a successful getPreWx response; they stay null until then.
   */
  private String phone, preWx;
  private int phoneStatus;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The extra is read before binding, but the previews are used only after ButterKnife.bind has
    // set them.
    dataBean = getIntent().getParcelableExtra("example");

    ButterKnife.bind(this);

    if (dataBean != null) {
      previewImageOne.setImageHttp(dataBean.getImageOneBefore(), dataBean.getImageOneAfter(), true);
      previewImageTwo.setImageHttp(dataBean.getImageTwoBefore(), dataBean.getImageTwoAfter(), true);
      previewImageThree.setImageHttp(dataBean.getImageThreeBefore(), dataBean.getImageThreeAfter(),
          true);
    }
    getPreWx();
  }

  /*
   * 联系客服
   * */
  @OnClick(R.id.customer_service) protected void customerService() {
    // Tag "service" names the dialog fragment; the arguments are the current field values, not a
    // fresh request.
    CustomerServiceDialog.getInstance(preWx, phone, phoneStatus)
        .show(getSupportFragmentManager(), "service");
  }

  /**
   * 获取微信、电话信息
   */
  private void getPreWx() {
    Map<String, Object> map = new HashMap<>();
    map.put("type", 1);
    // The response's data is read as a JSON object keyed by name.
    HttpManager.getInstance().getRuleByType(map, new Callback<Rule>() {
      @Override public void onResponse(Call<Rule> call, Response<Rule> response) {
        if (response.body() != null && response.body().isSuccess()) {
          // Three keys are read: preWx and phone as strings, and phoneStatus as an int.
          preWx = response.body().getData().get("preWx").getAsString();
          phone = response.body().getData().get("phone").getAsString();
          phoneStatus = response.body().getData().get("phoneStatus").getAsInt();
        } else {
          // An unsuccessful response shows a toast and leaves the contact fields unchanged.
          ToastUtils.showShort("获取客服联系方式失败");
        }
      }

      @Override public void onFailure(Call<Rule> call, Throwable t) {
        ToastUtils.showShort("获取客服联系方式失败");
      }
    });
  }

  @Override protected int initLayout() {
    return R.layout.activity_person_repair;
  }

  @Override protected int setIcon() {
    return 0;
  }

  @Override protected String setRightText() {
    return null;
  }

  @Override protected String setTitle() {
    return "人工修复";
  }
}
