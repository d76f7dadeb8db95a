package unnamed;

import com.eltatro.models.Review;

import java.util.Comparator;

/**
 * DataManager's orderings, picked by kind: 23 puts conversations with the newest last message
 * first, 25 puts the newest reviews first.
 */
public final class SortOrder implements Comparator {
    public final int kind;

    public SortOrder(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 23:
                // The newest last message comes first. Both conversations need a non-null
                // lastMessage.
                return Long.compare(((Conversation) b).lastMessage.getTimestamp(),
                        ((Conversation) a).lastMessage.getTimestamp());
            default:
                // Every kind other than 23 compares its arguments as Reviews, newest first.
                return Long.compare(((Review) b).getTimestamp(), ((Review) a).getTimestamp());
        }
    }
}
