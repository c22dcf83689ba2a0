// Stand-in for the ad network's consent setting: no ad network is linked, so it only keeps which
// kind of ads the network was told to serve.
package com.myapp.Abstract.Wallpaper.HD;

import android.content.Context;

final class AdsConsent
{
    static boolean personalized;

    private AdsConsent()
    {
    }

    static void applyPersonalized()
    {
        personalized = true;
    }

    static void applyNonPersonalized(Context context)
    {
        personalized = false;
    }
}
