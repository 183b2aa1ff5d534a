/*
 * Routes SplashActivity's permission check: when all four permissions are already granted it calls
 * checkAllPermission at once, otherwise it shows the rationale through showAskDialog or asks the
 * system directly with request code 0. The system's answer comes back through
 * onRequestPermissionsResult, which SplashActivity forwards, and becomes checkAllPermission,
 * onPermissionDeny or onNeverAskAgain. A rationale request holds the activity only weakly, so a
 * pending choice does not keep it alive.
 */
package com.telrelio.chivebox.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {

  private static final int REQUEST_CHECKALLPERMISSION = 0;

  private static final String[] PERMISSION_CHECKALLPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

  private SplashActivityPermissionsDispatcher() {
  }

  static void checkAllPermissionWithPermissionCheck(@NonNull SplashActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKALLPERMISSION)) {
      target.checkAllPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKALLPERMISSION)) {
        target.showAskDialog(new SplashActivityCheckAllPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CHECKALLPERMISSION, REQUEST_CHECKALLPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull SplashActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKALLPERMISSION:
        // verifyPermissions needs every entry granted, so one denial among the four takes the
        // denial branch.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.checkAllPermission();
        } else {
          // A denial with no rationale due means the system will not show its prompt again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKALLPERMISSION)) {
            target.onNeverAskAgain();
          } else {
            target.onPermissionDeny();
          }
        }
        break;
      // Other request codes are ignored.
      default:
        break;
    }
  }

  private static final class SplashActivityCheckAllPermissionPermissionRequest implements PermissionRequest {

    private final WeakReference<SplashActivity> weakTarget;

    private SplashActivityCheckAllPermissionPermissionRequest(@NonNull SplashActivity target) {
      this.weakTarget = new WeakReference<SplashActivity>(target);
    }

    @Override
    public void proceed() {
      // If the activity is already gone, the user's choice is dropped.
      SplashActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKALLPERMISSION, REQUEST_CHECKALLPERMISSION);
    }

    @Override
    public void cancel() {
      SplashActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.onPermissionDeny();
    }
  }
}
