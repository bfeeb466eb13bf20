/*
 * Wraps one Retrofit interface so screens can start server calls with a parameter map or a file
 * plus a callback. getInstance builds the single instance lazily on first use and reads the base
 * URL from the application object's resources, so it must not run before that object exists. Every
 * public method builds a Call from Api and enqueues it: it returns at once, and the answer reaches
 * the callback later on the main thread. Image-service calls take the access token from a token
 * call and send it as a query parameter.
 */
package com.ixrevan.photoapp02.http;

import android.os.Handler;
import android.os.Looper;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.http.entity.AppUser;
import com.ixrevan.photoapp02.http.entity.BaiduToken;
import com.ixrevan.photoapp02.http.entity.Case;
import com.ixrevan.photoapp02.http.entity.Channel;
import com.ixrevan.photoapp02.http.entity.Common;
import com.ixrevan.photoapp02.http.entity.EnhanceFaceSelf;
import com.ixrevan.photoapp02.http.entity.Example;
import com.ixrevan.photoapp02.http.entity.FaceChange;
import com.ixrevan.photoapp02.http.entity.FaceDeal;
import com.ixrevan.photoapp02.http.entity.FaceMerge;
import com.ixrevan.photoapp02.http.entity.GuideImage;
import com.ixrevan.photoapp02.http.entity.HomeCountdown;
import com.ixrevan.photoapp02.http.entity.HomePage;
import com.ixrevan.photoapp02.http.entity.Login;
import com.ixrevan.photoapp02.http.entity.MessageInfo;
import com.ixrevan.photoapp02.http.entity.Notice;
import com.ixrevan.photoapp02.http.entity.OrderHistory;
import com.ixrevan.photoapp02.http.entity.PhotoColour;
import com.ixrevan.photoapp02.http.entity.PhotoRepair;
import com.ixrevan.photoapp02.http.entity.Records;
import com.ixrevan.photoapp02.http.entity.Rule;
import com.ixrevan.photoapp02.http.entity.RuleQuestion;
import com.ixrevan.photoapp02.http.entity.Share;
import com.ixrevan.photoapp02.http.entity.Version;
import com.ixrevan.photoapp02.http.entity.VipList;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * All server calls: the app's backend under api/ and the image service under ai/, both at the
 * base_url string resource. Parameter maps go as JSON bodies, files as multipart. Callbacks run
 * on the main thread.
 */
public class HttpManager {

    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static HttpManager httpManager;

    /**
     * synchronized so two threads calling at once cannot build two clients.
     */
    public static synchronized HttpManager getInstance() {
        if (httpManager == null) {
            httpManager = new HttpManager();
        }
        return httpManager;
    }

    /**
     * The Retrofit-generated implementation of Api; every wrapper below goes through it.
     */
    private final Api api;

    private HttpManager() {
        // Image calls carry whole pictures as base64, so reading their answers may take a while.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();
        // Retrofit rejects a base URL whose path does not end in a slash, and every endpoint path
        // resolves against it. The callback executor posts each onResponse and onFailure to the
        // main looper, and Gson maps JSON keys to the entity field names.
        api = new Retrofit.Builder()
                .baseUrl(MyApplication.getInstance().getString(R.string.base_url))
                .client(client)
                .callbackExecutor(runnable -> new Handler(Looper.getMainLooper()).post(runnable))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
    }

    /**
     * Wraps a file as the multipart field named "file", keeping its file name and sending raw
     * bytes with a generic binary type. The body reads the file when the request is written, after
     * the calling method has returned, so the file must still exist then.
     */
    private static MultipartBody.Part filePart(File file) {
        return MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }

    // 后台接口

    public void getByChannelName(Map<String, Object> map, Callback<Channel> callback) { api.getByChannelName(map).enqueue(callback); }

    /**
     * Each wrapper only enqueues. The callback gets onFailure for network or parse errors and
     * onResponse for any HTTP answer, including error codes, where body() is null.
     */
    public void telLogin(Map<String, String> map, Callback<Login> callback) { api.telLogin(map).enqueue(callback); }

    public void wxLogin(Map<String, Object> map, Callback<Login> callback) { api.wxLogin(map).enqueue(callback); }

    public void register(Map<String, String> map, Callback<Login> callback) { api.register(map).enqueue(callback); }

    public void forgetPassword(Map<String, String> map, Callback<Common> callback) { api.forgetPassword(map).enqueue(callback); }

