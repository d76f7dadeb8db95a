package unnamed;

import android.content.Context;
import android.content.Intent;

import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.models.Product;

import java.util.Iterator;
import java.util.Map;

/**
 * Shared function object whose behaviour is picked by kind; target must be the type the chosen
 * branch casts it to, or invoke throws ClassCastException.
 */
public final class SwitchFunction implements ChildLayoutFunction {
    public final int kind;
    public final Object target;

    public SwitchFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public SwitchFunction() {
        // The no-argument form takes the default branch, which calls get() on the target as a
        // Supplier.
        this.kind = 6;
        this.target = NullTarget.INSTANCE;
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                // Identity comparison, not equals, so a collection that contains itself prints a
                // marker instead of recursing forever.
                return object == (BaseCollection) target ? "(this Collection)" : String.valueOf(object);
            case 1: {
                Map.Entry entry = (Map.Entry) object;
                AppUtils.checkNotNullParameter(entry, "it");
                AbstractMapBuilder mapBuilder = (AbstractMapBuilder) target;
                mapBuilder.getClass();
                StringBuilder builder = new StringBuilder();
                Object key = entry.getKey();
                // Key and value are each checked against the map by identity, so a
                // self-referencing map prints "(this Map)" rather than looping.
                StringBuilder keyPart = builder.append(key == mapBuilder ? "(this Map)" : String.valueOf(key)).append('=');
                Object value = entry.getValue();
                return keyPart.append(value != mapBuilder ? String.valueOf(value) : "(this Map)").toString();
            }
            case 2: {
                String id = (String) object;
                AppUtils.checkNotNullParameter(id, "id");
                HomeFragment fragment = ((ModelPair) target).listener.fragment;
                // Without an attached context no activity can be started, so the tap is ignored.
                if (fragment.getContext() != null) {
                    Iterator iterator = fragment.allProducts.iterator();
                    Product product;
                    do {
                        // If no product has the given id, nothing is opened and Unit is returned.
                        if (!iterator.hasNext()) {
                            return unit;
                        }
                        product = (Product) iterator.next();
                    } while (!product.getId().equals(id));
                    Context context = fragment.getContext();
                    Intent intent = new Intent(context, ProductDetailsActivity.class);
                    intent.putExtra("product", product);
                    fragment.startActivity(intent);
                }
                return unit;
            }
            case 3: {
                SemanticsScope scope = (SemanticsScope) object;
                AppUtils.checkNotNullParameter(scope, "$this$semantics");
                HeroStat stat = (HeroStat) target;
                // Content description is label then value, e.g. label "Sales" and value 12 give
                // "Sales, 12".
                SemanticsSetter.setContentDescription(scope, StringUtils.startBuilder(stat.label, ", ").append(stat.value).toString());
                return unit;
            }
            case 4: {
                AppUtils.checkNotNullParameter((AnimatedContentScope) object, "$this$AnimatedContent");
                int n;
                // The state's boolean picks the slide direction: 1 when true, -1 when false, so
                // enter and exit mirror each other.
                if ((Boolean) ((MutableStateValue) target).getValue()) {
                    n = 1;
                } else {
                    n = -1;
                }
                // Enter slides and fades over 450 ms; exit slides over 350 ms and fades over 250
                // ms, so the outgoing content is gone before the incoming one settles.
                TweenAnimation slideTween = ScreenSetup.tween(450, 0, null, 6);
                DirectionOffset offset = new DirectionOffset(n, 0);
                ValueConverter converter = TransitionDefaults.converter;
                BranchFunction branchFunction = new BranchFunction(0, offset);
                Object enterNone = EnterTransition.NONE;
                TransitionSpec slide = new TransitionSpec(branchFunction, slideTween);
                EnterExitData slideData = new EnterExitData(null, slide, null, false, null, 61);
                EnterTransition enter = new EnterTransition(slideData);
                TweenAnimation fadeTween = ScreenSetup.tween(450, 0, null, 6);
                FloatSpec fade = new FloatSpec(0.0F, fadeTween);
                EnterExitData fadeData = new EnterExitData(fade, null, null, false, null, 62);
                // plus merges the slide-only and fade-only data into one transition that does
                // both.
                EnterTransition enterTransition = enter.plus(new EnterTransition(fadeData));
                TweenAnimation exitSlideTween = ScreenSetup.tween(350, 0, null, 6);
                DirectionOffset exitOffset = new DirectionOffset(n, 1);
                BranchFunction exitBranch = new BranchFunction(1, exitOffset);
                Object exitNone = ExitTransition.NONE;
                TransitionSpec exitSlide = new TransitionSpec(exitBranch, exitSlideTween);
                EnterExitData exitSlideData = new EnterExitData(null, exitSlide, null, false, null, 61);
                ExitTransition exit = new ExitTransition(exitSlideData);
                TweenAnimation exitFadeTween = ScreenSetup.tween(250, 0, null, 6);
                FloatSpec exitFade = new FloatSpec(0.0F, exitFadeTween);
                EnterExitData exitFadeData = new EnterExitData(exitFade, null, null, false, null, 62);
                ExitTransition exitTransition = exit.plus(new ExitTransition(exitFadeData));
                return new ContentTransform(enterTransition, exitTransition);
            }
            case 5: {
                SemanticsScope scope = (SemanticsScope) object;
                AppUtils.checkNotNullParameter(scope, "$this$semantics");
                CategoryRow row = (CategoryRow) target;
                // Reads as title then subtitle, joined by ", ".
                SemanticsSetter.setContentDescription(scope, StringUtils.startBuilder(row.title, ", ").append(row.subtitle).toString());
                return unit;
            }
            default:
                AppUtils.checkNotNullParameter(object, "it");
                return ((Supplier) target).get();
        }
    }
}
