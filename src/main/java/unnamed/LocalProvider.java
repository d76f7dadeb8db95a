/*
 * Local entry that holds a ProvidedValue and answers only to ProviderKeys.key. Both methods throw
 * NullPointerException when value is unset.
 */
package unnamed;

import androidx.compose.runtime.ProvidedValue;

public final class LocalProvider extends LocalEntry {
    public ProvidedValue value;

    @Override // unnamed.LocalEntry
    public final Object currentValue() {
        LocalKey providerKey = ProviderKeys.key;
        this.value.getClass();
        ProvidedValue providedValue = this.value;
        providedValue.getClass();
        // The ProvidedValue itself is returned, not a value unwrapped from it.
        return providedValue;
    }

    @Override // unnamed.LocalEntry
    public final boolean matches(LocalKey key) {
        this.value.getClass();
        // Matching is by reference identity with the shared key, not by equals.
        return key == ProviderKeys.key;
    }
}
