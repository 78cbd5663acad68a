// Stand-in for the support library's ActivityCompat, which arouter-api calls when it navigates.
package android.support.v4.app;

public class ActivityCompat extends androidx.core.app.ActivityCompat {
}
