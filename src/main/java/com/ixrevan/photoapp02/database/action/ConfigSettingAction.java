/*
 * Static helpers around the first ConfigSetting row in LitePal. Each method reads that row afresh
 * and saves right after a change. They depend on CommonDataInit.init having created the row.
 */
package com.ixrevan.photoapp02.database.action;

import com.ixrevan.photoapp02.database.entity.ConfigSetting;

import org.litepal.LitePal;

public class ConfigSettingAction {

    public static void addOrUpdateConfigSetting(ConfigSetting configSetting) {
        configSetting.save();
    }

    public static ConfigSetting getConfigSetting() {
        return LitePal.findFirst(ConfigSetting.class);
    }

    /**
     * 获取是否同意过私隐协议
     *
     * @return 是否同意过
     */
    public static boolean isAgreeUserAgreement() {
        ConfigSetting configSetting = LitePal.findFirst(ConfigSetting.class);
        return configSetting.isAgreeAgreement();
    }

    /**
     * This and disAgreeUserAgreement set the flag that isAgreeUserAgreement returns, saving it so
     * it survives restarts.
     */
    public static void agreeUserAgreement() {
        ConfigSetting configSetting = LitePal.findFirst(ConfigSetting.class);
        configSetting.setAgreeAgreement(true);
        configSetting.save();
    }

    public static void disAgreeUserAgreement() {
        ConfigSetting configSetting = LitePal.findFirst(ConfigSetting.class);
        configSetting.setAgreeAgreement(false);
        configSetting.save();
    }

    /**
     * 是否加载过
     */
    public static boolean isDataInit() {
        ConfigSetting configSetting = LitePal.findFirst(ConfigSetting.class);
        return configSetting.isDataInit();
    }

    /**
     * Only ever sets the flag to true; CommonDataInit is the only place shown that writes false.
     */
    public static void setDataInit() {
        ConfigSetting configSetting = LitePal.findFirst(ConfigSetting.class);
        configSetting.setDataInit(true);
        configSetting.save();
    }

}
