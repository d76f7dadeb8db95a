package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import com.eltatro.activities.ChatActivity;

/**
 * The activity-result contract picked by kind, delegating to the AndroidX contract:
 * 0 open several documents (String[] mime types -> List of Uri), 1 get several contents
 * (String mime -> List of Uri), 2 get one content (String mime -> Uri), 3 request several
 * permissions (String[] -> Map of granted), 4 request one permission (String -> Boolean),
 * 5 start an activity for a result (Intent -> ActivityResult), 6 take a picture (Uri -> Boolean).
 * With a ChatActivity it is instead the Runnable that reruns the chat's product-inquiry prefill
 * once a missing product has been fetched.
 */
public final class ContractType extends ActivityResultContract<Object, Object> implements Runnable {

    public final int kind;
    public final ChatActivity activity;
    public final ActivityResultContract delegate;

    public ContractType(int kind) {
        this.kind = kind;
        this.activity = null;
        // Only this constructor sets a delegate; createIntent, getSynchronousResult and
        // parseResult all forward to it.
        this.delegate = contractFor(kind);
    }

    public ContractType(ChatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
        // The chat form leaves delegate null, so it is meant to be used as a Runnable, not
        // registered as a contract.
        this.delegate = null;
    }

    private static ActivityResultContract contractFor(int kind) {
        switch (kind) {
            case 0:
                return new ActivityResultContracts.OpenMultipleDocuments();
            case 1:
                return new ActivityResultContracts.GetMultipleContents();
            case 2:
                return new ActivityResultContracts.GetContent();
            case 3:
                return new ActivityResultContracts.RequestMultiplePermissions();
            case 4:
                return new ActivityResultContracts.RequestPermission();
            case 5:
                return new ActivityResultContracts.StartActivityForResult();
            // Every kind other than 0 to 5 falls here, including negative kinds and kinds above 6.
            default:
                return new ActivityResultContracts.TakePicture();
        }
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return delegate.createIntent(context, input);
    }

    @Override
    public SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        return delegate.getSynchronousResult(context, input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return delegate.parseResult(resultCode, intent);
    }

    /** The chat role: the product is now cached, so the inquiry text can be prefilled. */
    @Override
    public void run() {
        // run can come after the chat was closed; a finishing or destroyed activity is left
        // untouched.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // Posted to the UI thread because the prefill touches views and run may be called from
            // a fetch callback thread.
            activity.runOnUiThread(activity::prefillProductInquiry);
        }
    }
}
