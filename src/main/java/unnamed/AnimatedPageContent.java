/*
 * Renders one page of an animated banner carousel. The page index picks a HeroBannerData entry,
 * and the transition's current and target phases are each mapped to an offset of -8, 0 or 8 that
 * drives a remembered float animation. That animation feeds a graphics-layer modifier, and a
 * remembered action block built from the page data, titles, callbacks and loader is combined onto
 * the same modifier. Everything goes to MathUtils.renderPage together with an "n / count" label
 * and the live page offset. Each remembered value is rebuilt only when its keyed inputs change or
 * when its slot still holds the empty marker.
 */
package unnamed;

import java.util.List;

public final class AnimatedPageContent implements QuadFunction {
    public final BannerImageLoader imageLoader;
    public final List pages;
    public final int pageCount;
    public final SuspendFunction2 pageCallbacks;
    public final String title;
    public final String subtitle;
    public final ChildLayoutFunction pageContent;
    /**
     * Flag read when choosing offset signs; flipping it mirrors the offsets for the first and
     * third phases.
     */
    public final MutableStateValue showControls;
    /**
     * Its current float is read on every call and passed straight to renderPage.
     */
    public final AnimationStateBase pageOffset;

    public AnimatedPageContent(List list, int i, SuspendFunction2 suspendFunction2, String str, String str2, ChildLayoutFunction childLayoutFunction, MutableStateValue mutableState, AnimationStateBase animationState, BannerImageLoader bannerImageLoader) {
        this.pages = list;
        this.pageCount = i;
        this.pageCallbacks = suspendFunction2;
        this.title = str;
        this.subtitle = str2;
        this.pageContent = childLayoutFunction;
        this.showControls = mutableState;
        this.pageOffset = animationState;
        this.imageLoader = bannerImageLoader;
    }

