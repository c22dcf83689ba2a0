/*
 * Keeps app-wide state for the rest of the app. It installs MultiDex before anything else runs. It
 * then counts started activities so a static listener hears when the app as a whole becomes
 * visible or hidden. It stores the Resources and application Context in statics for global access.
 * Last, it runs the startup and ad-initialization calls. updateAdsConsent routes a
 * personalized-ads choice to the matching AdsConsent call.
 */
package com.myapp.Abstract.Wallpaper.HD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.google.ads.consent.ConsentForm;

public class AndromoApplication extends AirBopApplication
{
	/**
	 * Static so any screen can register for foreground changes; while it is null, transitions are
	 * counted but nobody is notified.
	 */
	public static VisibilityListener visibilityListener;

	private static Resources resources;

	private static Context appContext;

	ConsentForm consentForm;

	boolean personalizedAds;

	/**
	 * Number of activities between onStart and onStop; only the 0→1 and 1→0 transitions produce
	 * callbacks.
	 */
	public int startedCount = 0;

	private final String defaultValue;


	public AndromoApplication() {
		defaultValue = "null";
	}


	/**
	 * Returns null until onCreate has assigned the field.
	 */
	public static Resources getAppResources() {
        return resources;
    }


    static void updateAdsConsent(boolean personalizedAds)
    {
        if (personalizedAds) {
            AdsConsent.applyPersonalized();
        } else {
            // Passes the stored context, which is still null if this is called before onCreate.
            AdsConsent.applyNonPersonalized(appContext);
        }
    }


    public static Context getAppContext() {
        return appContext;
    }


    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Done in attachBaseContext so classes from secondary dex files can load before onCreate.
        MultiDex.install(this);
    }


	@Override
	public void onCreate()
	{
		super.onCreate();

		// Counts started activities to notify when the app enters or leaves the foreground
		registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
		{
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

			}
			@Override
			public void onActivityDestroyed(Activity activity) {

			}
            @Override
            public void onActivityPaused(Activity activity)
            {
            }
            @Override
            public void onActivityResumed(Activity activity) {
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
			@Override
			public void onActivityStarted(Activity activity)
            {
                // When one activity opens another, the new one starts before the old one stops, so
                // the count goes 1→2→1 and no hidden/visible pair fires.
                startedCount += 1;
                if ((startedCount == 1) && (visibilityListener != null))
                    visibilityListener.onVisibilityChanged(true);
            }
            @Override
            public void onActivityStopped(Activity activity)
            {
                startedCount -= 1;
                if ((startedCount == 0) && (visibilityListener != null))
                    visibilityListener.onVisibilityChanged(false);
            }
		});

		// Assigned before the startup calls below, so code they reach through getAppResources or
		// getAppContext sees non-null values.
		resources = this.getResources();
		appContext = this.getApplicationContext();

		StartupTasks.run();
		AdLoader.initialize();
	}


	// Notified when the app becomes visible or hidden
	public interface VisibilityListener
	{
		void onVisibilityChanged(boolean visible);
	}
}
