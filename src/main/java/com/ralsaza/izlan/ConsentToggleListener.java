/*
 * Turns a switch into the ad consent choice: checked stores personalized consent and unchecked
 * stores non-personalized, through the consent information instance for the settings activity.
 */
package com.ralsaza.izlan;

import android.widget.CompoundButton;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

class ConsentToggleListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    ConsentToggleListener(SettingActivity context) {
        this.activity = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change overwrites the stored status, so the last toggle wins.
        if (isChecked) {
            ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
        } else {
            ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        }
    }
}
