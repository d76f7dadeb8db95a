/*
 * Keeps a table of style resolvers keyed by StyleKey and a composable that emits one layout node
 * carrying the theme styles. The static initializer builds the table. styleFor looks keys up in it
 * and falls back to a new non-inverted resolver for keys that are absent. drawWithStyle places a
 * child using the style override held in a state value when there is one, and the given key
 * otherwise.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;
import java.util.HashMap;

public abstract class ThemeStyles {
    public static final StyleDefaults defaultStyle;
    public static final HashMap resolvedStyles;

    public static final void ProvideThemeStyles(Content content, Composer composer, int changed) {
        int dirty;
        int flags = changed;
        composer.startRestartGroup(-211209833);
        // When the caller's bits in 6 are unset, the composer is asked whether content changed,
        // and 4 (changed) or 2 (unchanged) is recorded in dirty.
        if ((flags & 6) == 0) {
            dirty = flags | (composer.changed(content) ? 4 : 2);
        } else {
            dirty = flags;
        }
        // Work is skipped only when content is marked unchanged (low bits equal 2) and the
        // composer allows skipping; otherwise the node is emitted or updated.
        if ((dirty & 3) != 2 || !composer.getSkipping()) {
            int compoundKeyHash = composer.compoundKeyHash;
            Content materialized = WindowInsetsHelper.materialize(composer, content);
            LocalValueMap localValues = composer.currentLocalValues();
            NodeConstructor node = ComposeNode.constructor;
            // The composer's environment must be an Environment; otherwise RuntimeChecks reports
            // it and the method throws.
            if (!(composer.environment instanceof Environment)) {
                RuntimeChecks.invalidEnvironment();
                throw null;
            }
            composer.startReusableNode();
            // A new node is created on insertion; on recomposition the existing node is reused.
            if (composer.inserting) {
                composer.createNode(node);
            } else {
                composer.useNode();
            }
            Updater.set(composer, ComposeNode.setModifier, defaultStyle);
            Updater.set(composer, ComposeNode.setLocalValues, localValues);
            Updater.set(composer, ComposeNode.setDensity, materialized);
            LayoutOptions setThemeStyles = ComposeNode.setThemeStyles;
            // The compound key hash is written only on insertion or when the stored hash differs,
            // so unchanged recompositions skip that update.
            if (composer.inserting || !AppUtils.sameAs(composer.getCurrentHash(), compoundKeyHash)) {
                StringUtils.updateNode(compoundKeyHash, composer, compoundKeyHash, setThemeStyles);
            }
            composer.endNode(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateRecord updateScope = composer.endRestartGroup();
        // When the group can restart, the update block reruns this function with the original
        // flags and content.
        if (updateScope != null) {
            updateScope.block = new ProvideThemeStylesUpdate(flags, 0, content);
        }
    }

    public static final StyleResolver styleFor(StyleKey styleKey) {
        StyleResolver resolver = (StyleResolver) resolvedStyles.get(styleKey);
        // Keys not in the table get a new non-inverted resolver on each call rather than a cached
        // one.
        return resolver == null ? new DefaultStyleResolver(styleKey, false) : resolver;
    }

    static {
        buildStyleMap(true);
        resolvedStyles = buildStyleMap(false);
        defaultStyle = StyleDefaults.INSTANCE;
    }

    /**
     * Maps each of the nine keys to a DefaultStyleResolver carrying the given flag; 9 is only the
     * map's initial capacity.
     */
    public static final HashMap buildStyleMap(boolean inverted) {
        HashMap map = new HashMap(9);
        putStyle(map, inverted, StyleKeys.KEY_1);
        putStyle(map, inverted, StyleKeys.KEY_2);
        putStyle(map, inverted, StyleKeys.KEY_3);
        putStyle(map, inverted, StyleKeys.KEY_4);
        putStyle(map, inverted, StyleKeys.KEY_5);
        putStyle(map, inverted, StyleKeys.KEY_6);
        putStyle(map, inverted, StyleKeys.KEY_7);
        putStyle(map, inverted, StyleKeys.KEY_8);
        putStyle(map, inverted, StyleKeys.KEY_9);
        return map;
    }

    public static final void putStyle(HashMap map, boolean inverted, StyleKey styleKey) {
        map.put(styleKey, new DefaultStyleResolver(styleKey, inverted));
    }

    public static final void drawWithStyle(PlacementScope placementScope, Positioned positioned, StateHolder stateHolder, LayoutDirection layoutDirection, int x, int y, StyleKey styleKey) {
        Object value = stateHolder.getValue();
        StyledNode styledNode = value instanceof StyledNode ? (StyledNode) value : null;
        // A StyledNode's styleOverride takes precedence over styleKey. The chosen key resolves an
        // offset from the clamped position and (x, y) in the given layout direction, and the
        // result is passed to place.
        StyleKey nodeStyle = styledNode != null ? styledNode.styleOverride : null;
        PlacementScope.place(placementScope, positioned, (nodeStyle != null ? nodeStyle : styleKey).resolve(OffsetUtils.toOffset(positioned.clampedX, positioned.clampedY), OffsetUtils.toOffset(x, y), layoutDirection));
    }
}
