// Stand-in for the Android support library's Fragment: the framework's Fragment does the work.
package android.support.v4.app;

/**
 * Unlike the library's, this extends the framework Fragment.
 */
public class Fragment extends android.app.Fragment
{
}
