package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * A reusable delete by work spec: kind 0 deletes one generation of a work spec's SystemIdInfo
 * (work_spec_id, generation), kind 1 all its SystemIdInfo rows, kind 2 its tags, kind 3 its
 * unique names (all by work_spec_id).
 */
public final class WorkQueryDao extends SharedSQLiteStatement {
    public final int kind;

    public WorkQueryDao(RoomDatabase db, int kind) {
        super(db);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // Any kind other than 0, 2 or 3, not only 1, falls to the default and deletes every
        // SystemIdInfo row of the spec.
        switch (kind) {
            case 0:
                // Binds two arguments in order: work_spec_id first, then generation.
                return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
            case 2:
                return "DELETE FROM worktag WHERE work_spec_id=?";
            case 3:
                return "DELETE FROM workname WHERE work_spec_id=?";
            default:
                return "DELETE FROM SystemIdInfo where work_spec_id=?";
        }
    }
}
