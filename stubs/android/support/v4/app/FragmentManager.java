// Stand-in for the Android support library's FragmentManager: wraps the activity's framework one.
package android.support.v4.app;

public class FragmentManager
{
    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager)
    {
        this.manager = manager;
    }
}
