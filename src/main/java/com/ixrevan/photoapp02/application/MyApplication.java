/*
 * Acts as the app-wide singleton that holds the logged-in user, the auth token and the channel
 * data. The constructor publishes the instance. onCreate then opens LitePal, makes sure the
 * settings row exists, loads the stored user and token, and starts two asynchronous requests. One
 * fetches channel data; the other logs in again with stored credentials and replaces the token on
 * success. Token and logout changes are mirrored into the single ConfigSetting row so the next
 * launch restores them.
 */
package com.ixrevan.photoapp02.application;

import android.text.TextUtils;

import com.ixrevan.photoapp02.database.CommonDataInit;
import com.ixrevan.photoapp02.database.action.ConfigSettingAction;
import com.ixrevan.photoapp02.database.action.UserAction;
import com.ixrevan.photoapp02.database.entity.ConfigSetting;
import com.ixrevan.photoapp02.database.entity.UserDB;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.Channel;
import com.ixrevan.photoapp02.http.entity.Login;
import com.ixrevan.photoapp02.utils.CommonUtils;
import com.welrovel.share.ShareApplication;

import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyApplication extends ShareApplication {

    /**
     * Assigned in the constructor, so getInstance works as soon as the framework creates the
     * application, before onCreate has loaded the database fields.
     */
    private static MyApplication myApplication;

    public static MyApplication getInstance() {
        return myApplication;
    }

    private String token;

    public String getToken() {
        return token;
    }

    /**
     * Saves into the ConfigSetting row before updating memory, so the next onCreate restores this
     * token; the row must already exist.
     */
    public void setToken(String token) {
        ConfigSetting configSetting = ConfigSettingAction.getConfigSetting();
        configSetting.setToken(token);
        configSetting.save();
        this.token = token;
    }

    /**
     * Stays null until loadChannel gets a successful response, and keeps its value when a request
     * fails.
     */
    private Channel.DataBean channel;

    public Channel.DataBean getChannel() {
        return channel;
    }

    public void setChannel(Channel.DataBean channel) {
        this.channel = channel;
    }

    public String getUserId_2() {
        return user.getUserId();
    }

    //用户
    private UserDB user;

    /**
     * Passing null works as logout: the stored phone, password and social tokens are cleared so
     * updateToken does not log in again next launch, while the token is left as is. A non-null
     * user is only held in memory here and is not saved.
     */
    public void setUser(UserDB user) {
        if (user == null) {
            ConfigSetting configSetting = ConfigSettingAction.getConfigSetting();
            configSetting.setPhone(null);
            configSetting.setPassword(null);
            configSetting.setWechatToken(null);
            configSetting.setQqToken(null);
            configSetting.save();
        }
        this.user = user;
    }


    public UserDB getUser_2() {
        return user;
    }

    public MyApplication() {
        myApplication = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before CommonDataInit and every other LitePal query below.
        LitePal.initialize(this);

        //初始化数据
        CommonDataInit.init();

        //初始化用户
        user = UserAction.findUser();
        //初始化token
        token = ConfigSettingAction.getConfigSetting().getToken();

        // Both calls return at once and answer later through callbacks, so channel and a refreshed
        // token may still be unset when onCreate ends.
        loadChannel();
        updateToken();
    }

    private void loadChannel() {
        Map<String, Object> map = new HashMap<>();
        map.put("channelName", CommonUtils.getCHANNEL(this));

        HttpManager.getInstance().getByChannelName(map, new Callback<Channel>() {
            @Override
            public void onResponse(Call<Channel> call, Response<Channel> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    channel = response.body().getData();
                }
            }

            @Override
            public void onFailure(Call<Channel> call, Throwable t) {

            }
        });
    }

    private void updateToken() {

        ConfigSetting configSetting = ConfigSettingAction.getConfigSetting();

        String phone = configSetting.getPhone();
        String password = configSetting.getPassword();
        String qqToken = configSetting.getQqToken();
        String wechatToken = configSetting.getWechatToken();

        // Phone plus password takes priority; the QQ/WeChat branch runs only when either is empty,
        // and nothing is sent when no credentials are stored.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            Map<String, String> map = new HashMap<>();
            map.put("passWord", password);
            map.put("tel", phone);
            HttpManager.getInstance().telLogin(map, new Callback<Login>() {
                @Override
                public void onResponse(Call<Login> call, Response<Login> response) {
                    // setToken both stores and persists the new token; on failure the token loaded
                    // at startup stays in use.
                    if (response.body() != null && response.body().isSuccess()) {
                        //保存token
                        MyApplication.getInstance().setToken(response.body().getData().getToken());
                    }
                }

                @Override
                public void onFailure(Call<Login> call, Throwable t) {

                }
            });
        } else if (!TextUtils.isEmpty(qqToken) || !TextUtils.isEmpty(wechatToken)) {
            //登录
            Map<String, Object> map = new HashMap<>();
            map.put("originate", CommonUtils.getCHANNEL(this));
            // When both social tokens are stored, QQ wins: qqToken "a" and wechatToken "b" give
            // loginType 2 with qqOpenid "a" and no wxUnionid.
            if (!TextUtils.isEmpty(qqToken)) {
                map.put("loginType", 2);
                map.put("qqOpenid", qqToken);
            } else if (!TextUtils.isEmpty(wechatToken)) {
                map.put("loginType", 3);
                map.put("wxUnionid", wechatToken);
            }

            HttpManager.getInstance().wxLogin(map, new Callback<Login>() {
                @Override
                public void onResponse(Call<Login> call, Response<Login> response) {
                    if (response.body() != null && response.body().isSuccess()) {
                        //保存token
                        MyApplication.getInstance().setToken(response.body().getData().getToken());
                    }
                }

                @Override
                public void onFailure(Call<Login> call, Throwable t) {

                }
            });
        }

    }

}
