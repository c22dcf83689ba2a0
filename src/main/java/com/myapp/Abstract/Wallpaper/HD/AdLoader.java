package com.myapp.Abstract.Wallpaper.HD;

/**
 * Stand-in for the ad network's loader. No ad network is linked, so no ad is requested; each load
 * hands the person's consent answer on to the ads.
 */
final class AdLoader
{
    private AdLoader()
    {
    }

    static void initialize()
    {
    }

    static void load()
    {
        AndromoApplication application = (AndromoApplication) AndromoApplication.getAppContext();
        // Runs on every load, so a changed consent answer reaches the ads by the next load.
        AndromoApplication.updateAdsConsent(application.personalizedAds);
    }
}
