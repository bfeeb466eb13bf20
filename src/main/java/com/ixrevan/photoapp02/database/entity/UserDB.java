/*
 * LitePal model for the signed-in user, filled field by field through its setters. Only userId,
 * username, avatar and tel have getters here; the other fields are written and stored with the row
 * but have no getter in this class.
 */
package com.ixrevan.photoapp02.database.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 登录用户（只存一条）
 */
public class UserDB extends LitePalSupport {

    //用户id
    private String userId;
    private String username;
    private String avatar;
    private String tel;
    private String passWord;
    //登录方式
    private int loginType;
    private int userType;
    private int status;
    //来源渠道
    private String originate;
    /**
     * Kept as a String, not a date type.
     */
    private String createTime;
    //剩余次数
    private int restTimes;
    //已用次数
    private int useTimes;
    private String qqOpenid;
    private String wxOpenid;
    private String wxUnionid;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOriginate(String originate) {
        this.originate = originate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * This is an int stored with the user. OpenVipActivity instead reads the count as a String
     * from AppUser on every start, so the value stored here is not what that screen shows.
     */
    public void setRestTimes(int restTimes) {
        this.restTimes = restTimes;
    }

    public void setUseTimes(int useTimes) {
        this.useTimes = useTimes;
    }

    public void setQqOpenid(String qqOpenid) {
        this.qqOpenid = qqOpenid;
    }

    public void setWxOpenid(String wxOpenid) {
        this.wxOpenid = wxOpenid;
    }

    public void setWxUnionid(String wxUnionid) {
        this.wxUnionid = wxUnionid;
    }
}
