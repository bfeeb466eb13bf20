/*
 * Shows one message thread. onCreate sets up an empty list and then calls getMessageInfo with the
 * "id" extra. On success the list is replaced with the thread's entries. Any failure leaves the
 * list as it was and shows a toast, and the screen stays open.
 */
package com.ixrevan.photoapp02.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp02.adapter.MessageInfoAdapter;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.MessageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One message thread (notice or feedback with its replies), opened with the thread id under "id".
 */
public class MessageInfoActivity extends BaseToolBarActivity {

    private MessageInfoAdapter messageInfoAdapter;

    @Override
    protected String setTitle() {
        return "消息详情";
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
    protected int initLayout() {
        return R.layout.activity_message_info;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the toolbar's back button is bound (BaseToolBarActivity_ViewBinding).
        ButterKnife.bind(this);
        // The list is found with findViewById because ButterKnife binds no field of this class.
        RecyclerView messageList = findViewById(R.id.message_list);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty so the screen shows at once while the request is pending.
        messageInfoAdapter = new MessageInfoAdapter(new ArrayList<>());
        messageList.setAdapter(messageInfoAdapter);
        // A missing extra sends a null id, and the map passes it on as given.
        getMessageInfo(getIntent().getStringExtra("id"));
    }

    private void getMessageInfo(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpManager.getInstance().getMessageInfo(map, new Callback<MessageInfo>() {
            @Override
            public void onResponse(Call<MessageInfo> call, Response<MessageInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // Replaces rather than appends, so the list shows exactly the entries that
                    // came back.
                    messageInfoAdapter.setNewInstance(response.body().getData().getList());
                } else {
                    // Also reached when the response body could not be read, since body is then
                    // null.
                    ToastUtils.showShort("获取消息失败");
                }
            }

            @Override
            public void onFailure(Call<MessageInfo> call, Throwable t) {
                // Network and parsing failures show the same toast as a server-side failure.
                ToastUtils.showShort("获取消息失败");
            }
        });
    }
}
