// Stand-in for androidx.fragment's FragmentActivity (not served where this project builds): a
// plain Activity, as the app uses no fragments.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
