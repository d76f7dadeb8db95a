/*
 * Wraps one of three actions as a Supplier whose get runs the action and returns Unit. Kinds 0 and
 * 1 pass a category row's title and subtitle, or a tile's title with null, to a two-argument
 * callback. Kind 2, set only by the second constructor, drives a PipeSource: start it, call step
 * until it returns false, report a status, then close the source.
 */
package unnamed;

import kotlin.Unit;

import java.io.IOException;

public final class ReaderTask implements Supplier {
    public final int kind;
    public final Object obj;
    public final Object clipping;

    /**
     * kind should be 0 or 1, with value a CategoryRow or a CategoryTile to match; any other kind
     * reaches the pipe branch and its casts.
     */
    public ReaderTask(SuspendFunction2 callback, Object value, int kind) {
        this.kind = kind;

        this.obj = callback;
        this.clipping = value;
    }

    public ReaderTask(StatusSink status, PipeSource source) {
        kind = 2;
        this.clipping = status;
        this.obj = source;
    }

    @Override
    public final Object get() {
        Unit unit = switch (kind) {
            case 0 -> {
                CategoryRow row = (CategoryRow) clipping;
                String title = row.title;
                ((SuspendFunction2) obj).invoke(title, row.subtitle);
                yield Unit.INSTANCE;
            }
            case 1 -> {
                String title = ((CategoryTile) clipping).title;
                ((SuspendFunction2) obj).invoke(title, null);
                yield Unit.INSTANCE;
            }
            default -> {
                StatusSink status = (StatusSink) clipping;
                PipeSource pipeSource = (PipeSource) obj;
                try {
                    pipeSource.start(this);
                    // The loop has no body; step does the work, and its boolean decides whether
                    // another call follows.
                    do {
                    } while (pipeSource.step(false, this));
                } catch (IOException e) {
                    // An IOException is recorded with the exception and swallowed, so get returns
                    // normally; any other throwable records a status without it and is rethrown.
                    // The source is closed on every path.
                    status.setStatus(2, 2, e);
                    DurationParser.closeQuietly(pipeSource);
                    yield Unit.INSTANCE;
                } catch (Throwable th) {
                    status.setStatus(3, 3, null);
                    DurationParser.closeQuietly(pipeSource);
                    throw th;
                }
                status.setStatus(1, 9, null);
                DurationParser.closeQuietly(pipeSource);
                yield Unit.INSTANCE;
            }
        };
        return unit;
    }
}
