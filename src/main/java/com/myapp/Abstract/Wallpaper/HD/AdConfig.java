/*
 * Holds one banner placement constant, the default ad, with the value zero.
 */
package com.myapp.Abstract.Wallpaper.HD;

/**
 * Ad placements.
 */
final class AdConfig
{
    static final class Banner
    {
        static final int DEFAULT_AD = 0;
    }
}
