package unnamed;

/**
 * The kind of record a queued offline change is for. DataManager.applyPendingOp switches over the
 * ordinal, so the order of the members is part of the stored queue's meaning.
 */
public enum SyncEntity {
    PRODUCT,
    ORDER,
    REVIEW,
    USER,
    FAVORITE,
    FOLLOW,
    CONTACT,
    MESSAGE,
    MESSAGE_EDIT,
    MESSAGE_DELETE,
    CONVERSATION_CLEAR,
    REPORT,
    /**
     * Append new kinds after LIKE, so the ordinals of stored ops keep their meaning.
     */
    LIKE
}
