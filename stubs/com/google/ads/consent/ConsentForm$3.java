// Stand-in for the ads consent service: the consent dialog's show listener. The form's listener
// has no call for the form being shown, so there is nothing to tell it.
package com.google.ads.consent;

import android.content.DialogInterface;

public class ConsentForm$3 implements DialogInterface.OnShowListener
{
    final ConsentForm form;

    public ConsentForm$3(ConsentForm form)
    {
        this.form = form;
    }

    @Override
    public void onShow(DialogInterface dialog)
    {
    }
}
