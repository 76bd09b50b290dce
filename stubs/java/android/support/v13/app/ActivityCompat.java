/* Stand-in for support-v13's android.support.v13.app.ActivityCompat (support-v13 is not served by any
 * registry): the v4 ActivityCompat under the v13 name, so requestPermissions(Activity, String[], int) is
 * the inherited v4 one. */
package android.support.v13.app;

public class ActivityCompat extends android.support.v4.app.ActivityCompat {
    protected ActivityCompat() {
    }
}
