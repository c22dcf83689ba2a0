package com.myapp.Abstract.Wallpaper.HD;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase
{
	public static class AudioServiceReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent != null)
			{
				// Get the relevant intent actions
				String intentAction = intent.getAction();

				// Ensure there is an audio state change
				if ("".equals(intentAction))
				{
					// Get the current audio status
					String status = intent.getStringExtra("");

					// Respond appropriately based on current audio status
					if (AudioPlayback.PlaybackState.valueOf(status) == AudioPlayback.PlaybackState.Paused)
					{
						// Only when waiting for the audio to pause
						// The pending flag is cleared only after a Paused state arrives while
						// something was waiting for it.
						if (awaitingAudio)
						{
							// Remember the paused item and stop waiting
							currentAudioItem = intent.getParcelableExtra("");
							awaitingAudio = false;
						}
					}
				}
			}
		}
	}

	// Shared state
	static AudioItem currentAudioItem;
	/**
	 * These are static fields shared across instances and read by the receiver on the main thread.
	 */
	static boolean awaitingAudio;
	static LocalBroadcastManager localBroadcastManager;
	static AudioServiceReceiver audioServiceReceiver;
}