    public void modifyPassword(Map<String, String> map, Callback<Common> callback) { api.modifyPassword(map).enqueue(callback); }

    public void getAppUser(Map<String, String> map, Callback<AppUser> callback) { api.getAppUser(map).enqueue(callback); }

    public void delAppUser(Map<String, Object> map, Callback<Common> callback) { api.delAppUser(map).enqueue(callback); }

    /**
     * Uploads a local file to the backend; the Common data carries the stored file's URL or name.
     */
    public void imageUpload(File file, Callback<Common> callback) { api.imageUpload(filePart(file)).enqueue(callback); }

    public void addRecords(Map<String, Object> map, Callback<Common> callback) { api.addRecords(map).enqueue(callback); }

    /**
     * HistoryFragment sends a userId entry here and groups the returned records by day.
     */
    public void getRecords(Map<String, Object> map, Callback<Records> callback) { api.getRecords(map).enqueue(callback); }

    /**
     * HistoryFragment sends an ids entry holding the record ids joined by commas.
     */
    public void delRecords(Map<String, Object> map, Callback<Common> callback) { api.delRecords(map).enqueue(callback); }

    public void addFeedBack(Map<String, String> map, Callback<Common> callback) { api.addFeedBack(map).enqueue(callback); }

    public void getNoticeList(Map<String, String> map, Callback<Notice> callback) { api.getNoticeList(map).enqueue(callback); }

    public void getMessageInfo(Map<String, Object> map, Callback<MessageInfo> callback) { api.getMessageInfo(map).enqueue(callback); }

    public void getRuleByType(Map<String, Object> map, Callback<Rule> callback) { api.getRuleByType(map).enqueue(callback); }

    /**
     * The GET calls take no parameters, and their data arrives in the BaseResult wrapper as the
     * entity types show.
     */
    public void getQuestionList(Callback<RuleQuestion> callback) { api.getQuestionList().enqueue(callback); }

    public void getGuide(Callback<GuideImage> callback) { api.getGuide().enqueue(callback); }

    public void getHomeCountdown(Callback<HomeCountdown> callback) { api.getHomeCountdown().enqueue(callback); }

    public void getHomePage(Callback<HomePage> callback) { api.getHomePage().enqueue(callback); }

    public void getExample(Callback<Example> callback) { api.getExample().enqueue(callback); }

    public void getCaseList(Callback<Case> callback) { api.getCaseList().enqueue(callback); }

    public void getNewVersion(Callback<Version> callback) { api.getNewVersion().enqueue(callback); }

    public void getShare(Callback<Share> callback) { api.getShare().enqueue(callback); }

    public void getVipList(Callback<VipList> callback) { api.getVipList().enqueue(callback); }

    public void addOrder(Map<String, Object> map, Callback<Common> callback) { api.addOrder(map).enqueue(callback); }

    public void getOrderHistory(Map<String, Object> map, Callback<OrderHistory> callback) { api.getOrderHistory(map).enqueue(callback); }

    // 图片处理服务

    public void getFaceToken(Callback<BaiduToken> callback) { api.getFaceToken().enqueue(callback); }

    /**
     * The token answer is parsed outside the BaseResult wrapper, so callers check the token itself
     * rather than a success flag.
     */
    public void getPhotoToken(Callback<BaiduToken> callback) { api.getPhotoToken().enqueue(callback); }

    /**
     * The token goes as access_token in the query string, while the parameters, with the picture
     * as base64, go as the JSON body.
     */
    public void faceSuperClear(String accessToken, Map<String, String> params, Callback<FaceDeal> callback) { api.faceSuperClear(accessToken, params).enqueue(callback); }

    public void faceEdit(String accessToken, Map<String, String> params, Callback<FaceDeal> callback) { api.faceEdit(accessToken, params).enqueue(callback); }

    /**
     * faceChange and faceMerge take Object maps, so non-string values can go into the body; their
     * answers parse through ServiceResult, not BaseResult.
     */
    public void faceChange(String accessToken, Map<String, Object> params, Callback<FaceChange> callback) { api.faceChange(accessToken, params).enqueue(callback); }

    public void faceMerge(String accessToken, Map<String, Object> params, Callback<FaceMerge> callback) { api.faceMerge(accessToken, params).enqueue(callback); }

    public void photoRepair(String accessToken, Map<String, String> params, Callback<PhotoRepair> callback) { api.photoRepair(accessToken, params).enqueue(callback); }

