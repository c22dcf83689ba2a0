// Stand-in for the Android support library's FragmentActivity: a framework Activity whose support
// fragment manager hands on to the framework's.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity
{
    private FragmentManager supportFragmentManager;

    public FragmentManager getSupportFragmentManager()
    {
        if (supportFragmentManager == null)
            supportFragmentManager = new FragmentManager(getFragmentManager());
        return supportFragmentManager;
    }
}
