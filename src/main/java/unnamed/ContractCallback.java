package unnamed;

import androidx.activity.result.contract.ActivityResultContract;

/** A result callback with the contract that parses the results it is given. */
public final class ContractCallback {
    /**
     * The contract's parseResult turns raw activity results into the value this callback receives.
     */
    public final Callback callback;
    public final ActivityResultContract contract;

    public ContractCallback(Callback callback, ActivityResultContract contract) {
        this.callback = callback;
        this.contract = contract;
    }
}
