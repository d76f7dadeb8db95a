/*
 * Carries the press that has ended, so the release can be paired with that PressInteraction.
 */
package unnamed;

import androidx.compose.foundation.interaction.Interaction;

/** The release of a press. */
public final class PressRelease implements Interaction {
    public final PressInteraction press;

    public PressRelease(PressInteraction press) {
        this.press = press;
    }
}
