/*
 * Preference screen fragment whose onCreatePreferences adds nothing, so the screen stays empty.
 */
package com.myapp.Abstract.Wallpaper.HD;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public class AndromoPreferencesFragment extends PreferenceFragmentCompat
{
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
    }
}
