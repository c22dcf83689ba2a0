// Stand-in for the ads consent service: told when the form has loaded, when it is shown, when the
// person has answered and when the form fails.
package com.google.ads.consent;

public abstract class ConsentFormListener
{
    public void onConsentFormLoaded()
    {
    }

    public void onConsentFormOpened()
    {
    }

    public void onConsentFormClosed(ConsentStatus status)
    {
    }

    public void onConsentFormError()
    {
    }
}
