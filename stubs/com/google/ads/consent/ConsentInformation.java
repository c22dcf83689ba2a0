// Stand-in for the ads consent service: whether the consent form may not be shown here.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation
{
    private static ConsentInformation instance;
    private boolean formUnavailable;

    public static synchronized ConsentInformation getInstance(Context context)
    {
        if (instance == null)
            instance = new ConsentInformation();
        return instance;
    }

    // True when the form may not be shown
    public boolean b()
    {
        return formUnavailable;
    }

    public void setFormUnavailable(boolean formUnavailable)
    {
        this.formUnavailable = formUnavailable;
    }
}
