package com.myapp.Abstract.Wallpaper.HD;

import android.app.Application;

/**
 * The app's own base application.
 */
public class AirBopApplication extends Application
{
}
