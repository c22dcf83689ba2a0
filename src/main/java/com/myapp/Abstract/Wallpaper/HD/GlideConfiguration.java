/*
 * Adjusts Glide's global setup through the module hooks Glide calls when it initializes, changing
 * only the bitmap decode format and adding no components.
 */
package com.myapp.Abstract.Wallpaper.HD;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule
{
	@Override
	public final void applyOptions(Context context, GlideBuilder builder)
	{
		// Prefer full-quality ARGB_8888 bitmaps when decoding
		builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
	}

	/**
	 * Left empty, so Glide keeps its default loaders and decoders.
	 */
	@Override
	public final void registerComponents(Context context, Glide glide)
	{
	}
}
