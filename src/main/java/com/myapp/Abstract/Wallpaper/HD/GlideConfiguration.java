package com.myapp.Abstract.Wallpaper.HD;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide module that sets the default bitmap decode format.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a
{
	@Override
	public final void a(f_2 builder)
	{
		// Prefer full-quality ARGB_8888 bitmaps when decoding
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
