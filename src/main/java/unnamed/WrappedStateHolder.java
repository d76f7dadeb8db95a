/*
 * A saveable registry that forwards the registry calls canBeSaved, consumeRestored, provideEntry
 * and, at its end, performSave to its own DefaultSaveableRegistry. It renders content through a
 * wrapped holder read from a state value. Content and unregister require that holder and throw
 * IllegalArgumentException while it is null; performSave skips the holder when it is missing.
 * After rendering, Content installs a disposable effect keyed by key.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

public final class WrappedStateHolder implements SaveableRegistry, SaveableHolder {

    public final SaveableRegistry delegate;
    public final MutableValueHolder wrappedHolder;
    public final LinkedHashSet observers;

    public WrappedStateHolder(SaveableRegistry parentRegistry, Map map) {
        // parentRegistry is reached only through this check, which is handed to the new registry;
        // it is not kept as a field.
        RegistryCheck function0 = new RegistryCheck(parentRegistry, 0);
        RegistryLocal local = SaveableRegistries.local;
        DefaultSaveableRegistry registry = new DefaultSaveableRegistry(map, function0);
        this.delegate = registry;
        // Starts holding null, and the wrapped holder has to be stored in it before Content or
        // unregister run.
        this.wrappedHolder = ImageLoader.remember(null, EqualityPolicies.defaultPolicy);
        this.observers = new LinkedHashSet();
    }

    @Override
    public final boolean canBeSaved(Object object) {
        return this.delegate.canBeSaved(object);
    }

    @Override
    public final Object consumeRestored(String key) {
        return this.delegate.consumeRestored(key);
    }

    @Override
    public final RegistryEntry provideEntry(String key, ValueSupplier entryProvider) {
        return this.delegate.provideEntry(key, entryProvider);
    }

    @Override
    public final Map performSave() {
        SaveableHolder holder = (SaveableHolder) this.wrappedHolder.getValue();
        if (holder != null) {
            // Before saving, each key in observers is unregistered from the wrapped holder; the
            // set itself is left unchanged.
            Iterator obs = this.observers.iterator();
            while (obs.hasNext()) holder.unregister(obs.next());
        }
        return this.delegate.performSave();
    }

    @Override
    public final void Content(Object key, ComposableContent content, Composer $composer, int $changed) {
        int $dirty;
        Composer composer = $composer;
        composer.startRestartGroup(-697180401);

        // Each argument has its own slot in $changed. When the caller has not settled a slot,
        // composer.changed decides, setting 4, 32 or 256 for changed and 2, 16 or 128 for
        // unchanged.
        if (($changed & 6) == 0) $dirty = $changed | (composer.changed(key) ? 4 : 2);
        else $dirty = $changed;
        if (($changed & 48) == 0) $dirty |= composer.changed(content) ? 32 : 16;
        if (($changed & 384) == 0) $dirty |= composer.changed(this) ? 256 : 128;

        // The body is skipped only when bits 2, 16 and 128 are set with bit 1 clear, and the
        // composer allows skipping.
        if (($dirty & 147) != 146 || !composer.getSkipping()) {
            SaveableHolder wh = (SaveableHolder) this.wrappedHolder.getValue();
            if (wh == null) throw new IllegalArgumentException("null wrappedHolder".toString());
            // Masking with 126 passes on only the key and content bits of $dirty to the wrapped
            // holder.
            wh.Content(key, content, composer, $dirty & 126);
            boolean changed = composer.changed(this) | composer.changed(key);
            Object rv = composer.rememberedValue();
            // The effect callback is rebuilt when this or key changed, and on first composition,
            // when nothing has been remembered yet.
            if (changed || rv == ComposerSentinel.EMPTY) {
                rv = new MultiLambda(this, 16, key);
                composer.updateRememberedValue(rv);
            }
            FieldValidator.disposableEffect(key, (ChildLayoutFunction) rv, composer);
        } else composer.skipToGroupEnd();

        ScopeUpdateRecord scope = composer.endRestartGroup();
        // Records how to rerun this function with the same arguments when its group is
        // invalidated.
        if (scope != null) scope.block = new RestartLambda($changed, 2, this, key, content);
    }

    @Override
    public final void unregister(Object key) {
        SaveableHolder holder = (SaveableHolder) this.wrappedHolder.getValue();
        if (holder == null) throw new IllegalArgumentException("null wrappedHolder".toString());
        holder.unregister(key);
    }
}
