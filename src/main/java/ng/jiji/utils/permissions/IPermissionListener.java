/*
 * Receives the request code of a permission request and whether it was granted.
 */
package ng.jiji.utils.permissions;

public interface IPermissionListener {

    void onRequestPermissionResult(int requestCode, boolean granted);
}
