/*
 * Room insertion adapter: createQuery supplies the statement, and bind fills its three
 * placeholders from one SystemIdInfo. INSERT OR REPLACE replaces a row that clashes on a unique
 * key instead of failing.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.SystemIdInfo;

/** Inserts (or replaces) SystemIdInfo rows. */
public final class SystemIdInfoDao extends EntityInsertionAdapter<SystemIdInfo> {
    public SystemIdInfoDao(RoomDatabase db) {
        super(db);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`generation`,`system_id`) VALUES (?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, SystemIdInfo info) {
        // Placeholders are 1-based and follow the column list; a null id is bound as SQL NULL so
        // bindString never gets null.
        if (info.workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, info.workSpecId);
        }
        statement.bindLong(2, info.getGeneration());
        statement.bindLong(3, info.systemId);
    }
}
