/*
 * Captures every argument of one ComposeContent call so that the call can be replayed with a
 * supplied composer; invoke unpacks the captured values and forwards them unchanged.
 */
package unnamed;

public final class ComposeContentLambda extends LambdaBase implements SuspendFunction2 {
    public final int complete;
    public final ChildLayoutFunction content;
    public final UiModifier modifier;
    public final PaddingSpec padding;
    public final TooltipColorSet richTooltipColors;
    public final String text;
    public final int textStyle;
    public final boolean title;
    public final int titleContentColor;
    public final int xDelta;

    public ComposeContentLambda(String text, UiModifier modifier, TooltipColorSet richTooltipColors, ChildLayoutFunction content, int complete, boolean title, int titleContentColor, int xDelta, PaddingSpec padding, int textStyle) {
        super(2);
        this.text = text;
        this.modifier = modifier;
        this.richTooltipColors = richTooltipColors;
        this.content = content;
        this.complete = complete;
        this.title = title;
        this.titleContentColor = titleContentColor;
        this.xDelta = xDelta;
        this.padding = padding;
        this.textStyle = textStyle;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        UiComposer composer = (UiComposer)composerArg;
        ((Number)changed).intValue();
        ComposeContentKt.ComposeContent(this.text, this.modifier, this.richTooltipColors, this.content, this.complete, this.title, this.titleContentColor, this.xDelta, this.padding, composer, AppUtils.normalizeFlags(this.textStyle | 1));
        return UnitValue.INSTANCE;
    }
}
