// Stand-in for a support library class that the app holds a field of and calls nothing on.
package android.support.v4.content;

public final class c
{
}