    /**
     * Called with the content scope, the page index, the composer and an int that is read but
     * unused; it returns Unit after emitting the page.
     */
    @Override // unnamed.QuadFunction
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        ContentScope scope = (ContentScope) obj;
        int intValue = (Integer) obj2;
        ComposerScope composerScope = (ComposerScope) obj3;
        ((Integer) obj4).intValue();
        AppUtils.checkNotNull(scope, "$this$AnimatedContent");
        // The index comes straight from the scope, so an index outside pages makes List.get throw.
        HeroBannerData heroBannerData = (HeroBannerData) this.pages.get(intValue);
        StateTransition transition = scope.transitionHolder.getTransition();
        FloatConverter floatConverter = Converters.FLOAT;
        TransitionPhase currentPhase = (TransitionPhase) transition.currentState();
        // The group brackets the branching offset calculation, so slot positions stay aligned
        // whichever branch runs.
        composerScope.startReplaceableGroup(-2088816651);
        // Starts at 8 because the target mapping below overwrites it only in the branches that
        // need 0 or -8.
        float f = 8.0f;
        float f2;
        // Ordinal 0 gives -8 when the flag is false and 8 when it is true, ordinal 1 gives 0,
        // ordinal 2 gives the opposite signs, and any other ordinal throws; with the flag true,
        // going from ordinal 0 to 1 animates from 8 to 0, and from 1 to 2 animates from 0 to -8.
        int ordinal = currentPhase.ordinal();
        MutableStateValue mutableState = this.showControls;
        if (ordinal != 0) {
            if (ordinal == 1) {
                f2 = 0.0f;
            } else {
                if (ordinal != 2) {
                    throw new SuspendException(0);
                }
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    f2 = -8.0f;
                } else {
                    f2 = 8.0f;
                }
            }
        } else if (!((Boolean) mutableState.getValue()).booleanValue()) {
            f2 = -8.0f;
        } else {
            f2 = 8.0f;
        }
        composerScope.endReplaceableGroup(false);
        Float valueOf = Float.valueOf(f2);
        // The target phase is mapped by exactly the same rule as the current phase, so both ends
        // of the animation come from one table.
        TransitionPhase targetPhase = (TransitionPhase) transition.targetState.getValue();
        composerScope.startReplaceableGroup(-2088816651);
        int ordinal2 = targetPhase.ordinal();
        if (ordinal2 != 0) {
            if (ordinal2 == 1) {
                f = 0.0f;
            } else {
                if (ordinal2 != 2) {
                    throw new SuspendException(0);
                }
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    f = -8.0f;
                }
            }
        } else if (!((Boolean) mutableState.getValue()).booleanValue()) {
            f = -8.0f;
        }
        composerScope.endReplaceableGroup(false);
        Float valueOf2 = Float.valueOf(f);
        transition.segment();
        composerScope.startReplaceableGroup(-522164544);
        SpringConfig spring = ScreenSetup.spring(0.0f, null, 7);
        composerScope.endReplaceableGroup(false);
        int i = TransitionDefaults.DEFAULT;
        boolean changed = composerScope.changed(transition);
        Object rememberedValue = composerScope.rememberedValue();
        AppHelper appHelper = EmptySlot.EMPTY;
        // EMPTY marks a slot with nothing stored yet. The animation is recreated only when the
        // transition object changes, built from the current offset and a vector holding the target
        // offset.
        if (changed || rememberedValue == appHelper) {
            float floatValue = valueOf2.floatValue();
            VectorBase vector = new ScalarVector(floatValue);
            vector.reset();
            rememberedValue = new TransitionAnimation(transition, valueOf, vector, floatConverter);
            composerScope.updateRememberedValue(rememberedValue);
        }
        TransitionAnimation animation = (TransitionAnimation) rememberedValue;
        // While the transition is seeking, both ends are reset from the two phases; otherwise only
        // the target is replaced.
        if (transition.isSeeking()) {
            animation.updateValues(valueOf, valueOf2, spring);
        } else {
            animation.updateTarget(valueOf2, spring);
        }
        // The dispatch lambda is rebuilt when either the transition or the animation instance
        // changes, and is then passed to bindAnimation together with the animation.
        boolean changed2 = composerScope.changed(transition) | composerScope.changed(animation);
        Object rememberedValue2 = composerScope.rememberedValue();
        if (changed2 || rememberedValue2 == appHelper) {
            rememberedValue2 = new DispatchLambda(transition, 25, animation);
            composerScope.updateRememberedValue(rememberedValue2);
        }
        FieldValidator.bindAnimation(animation, (ChildLayoutFunction) rememberedValue2, composerScope);
        // The label is one-based: index 2 with pageCount 10 gives "3 / 10".
        String str = (intValue + 1) + " / " + this.pageCount;
        float floatValue2 = ((Number) this.pageOffset.getValue()).floatValue();
        EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
        boolean changed3 = composerScope.changed(animation);
        Object rememberedValue3 = composerScope.rememberedValue();
        if (changed3 || rememberedValue3 == appHelper) {
            // The layer block is keyed only on the animation instance, so it survives
            // recompositions that keep the same animation.
            rememberedValue3 = new GraphicsLayerBlock(animation, 0);
            composerScope.updateRememberedValue(rememberedValue3);
        }
        UiModifier modifier = androidx.compose.ui.graphics.a.a(emptyModifier, (ChildLayoutFunction) rememberedValue3);
        // The action block is rebuilt when the page data (compared by instance), the callbacks,
        // title, count or subtitle change; the loader and flag are the ones captured when it was
        // built.
        boolean changed4 = composerScope.changedInstance(heroBannerData) | composerScope.changed(this.pageCallbacks) | composerScope.changed(this.title) | composerScope.changed(this.pageCount) | composerScope.changed(this.subtitle);
        Object rememberedValue4 = composerScope.rememberedValue();
        if (changed4 || rememberedValue4 == appHelper) {
            rememberedValue4 = new BannerActionBlock(heroBannerData, this.title, this.subtitle, this.pageCallbacks, this.pageCount, this.imageLoader, mutableState);
            composerScope.updateRememberedValue(rememberedValue4);
        }
        // The layer modifier comes first and the action block is combined onto it before both are
        // handed over with the page data and label.
        MathUtils.renderPage(heroBannerData, str, floatValue2, ModifierExtensions.combine(modifier, (ChildLayoutFunction) rememberedValue4), this.pageCallbacks, this.pageContent, composerScope, 0);
        return Unit.INSTANCE;
    }
}
