package unnamed;

/**
 * The continuation of start-up that waits for the app settings; controller sends the reports
 * cached since the last run.
 */
public final class SettingsCallbackHolder {
    /**
     * Held as Object, so whoever uses it must know its type.
     */
    public final Object controller;

    public SettingsCallbackHolder(Object controller) {
        this.controller = controller;
    }
}
