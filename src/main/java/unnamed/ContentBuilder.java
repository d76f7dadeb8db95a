package unnamed;

import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Content that animates from one target state to the next.
 */
public interface ContentBuilder {
    /**
     * Shows content for targetState, animating each change with the transitions transitionSpec
     * gives; label names the transition and contentKey tells which states share content.
     */
    static void render(Object targetState, Object modifier, Object transitionSpec, Object contentAlignment, Object label, Object contentKey, Object content, Object composer, int changed) {
        Composer c = (Composer) composer;
        // Only the flag bits under mask 14 (binary 1110) are passed on with the target state.
        Transition transition = TransitionKt.updateTransition(targetState, (String) label, c, changed & 14, 0);
        // Passing 0 as the changed flags gives no change information, so AnimatedContent compares
        // its arguments itself.
        AnimatedContentKt.AnimatedContent(transition, (Modifier) modifier, (Function1) transitionSpec, (Alignment) contentAlignment, (Function1) contentKey, (Function4) content, c, 0, 0);
    }
}
