/*
 * ListenerSet event for analytics listeners that stores only a kind number set by its constructor.
 * The event time and any other arguments are accepted but not kept, so instances differ only in
 * kind. The fixed-kind constructors use 8, 10, 4 and 21; the others take kind from the caller.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class TypedVisitor implements ListenerSet.Event<Object> {
    /**
     * Selects the switch branch in invoke; negative values and values above 28 take the default
     * branch.
     */
    public final int kind;

    /**
     * The caller chooses kind freely, with no range check.
     */
    public TypedVisitor(int kind) {
        this.kind = kind;
    }

    /**
     * The event time and obj are dropped; only kind is kept.
     */
    public TypedVisitor(AnalyticsListener.EventTime valueFactory, Object obj, int kind) {
        this.kind = kind;
    }

    /**
     * Always kind 8; the event time, both ints and the flag are dropped.
     */
    public TypedVisitor(AnalyticsListener.EventTime valueFactory, int first, int second, boolean flag) {
        this.kind = 8;
    }

    /**
     * Always kind 10; value is not stored.
     */
    public TypedVisitor(AnalyticsListener.EventTime valueFactory, int value) {
        this.kind = 10;
    }

    /**
     * Always kind 4; text and both longs are not stored.
     */
    public TypedVisitor(AnalyticsListener.EventTime valueFactory, String text, long first, long second) {
        this.kind = 4;
    }

    /**
     * Always kind 21, with the event time dropped.
     */
    public TypedVisitor(AnalyticsListener.EventTime valueFactory) {
        this.kind = 21;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener target = (AnalyticsListener) obj;
        // Every kind runs the same step. The cast throws for anything that is not an AnalyticsListener,
        // and getClass throws NullPointerException for null. So dispatch only checks the target,
        // whatever the kind.
        switch (this.kind) {
            case 0:
                target.getClass();
                return;
            case 1:
                target.getClass();
                return;
            case 2:
                target.getClass();
                return;
            case 3:
                target.getClass();
                return;
            case 4:
                target.getClass();
                return;
            case 5:
                target.getClass();
                return;
            case 6:
                target.getClass();
                return;
            case 7:
                target.getClass();
                return;
            case 8:
                target.getClass();
                return;
            case 9:
                target.getClass();
                return;
            case 10:
                target.getClass();
                return;
            case 11:
                target.getClass();
                return;
            case 12:
                target.getClass();
                return;
            case 13:
                target.getClass();
                return;
            case 14:
                target.getClass();
                return;
            case 15:
                target.getClass();
                return;
            case 16:
                target.getClass();
                return;
            case 17:
                target.getClass();
                return;
            case 18:
                target.getClass();
                return;
            case 19:
                target.getClass();
                return;
            case 20:
                target.getClass();
                return;
            case 21:
                target.getClass();
                return;
            case 22:
                target.getClass();
                return;
            case 23:
                target.getClass();
                return;
            case 24:
                target.getClass();
                return;
            case 25:
                target.getClass();
                return;
            case 26:
                target.getClass();
                return;
            case 27:
                target.getClass();
                return;
            case 28:
                target.getClass();
                return;
            default:
                target.getClass();
                return;
        }
    }
}
