/*
 * Receives the list position of a photo whose detail should open.
 */
package com.myapp.Abstract.Wallpaper.HD;

interface PhotoClickListener
{
    void openDetail(int position);
}
