/*
 * Creates the single ConfigSetting row with both flags false on first launch; later launches find
 * it and change nothing, so stored settings survive.
 */
package com.ixrevan.photoapp02.database;

import com.ixrevan.photoapp02.database.action.ConfigSettingAction;
import com.ixrevan.photoapp02.database.entity.ConfigSetting;

public class CommonDataInit {

    public static void init() {

        if (ConfigSettingAction.getConfigSetting() == null) {
            ConfigSetting configSetting = new ConfigSetting();
            configSetting.setDataInit(false);
            configSetting.setAgreeAgreement(false);
            ConfigSettingAction.addOrUpdateConfigSetting(configSetting);
        }

    }


}
