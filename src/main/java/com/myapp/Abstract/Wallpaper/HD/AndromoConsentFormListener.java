package com.myapp.Abstract.Wallpaper.HD;

import android.graphics.drawable.ColorDrawable;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentForm$3;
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
    public final void a()
    {
        ConsentForm consentForm = application.consentForm;
        if (consentForm.loadState != ConsentForm.LoadState.LOADED
                || ConsentInformation.getInstance(consentForm.context).b())
        {
            consentForm.listener.b();
            return;
        }
        consentForm.dialog.getWindow().setLayout(-1, -1);
        consentForm.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        consentForm.dialog.setOnShowListener(new ConsentForm$3(consentForm));
        consentForm.dialog.show();
        // show() may fail to display the dialog, which is treated the same as a load failure.
        if (!consentForm.dialog.isShowing())
            consentForm.listener.b();
    }


    @Override
    public final void a(ConsentStatus status)
    {
        application.personalizedAds = status.equals(ConsentStatus.PERSONALIZED);
    }


    @Override
    public final void b()
    {
        application.personalizedAds = false;
    }

    final AndromoApplication application;
}
