/*
 * Lists the three playback states: playing, paused and stopped.
 */
package com.myapp.Abstract.Wallpaper.HD;

final class AudioPlayback
{
    enum PlaybackState
    {
        Playing,
        Paused,
        Stopped
    }
}
