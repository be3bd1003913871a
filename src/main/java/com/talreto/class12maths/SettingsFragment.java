/*
 * Shows the preferences from R.xml.settings, and through PermissionsFragment makes
 * MainActivity.show ask for notification posting permission each time it is shown.
 */
package com.talreto.class12maths;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * The settings screen: whether the app registers for notifications.
 */
public class SettingsFragment extends PreferenceFragment implements PermissionsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }

    @Override
    public String[] requiredPermissions() {
        return new String[]{android.Manifest.permission.POST_NOTIFICATIONS};
    }
}
