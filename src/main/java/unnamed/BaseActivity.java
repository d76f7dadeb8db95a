package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/** Base of the app's screens: an AppCompatActivity. */
public class BaseActivity extends AppCompatActivity {

    /** The support fragment manager of this screen. */
    public final FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }
}
