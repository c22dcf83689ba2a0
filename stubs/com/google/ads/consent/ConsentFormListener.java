// Stand-in for the ads consent service: told when the form has loaded (a()), when the person has
// answered (a(status)) and when the form fails (b()).
package com.google.ads.consent;

public abstract class ConsentFormListener
{
    public void a()
    {
    }

    public void a(ConsentStatus status)
    {
    }

    public void b()
    {
    }
}
