// Stand-in for the support library's ActivityCompat (not the real library): hands on to the
// framework's permission calls.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

public final class ActivityCompat {
    private ActivityCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Unlike the library, there is no result callback below API 23.
        activity.requestPermissions(permissions, requestCode);
    }
}
