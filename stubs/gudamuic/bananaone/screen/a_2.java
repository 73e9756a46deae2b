package gudamuic.bananaone.screen;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the app SDK's base screen, which no registry serves: an AppCompat activity.
 */
public class a_2 extends AppCompatActivity {

    /**
     * The SDK's own start-up hook. Nothing of the SDK runs here, so it has nothing to do.
     */
    protected void j() {
    }
}
