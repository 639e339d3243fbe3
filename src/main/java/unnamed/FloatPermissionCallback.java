/*
 * Called when the app goes to ask for the overlay permission.
 */
package unnamed;

/**
 * 去申请悬浮窗权限时的回调
 */
public interface FloatPermissionCallback {

    void onRequestPermission();
}
