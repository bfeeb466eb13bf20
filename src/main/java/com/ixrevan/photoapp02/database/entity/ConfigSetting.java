/*
 * LitePal model for local settings. LitePalSupport supplies save and the table mapping, and this
 * class only holds fields with plain getters and setters.
 */
package com.ixrevan.photoapp02.database.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 本地设置：协议同意、首次引导、登录凭据与token（只存一条）
 */
public class ConfigSetting extends LitePalSupport {

    //是否同意过用户协议
    private boolean agreeAgreement;
    //是否加载过引导页
    private boolean dataInit;
    /**
     * RegisterActivity does not fill this and hands the token to MyApplication instead.
     */
    private String token;
    //手机号登录
    private String phone;
    /**
     * RegisterActivity writes the typed password here together with phone.
     */
    private String password;
    //第三方登录
    private String wechatToken;
    /**
     * RegisterActivity clears this and wechatToken when it saves a phone registration, so after
     * that save only the phone login is recorded.
     */
    private String qqToken;

    public boolean isAgreeAgreement() {
        return agreeAgreement;
    }

    public void setAgreeAgreement(boolean agreeAgreement) {
        this.agreeAgreement = agreeAgreement;
    }

    public boolean isDataInit() {
        return dataInit;
    }

    public void setDataInit(boolean dataInit) {
        this.dataInit = dataInit;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getWechatToken() {
        return wechatToken;
    }

    public void setWechatToken(String wechatToken) {
        this.wechatToken = wechatToken;
    }

    public String getQqToken() {
        return qqToken;
    }

    public void setQqToken(String qqToken) {
        this.qqToken = qqToken;
    }
}
