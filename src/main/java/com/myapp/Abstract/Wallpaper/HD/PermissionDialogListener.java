/*
 * Handles the buttons of the storage-permission explanation dialog: the positive button requests
 * WRITE_EXTERNAL_STORAGE for the owning gallery with its current request code, and any other
 * button does nothing.
 */
package com.myapp.Abstract.Wallpaper.HD;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionDialogListener
    implements DialogInterface.OnClickListener
{
    public final void onClick(DialogInterface dialog, int button)
    {
        switch (button)
        {
        default:
            break;

        case DialogInterface.BUTTON_POSITIVE:
            ActivityCompat.requestPermissions(owner, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, owner.permissionRequestCode);
            break;
        }
    }

    final Gallery83527 owner;

    PermissionDialogListener(Gallery83527 gallery)
    {
        owner = gallery;
    }
    
}
