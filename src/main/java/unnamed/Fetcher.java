package unnamed;

import android.widget.Toast;

import com.eltatro.R;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.io.File;

/**
 * Multi-role worker picked by kind; fragment, first and second hold what that kind works on.
 * 22: the upload of a new profile photo (fragment a ProfileFragment, first the User, second the
 * file): the uploaded URL becomes the user's photo, saved through updateMe.
 */
public final class Fetcher implements MediaCallback {
    public final int kind;
    public final Object fragment;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public Fetcher(Object fragment, Object first, Object second, int kind, boolean flag) {
        this.kind = kind;
        this.fragment = fragment;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    /**
     * flag defaults to false.
     */
    public Fetcher(Object fragment, Object first, Object second, int kind) {
        this(fragment, first, second, kind, false);
    }

    @Override
    public void onUploaded(String url) {
        ProfileFragment profileFragment = (ProfileFragment) fragment;
        // The current logged-in user is updated rather than the copy captured when the upload
        // began; first is used only when no one is logged in.
        User user = DataManager.getInstance().getLoggedInUser();
        if (user == null) user = (User) first;
        user.setProfileImageUrl(url);
        // Saves locally and sends updateMe with the new photo URL.
        DataManager.getInstance().saveUser(user);
        ((File) second).delete();
        // The fragment may have been detached during the upload, so it is refreshed only while it
        // is still added.
        if (profileFragment.isAdded()) {
            profileFragment.refreshProfile();
        }
    }

    @Override
    public void onUploadFailed(String error) {
        ProfileFragment profileFragment = (ProfileFragment) fragment;
        // requireContext throws when the fragment is detached, which is why isAdded is checked
        // first.
        if (profileFragment.isAdded()) {
            Toast.makeText(profileFragment.requireContext(), R.string.msg_image_upload_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
