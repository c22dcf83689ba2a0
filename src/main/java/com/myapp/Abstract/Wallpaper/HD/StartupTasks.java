package com.myapp.Abstract.Wallpaper.HD;

import com.google.ads.consent.ConsentForm;

/**
 * Work done once as the app starts: loads the ads consent form, which its listener then shows.
 */
final class StartupTasks
{
    private StartupTasks()
    {
    }

    static void run()
    {
        AndromoApplication application = (AndromoApplication) AndromoApplication.getAppContext();
        // Kept on the application, where its listener and the tests reach it; the listener shows
        // the form once it has loaded.
        application.consentForm = new ConsentForm(application, new AndromoConsentFormListener(application));
        application.consentForm.load();
    }
}
