/*
 * A one-argument function whose kind picks one of several separate jobs, each using the target
 * captured at construction. Kinds 0 and 1 turn collection elements and map entries into text,
 * writing a placeholder when an element, key or value is the owning collection or map itself. Kind
 * 2 opens a product detail screen for a product id, kinds 3 and 5 set accessibility content
 * descriptions, and kind 4 builds an animated-content transition. Any other kind returns a
 * supplier's value. The branches that act by side effect (2, 3 and 5) return Unit.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.models.Product;

import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.animation.ContentTransform;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.TweenSpec;
import androidx.compose.runtime.State;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Iterator;
import java.util.Map;

public final class SwitchFunction implements ChildLayoutFunction {
    public final int kind;
    public final Object target;

    public SwitchFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The no-argument form uses kind 6, so invoke goes to the default branch and calls get on
     * NullTarget.INSTANCE cast to Supplier.
     */
    public SwitchFunction() {
        this.kind = 6;
        this.target = NullTarget.INSTANCE;
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                // Compares by identity, so a collection that contains itself prints a placeholder
                // instead of recursing into its own toString forever.
                return object == (java.util.Collection) target ? "(this Collection)" : String.valueOf(object);
            case 1: {
                Map.Entry entry = (Map.Entry) object;
                AppUtils.checkNotNullParameter(entry, "it");
                java.util.AbstractMap mapBuilder = (java.util.AbstractMap) target;
                mapBuilder.getClass();
                StringBuilder builder = new StringBuilder();
                Object key = entry.getKey();
                // The key and the value are each compared with the map by identity. For example,
                // an entry with key "a" whose value is the map itself gives "a=(this Map)".
                StringBuilder keyPart = builder.append(key == mapBuilder ? "(this Map)" : String.valueOf(key)).append('=');
                Object value = entry.getValue();
                return keyPart.append(value != mapBuilder ? String.valueOf(value) : "(this Map)").toString();
            }
            case 2: {
                String id = (String) object;
                AppUtils.checkNotNullParameter(id, "id");
                HomeFragment fragment = ((ModelPair) target).listener.fragment;
                // Does nothing when the fragment has no context, as when it is not attached.
                // Otherwise it scans allProducts for the first product with a matching id.
                if (fragment.getContext() != null) {
                    Iterator iterator = fragment.allProducts.iterator();
                    Product product;
                    do {
                        if (!iterator.hasNext()) {
                            return unit;
                        }
                        product = (Product) iterator.next();
                    } while (!product.getId().equals(id));
                    Context context = fragment.getContext();
                    Intent intent = new Intent(context, ProductDetailsActivity.class);
                    // The whole matched product is passed under the "product" extra, so Product
                    // has to be a type that Intent.putExtra accepts.
                    intent.putExtra("product", product);
                    fragment.startActivity(intent);
                }
                return unit;
            }
            case 3: {
                SemanticsPropertyReceiver scope = (SemanticsPropertyReceiver) object;
                AppUtils.checkNotNullParameter(scope, "$this$semantics");
                HeroStat stat = (HeroStat) target;
                // The spoken description is built from the stat's label, the separator ", " and
                // the stat's value.
                SemanticsPropertiesKt.setContentDescription(scope, StringUtils.startBuilder(stat.label, ", ").append(stat.value).toString());
                return unit;
            }
            case 4: {
                AppUtils.checkNotNullParameter((androidx.compose.animation.AnimatedContentScope) object, "$this$AnimatedContent");
                int n;
                // The direction is 1 when the state is true and -1 otherwise. Both offset objects
                // get the same direction, so the enter and exit slides flip together.
                if ((Boolean) ((State) target).getValue()) {
                    n = 1;
                } else {
                    n = -1;
                }
                // Content enters with a slide and a fade over 450 ms each, all with
                // fast-out-slow-in easing. It exits with a 350 ms slide and a shorter 250 ms fade,
                // so the old content is invisible before its slide ends.
                TweenSpec slideTween = AnimationSpecKt.tween(450, 0, EasingKt.getFastOutSlowInEasing());
                DirectionOffset offset = new DirectionOffset(n, 0);
                EnterTransition enter = EnterExitTransitionKt.slideInHorizontally(slideTween, (Function1) offset);
                TweenSpec fadeTween = AnimationSpecKt.tween(450, 0, EasingKt.getFastOutSlowInEasing());
                // plus merges the slide-only and fade-only transitions into one that does both.
                EnterTransition enterTransition = enter.plus(EnterExitTransitionKt.fadeIn(fadeTween, 0.0F));
                TweenSpec exitSlideTween = AnimationSpecKt.tween(350, 0, EasingKt.getFastOutSlowInEasing());
                DirectionOffset exitOffset = new DirectionOffset(n, 1);
                ExitTransition exit = EnterExitTransitionKt.slideOutHorizontally(exitSlideTween, (Function1) exitOffset);
                TweenSpec exitFadeTween = AnimationSpecKt.tween(250, 0, EasingKt.getFastOutSlowInEasing());
                ExitTransition exitTransition = exit.plus(EnterExitTransitionKt.fadeOut(exitFadeTween, 0.0F));
                // with pairs the combined enter and exit transitions into the ContentTransform
                // that AnimatedContent uses.
                return AnimatedContentKt.with(enterTransition, exitTransition);
            }
            case 5: {
                SemanticsPropertyReceiver scope = (SemanticsPropertyReceiver) object;
                AppUtils.checkNotNullParameter(scope, "$this$semantics");
                CategoryRow row = (CategoryRow) target;
                // Follows the same pattern as kind 3, using the row's title and subtitle.
                SemanticsPropertiesKt.setContentDescription(scope, StringUtils.startBuilder(row.title, ", ").append(row.subtitle).toString());
                return unit;
            }
            default:
                // The argument only has to be non-null. The result comes from the target supplier,
                // not from the argument.
                AppUtils.checkNotNullParameter(object, "it");
                return ((Supplier) target).get();
        }
    }
}
