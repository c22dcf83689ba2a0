/*
 * Checks app start-up under Robolectric. It covers the application's static accessors, the
 * visibility reports sent as screens start and stop, the consent form shown at launch and how each
 * answer reaches the ads, and the under-age case. It also covers how the audio receiver reacts to
 * playback states, AudioItem parceling, and a preferences fragment that makes no view. The
 * visibility test clears its static listener when done.
 */
package com.myapp.Abstract.Wallpaper.HD;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.ads.consent.ConsentInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
    /**
     * The Robolectric application is the manifest's AndromoApplication, which has already done its
     * start-up work.
     */
    private final AndromoApplication application = (AndromoApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startSetsStaticsAndTellsVisibilityOnlyOnFirstStartAndLastStop()
    {
        assertSame(application, AndromoApplication.getAppContext());
        assertNotNull(AndromoApplication.getAppResources());

        final List<Boolean> told = new ArrayList<>();
        AndromoApplication.visibilityListener = new AndromoApplication.VisibilityListener()
        {
            @Override
            public void onVisibilityChanged(boolean visible)
            {
                told.add(visible);
            }
        };
        // setup creates, starts and resumes the grid, and the first visible screen brings one true
        // report.
        ActivityController<Gallery83527> grid = Robolectric.buildActivity(Gallery83527.class).setup();
        assertEquals(List.of(true), told);

        // Moving from the grid to the detail screen and back keeps the app visible
        grid.pause();
        // The detail screen starts before the grid stops, so at least one screen stays started
        // throughout and no report follows.
        ActivityController<Gallery83527_Content> detail = Robolectric.buildActivity(Gallery83527_Content.class).setup();
        grid.stop();
        detail.pause();
        grid.restart().resume();
        detail.stop();
        assertEquals(List.of(true), told);

        // Stopping the last started screen reports false.
        grid.pause().stop();
        assertEquals(List.of(true, false), told);
        AndromoApplication.visibilityListener = null;
    }

    @Test
    public void consentFormIsShownFullScreenAndItsAnswerReachesTheAds()
    {
        // The form was loaded at start-up, and its listener showed it full screen.
        Dialog form = application.consentForm.dialog;
        assertTrue(form.isShowing());
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, form.getWindow().getAttributes().width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, form.getWindow().getAttributes().height);

        ViewGroup answers = (ViewGroup) form.findViewById(android.R.id.content);
        // In the form's layout, the second child gives the personalized answer and the third gives
        // the other, judging by the flag each click sets.
        answers = (ViewGroup) answers.getChildAt(0);
        answers.getChildAt(1).performClick();
        assertFalse(form.isShowing());
        assertTrue(application.personalizedAds);
        // Starting a grid screen carries the stored answer into AdsConsent.personalized.
        Robolectric.buildActivity(Gallery83527.class).setup();
        assertTrue(AdsConsent.personalized);

        answers.getChildAt(2).performClick();
        assertFalse(application.personalizedAds);
        Robolectric.buildActivity(Gallery83527.class).setup();
        assertFalse(AdsConsent.personalized);
    }

    @Test
    public void consentFormThatMayNotBeShownIsAnError()
    {
        // Dismissed first so that the final isShowing check measures only the listener call.
        application.consentForm.dialog.dismiss();
        application.personalizedAds = true;
        // Under the age of consent, the loaded listener must neither show the form nor keep
        // personalized ads.
        ConsentInformation.getInstance(application).setTagForUnderAgeOfConsent(true);
        try
        {
            application.consentForm.listener.onConsentFormLoaded();
        }
        finally
        {
            // Reset in finally so other tests see the default tag even if the listener throws.
            ConsentInformation.getInstance(application).setTagForUnderAgeOfConsent(false);
        }
        assertFalse(application.personalizedAds);
        assertFalse(application.consentForm.dialog.isShowing());
    }

    @Test
    public void pausedAudioEndsTheWaitAndOtherStatesChangeNothing()
    {
        AudioItem before = new AudioItem();
        InterstitialHelperBase.currentAudioItem = before;
        InterstitialHelperBase.awaitingAudio = true;
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();

        // State strings travel under the empty key; Playing leaves both the wait and the stored
        // item alone.
        receiver.onReceive(application, new Intent("").putExtra("", "Playing"));
        assertTrue(InterstitialHelperBase.awaitingAudio);
        assertSame(before, InterstitialHelperBase.currentAudioItem);

        Intent paused = new Intent("").putExtra("", "Paused");
        // Paused ends the wait and stores whatever the intent's parcelable extra under the empty
        // key yields.
        receiver.onReceive(application, paused);
        assertFalse(InterstitialHelperBase.awaitingAudio);
        assertSame(paused.getParcelableExtra(""), InterstitialHelperBase.currentAudioItem);

        // Once the wait is over, a later pause stores nothing
        InterstitialHelperBase.currentAudioItem = before;
        receiver.onReceive(application, paused);
        assertSame(before, InterstitialHelperBase.currentAudioItem);
    }

    @Test
    public void audioItemRoundTripsThroughAParcel()
    {
        // Writes, rewinds to zero and reads back, checking that AudioItem's creator rebuilds an
        // object.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new AudioItem(), 0);
        parcel.setDataPosition(0);
        assertNotNull(parcel.readParcelable(AudioItem.class.getClassLoader()));
        parcel.recycle();
    }

    @Test
    public void preferencesScreenShowsNoPreferences()
    {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AndromoPreferencesFragment fragment = new AndromoPreferencesFragment();
        // commitNow adds the framework fragment at once, so isAdded and getView can be checked
        // without idling.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(fragment.isAdded());
        assertNull(fragment.getView());
    }
}
