/*
 * Works out an event type code from a list of pointer changes and an optional raw MotionEvent, and
 * stores it in action. When a MotionEvent is present its masked action decides the code; otherwise
 * the pointer changes are scanned.
 */
package unnamed;

import android.view.MotionEvent;

import java.util.List;

public final class TouchActionResolver {
    public final List list;
    public int action;

    public TouchActionResolver(List list, PointerEventInput motionState) {
        this.list = list;
        MotionEvent motionEvent;
        if (motionState != null) {
            motionEvent = (MotionEvent) ((RawPointerEvent) motionState.source).motionEvent;
        } else {
            motionEvent = null;
        }
        if (motionEvent != null) {
            motionEvent.getButtonState();
        }
        MotionEvent motionEvent2;
        if (motionState != null) {
            motionEvent2 = (MotionEvent) ((RawPointerEvent) motionState.source).motionEvent;
        } else {
            motionEvent2 = null;
        }
        if (motionEvent2 != null) {
            motionEvent2.getMetaState();
        }
        MotionEvent motionEvent3;
        if (motionState != null) {
            motionEvent3 = (MotionEvent) ((RawPointerEvent) motionState.source).motionEvent;
        } else {
            motionEvent3 = null;
        }
        // 1 is the default, so a masked ACTION_DOWN (0) and a first change that went down both
        // keep it.
        int i = 1;
        // Without a MotionEvent, the first change that went up gives 2 and the first that went
        // down gives 1; if neither is found, the result is 3. Changes [move, up] give 2, while
        // [down, up] give 1 because the down comes first.
        if (motionEvent3 == null) {
            int size = list.size();
            int i2 = 0;
            while (true) {
                if (i2 >= size) {
                    i = 3;
                    break;
                }
                PointerChange change = (PointerChange) list.get(i2);
                if (VideoHelper.changedToUp(change)) {
                    i = 2;
                    break;
                } else if (VideoHelper.changedToDown(change)) {
                    break;
                } else {
                    i2++;
                }
            }
        } else {
            // Maps the masked motion action to an event type code; unknown actions give 0.
            int actionMasked = motionEvent3.getActionMasked();
            // POINTER_DOWN gives 1, UP and POINTER_UP give 2, and MOVE and HOVER_MOVE give 3.
            // HOVER_ENTER gives 4, HOVER_EXIT 5 and SCROLL 6. CANCEL falls through to 0.
            if (actionMasked != 0) {
                if (actionMasked != 1) {
                    if (actionMasked == 2) {
                        i = 3;
                    } else if (actionMasked == 5) {
                        i = 1;
                    } else if (actionMasked == 6) {
                        i = 2;
                    } else if (actionMasked == 7) {
                        i = 3;
                    } else if (actionMasked == 8) {
                        i = 6;
                    } else if (actionMasked == 9) {
                        i = 4;
                    } else if (actionMasked == 10) {
                        i = 5;
                    } else {
                        i = 0;
                    }
                } else {
                    i = 2;
                }
            }
        }
        this.action = i;
    }
}
