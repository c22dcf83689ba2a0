/*
 * Drives the application's consent form. Once the form has loaded, it shows the form's dialog full
 * screen over a transparent background. If the form isn't ready, the user is tagged as under the
 * age of consent, or the dialog fails to appear, it reports an error instead. The result lands in
 * application.personalizedAds: true only for a PERSONALIZED choice, false on any other status or
 * on error.
 */
package com.myapp.Abstract.Wallpaper.HD;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

final class AndromoConsentFormListener extends ConsentFormListener
{
    AndromoConsentFormListener(AndromoApplication application)
    {
        this.application = application;
    }


    // Shows the loaded consent form full screen, reporting an error when it cannot be shown
    @Override
    public final void onConsentFormLoaded()
    {
        ConsentForm consentForm = application.consentForm;
        // An unloaded form or an under-age user goes to the error path rather than being shown.
        if (consentForm.loadState != ConsentForm.LoadState.LOADED
                || ConsentInformation.getInstance(consentForm.context).isTaggedForUnderAgeOfConsent())
        {
            consentForm.listener.onConsentFormError();
            return;
        }
        consentForm.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        consentForm.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        consentForm.dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                consentForm.listener.onConsentFormOpened();
            }
        });
        consentForm.dialog.show();
        // Checked right after show() so a dialog that did not actually appear still reaches the
        // error callback.
        if (!consentForm.dialog.isShowing())
            consentForm.listener.onConsentFormError();
    }


    @Override
    public final void onConsentFormClosed(ConsentStatus status)
    {
        // NON_PERSONALIZED and UNKNOWN both leave personalized ads off.
        application.personalizedAds = status.equals(ConsentStatus.PERSONALIZED);
    }


    @Override
    public final void onConsentFormError()
    {
        application.personalizedAds = false;
    }

    final AndromoApplication application;
}
