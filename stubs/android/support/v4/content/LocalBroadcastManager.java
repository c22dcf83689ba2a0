// Stand-in for the Android support library's LocalBroadcastManager: the app holds a field of it and
// calls nothing on it.
package android.support.v4.content;

public final class LocalBroadcastManager
{
}
