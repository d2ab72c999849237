// Stand-in for the support library's AppCompatActivity, which the Jiaozi video player 6.4.1 still names (the app's
// own build would have mapped it to androidx); not the real class. No screen is one, so the player finds none.
package android.support.v7.app;

public class AppCompatActivity extends android.app.Activity {
    public ActionBar getSupportActionBar() {
        // Always null in this stub, where the real AppCompatActivity returns the action bar that
        // its theme or toolbar provides.
        return null;
    }
}
