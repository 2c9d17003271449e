/*
 * Handles the buttons of the storage-permission rationale dialog: only the positive button
 * requests write access to external storage, reusing the activity's permissionRequestCode so its
 * permission-result callback can match the request, while cancel does nothing.
 */
package com.ixlerel.dev1046765.app1238670;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionRationaleListener implements DialogInterface.OnClickListener {

  final Photogallery_1615864791_dcb49d5a24 activity;

  PermissionRationaleListener(Photogallery_1615864791_dcb49d5a24 activity) {

    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {

    if (which == DialogInterface.BUTTON_POSITIVE) {
      ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, activity.permissionRequestCode);
    }
  }
}