    public void photoColour(String accessToken, Map<String, String> params, Callback<PhotoColour> callback) { api.photoColour(accessToken, params).enqueue(callback); }

    /**
     * Same multipart form as imageUpload, sent to the image service's upload path.
     */
    public void imageOssUpload(File file, Callback<Common> callback) { api.imageOssUpload(filePart(file)).enqueue(callback); }

    public void enhanceFaceSelf(String name, Callback<EnhanceFaceSelf> callback) { api.enhanceFaceSelf(name).enqueue(callback); }

    /**
     * The paths have no leading slash, so Retrofit resolves them under the base URL's own path; a
     * leading slash would resolve them from the host root.
     */
    interface Api {
        @POST("api/channel/getByName") Call<Channel> getByChannelName(@Body Map<String, Object> map);
        @POST("api/user/telLogin") Call<Login> telLogin(@Body Map<String, String> map);
        @POST("api/user/wxLogin") Call<Login> wxLogin(@Body Map<String, Object> map);
        @POST("api/user/register") Call<Login> register(@Body Map<String, String> map);
        @POST("api/user/forgetPassword") Call<Common> forgetPassword(@Body Map<String, String> map);
        @POST("api/user/modifyPassword") Call<Common> modifyPassword(@Body Map<String, String> map);
        @POST("api/user/info") Call<AppUser> getAppUser(@Body Map<String, String> map);
        @POST("api/user/delete") Call<Common> delAppUser(@Body Map<String, Object> map);
        @Multipart @POST("api/file/upload") Call<Common> imageUpload(@Part MultipartBody.Part file);
        @POST("api/records/add") Call<Common> addRecords(@Body Map<String, Object> map);
        @POST("api/records/list") Call<Records> getRecords(@Body Map<String, Object> map);
        @POST("api/records/delete") Call<Common> delRecords(@Body Map<String, Object> map);
        @POST("api/feedback/add") Call<Common> addFeedBack(@Body Map<String, String> map);
        @POST("api/notice/list") Call<Notice> getNoticeList(@Body Map<String, String> map);
        @POST("api/message/info") Call<MessageInfo> getMessageInfo(@Body Map<String, Object> map);
        @POST("api/rule/byType") Call<Rule> getRuleByType(@Body Map<String, Object> map);
        @GET("api/question/list") Call<RuleQuestion> getQuestionList();
        @GET("api/guide") Call<GuideImage> getGuide();
        @GET("api/homeCountdown") Call<HomeCountdown> getHomeCountdown();
        @GET("api/banner/list") Call<HomePage> getHomePage();
        @GET("api/example/list") Call<Example> getExample();
        @GET("api/case/list") Call<Case> getCaseList();
        @GET("api/version") Call<Version> getNewVersion();
        @GET("api/share") Call<Share> getShare();
        @GET("api/vip/list") Call<VipList> getVipList();
        @POST("api/order/add") Call<Common> addOrder(@Body Map<String, Object> map);
        @POST("api/order/history") Call<OrderHistory> getOrderHistory(@Body Map<String, Object> map);

        @GET("ai/token/face") Call<BaiduToken> getFaceToken();
        @GET("ai/token/photo") Call<BaiduToken> getPhotoToken();
        @POST("ai/face/superClear") Call<FaceDeal> faceSuperClear(@Query("access_token") String token, @Body Map<String, String> params);
        @POST("ai/face/edit") Call<FaceDeal> faceEdit(@Query("access_token") String token, @Body Map<String, String> params);
        @POST("ai/face/change") Call<FaceChange> faceChange(@Query("access_token") String token, @Body Map<String, Object> params);
        @POST("ai/face/merge") Call<FaceMerge> faceMerge(@Query("access_token") String token, @Body Map<String, Object> params);
        @POST("ai/photo/repair") Call<PhotoRepair> photoRepair(@Query("access_token") String token, @Body Map<String, String> params);
        @POST("ai/photo/colour") Call<PhotoColour> photoColour(@Query("access_token") String token, @Body Map<String, String> params);
        @Multipart @POST("ai/oss/upload") Call<Common> imageOssUpload(@Part MultipartBody.Part file);
        /**
         * A GET with a single query parameter and no body.
         */
        @GET("ai/enhanceFaceSelf") Call<EnhanceFaceSelf> enhanceFaceSelf(@Query("name") String name);
    }
}
