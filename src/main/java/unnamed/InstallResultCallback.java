package unnamed;

import java.io.Serializable;

/**
 * Told the result code of installing the app's baseline profile, with the error if one occurred.
 */
public interface InstallResultCallback {
    /**
     * resultCode gives the outcome; error holds the failure detail and may be null when none
     * occurred.
     */
    void onInstallResult(int resultCode, Serializable error);
}
