/*
 * Composable body whose kind picks one of two steps: kind 0 wraps a nested kind-1 instance in
 * ThemeWrapper, and any other kind reads a HeroState from the shared state and renders it through
 * ComposeInvoker. Both steps share the same state holder and click handler, and both skip all work
 * when the change bits allow it and the composer is skipping.
 */
package unnamed;

public final class ComposableLambda implements SuspendFunction2 {
    public final int kind;
    public final MutableStateValue state;
    public final ProductClickHandler argument;

    public ComposableLambda(MutableStateHolder state, ProductClickHandler argument, int kind) {
        this.kind = kind;
        this.state = state;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.kind) {
            case 0:
                ComposerScope outerComposer = (ComposerScope) arg1;
                int changed = ((Integer) arg2).intValue();
                // Skip when nothing changed and the composer allows skipping
                if ((changed & 3) == 2 && outerComposer.isSkipping()) {
                    outerComposer.skipToGroupEnd();
                } else {
                    ProductClickHandler productClickHandler = this.argument;
                    // The nested lambda reuses this state and handler with kind 1, so the content
                    // handed to the theme wrapper performs the render step.
                    ThemeWrapper.wrap(null, null, null, androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(outerComposer, 656234502, true, new ComposableLambda((MutableStateHolder) this.state, productClickHandler, 1)), outerComposer, 3072);
                }
                return Unit.INSTANCE;
            default:
                ComposerScope innerComposer = (ComposerScope) arg1;
                int innerChanged = ((Integer) arg2).intValue();
                if ((innerChanged & 3) == 2 && innerComposer.isSkipping()) {
                    innerComposer.skipToGroupEnd();
                } else {
                    HeroState heroState = (HeroState) this.state.getValue();
                    ProductClickHandler clickHandler = this.argument;
                    boolean handlerChanged = innerComposer.changed(clickHandler);
                    Object composable = innerComposer.rememberedValue();
                    // The factory is remembered and rebuilt only on first composition, when the
                    // slot is EMPTY, or when the handler changed, so recompositions with the same
                    // handler pass the same instance to render.
                    if (handlerChanged || composable == EmptySlot.EMPTY) {
                        composable = new ComposeLambdaFactory(1, clickHandler);
                        innerComposer.updateRememberedValue(composable);
                    }
                    ComposeInvoker.render(heroState, (SuspendFunction2) composable, innerComposer, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
