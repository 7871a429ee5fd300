package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's compat activity base, which is not served here: a plain
 * platform Activity.
 */
public class AppCompatActivity extends Activity {
}
