/*
 * Parcelable with no state: writeToParcel writes nothing, and CREATOR returns a fresh empty
 * AudioItem without reading the parcel.
 */
package com.myapp.Abstract.Wallpaper.HD;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable
{
    public static final Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>()
    {
        @Override
        public final AudioItem createFromParcel(Parcel source)
        {
            return new AudioItem();
        }


        @Override
        public final AudioItem[] newArray(int size)
        {
            return new AudioItem[size];
        }
    };


    AudioItem()
    {
    }


    @Override
    public final int describeContents()
    {
        // No file descriptors are written, so no special content flags are needed.
        return 0;
    }


    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
    }
}
