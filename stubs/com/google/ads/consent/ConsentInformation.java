// Stand-in for the ads consent service: whether the person is tagged as under the age of consent,
// for whom the consent form may not be shown.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation
{
    private static ConsentInformation instance;
    private boolean taggedForUnderAgeOfConsent;

    public static synchronized ConsentInformation getInstance(Context context)
    {
        if (instance == null)
            instance = new ConsentInformation();
        return instance;
    }

    public boolean isTaggedForUnderAgeOfConsent()
    {
        return taggedForUnderAgeOfConsent;
    }

    public void setTagForUnderAgeOfConsent(boolean underAgeOfConsent)
    {
        // Kept in memory only, unlike the SDK, which persists it.
        taggedForUnderAgeOfConsent = underAgeOfConsent;
    }
}
