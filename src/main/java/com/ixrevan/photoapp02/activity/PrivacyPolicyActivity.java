/*
 * Has only two overrides; everything else, including how the text for a rule type is loaded, comes
 * from UserAgreementActivity.
 */
package com.ixrevan.photoapp02.activity;

/**
 * Shows the privacy policy: the agreement screen with rule type 3 and its own title.
 */
public class PrivacyPolicyActivity extends UserAgreementActivity {

    @Override
    protected String setTitle() {
        return "隐私政策";
    }

    @Override
    protected int ruleType() {
        return 3;
    }
}
