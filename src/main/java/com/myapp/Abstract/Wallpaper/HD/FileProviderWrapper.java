/*
 * Inherits all of the support library FileProvider's behavior unchanged.
 */
package com.myapp.Abstract.Wallpaper.HD;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {

}
