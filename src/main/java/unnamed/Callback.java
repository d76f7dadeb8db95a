package unnamed;

import androidx.activity.result.ActivityResultCallback;

/** An activity result callback whose work is in onResult. */
public interface Callback extends ActivityResultCallback<Object> {
    void onResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        // Bridges the framework call to onResult, so implementers write only onResult.
        onResult(result);
    }
}
