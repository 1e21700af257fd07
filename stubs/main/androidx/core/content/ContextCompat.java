// Stand-in for androidx.core's ContextCompat (not served where this project builds): only the
// member the app calls, handing on to the framework's own call.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
