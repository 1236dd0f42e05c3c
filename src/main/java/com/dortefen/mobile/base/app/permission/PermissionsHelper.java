/*
 * Declares one callback, fired once all needed permissions are granted.
 */
package com.dortefen.mobile.base.app.permission;

public class PermissionsHelper {

    public interface onAllNeedPermissionsGrantedListener {
        void onAllNeedPermissionsGranted();
    }
}
