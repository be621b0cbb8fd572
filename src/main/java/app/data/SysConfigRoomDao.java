/*
 * Implements config storage on the SystemConfig table through Room's connection API. Each method
 * runs its statement inside DBUtil.performBlocking, so the calling thread waits for the database.
 * Writes go through adapters that bind the item and content columns; clearConfigs deletes every
 * row, and getConfig reads a single row or returns null when nothing matches.
 */
package app.data;

import com.jalteRia.scooter.Database.Model.SysConfigVO;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class SysConfigRoomDao implements SysConfigDao {
    /**
     * Every method borrows its connection from this database.
     */
    private final RoomDatabase __db;

    private final EntityInsertAdapter<SysConfigVO> __insertionAdapterOfSysConfigVO;

    private final EntityDeleteOrUpdateAdapter<SysConfigVO> __updateAdapterOfSysConfigVO;

    public SysConfigRoomDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSysConfigVO = new EntityInsertAdapter<SysConfigVO>() {
            @Override
            protected String createQuery() {
                // OR REPLACE means a clash on a unique or primary key deletes the old row instead
                // of failing the insert.
                return "INSERT OR REPLACE INTO `SystemConfig` (`colITEM`,`colCONTENT`) VALUES (?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, SysConfigVO value) {
                // Placeholders are 1-based, and a null field binds SQL NULL instead of throwing.
                if (value.getItem() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, value.getItem());
                }
                if (value.getContent() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, value.getContent());
                }
            }
        };
        this.__updateAdapterOfSysConfigVO = new EntityDeleteOrUpdateAdapter<SysConfigVO>() {
            @Override
            protected String createQuery() {
                // The item is bound both as the new value and as the key, so the key never changes
                // and only content is rewritten; if no row matches, nothing changes and no error
                // follows.
                return "UPDATE OR ABORT `SystemConfig` SET `colITEM` = ?,`colCONTENT` = ? WHERE `colITEM` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, SysConfigVO value) {
                if (value.getItem() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, value.getItem());
                }
                if (value.getContent() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, value.getContent());
                }
                // With a null item the WHERE clause becomes colITEM = NULL, which matches no row,
                // so the update does nothing.
                if (value.getItem() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, value.getItem());
                }
            }
        };
    }

    /**
     * Both columns are plain text, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertConfig(SysConfigVO config) {
        // The flags ask for a writable connection inside a transaction, so a failed insert is
        // rolled back.
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            __insertionAdapterOfSysConfigVO.insert(_connection, config);
            return null;
        });
    }

    @Override
    public void updateConfig(SysConfigVO config) {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            __updateAdapterOfSysConfigVO.handle(_connection, config);
            return null;
        });
    }

    @Override
    public void clearConfigs() {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            final String _sql = "DELETE FROM SystemConfig";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // One step runs the delete, and the finally block closes the statement even if the
                // step throws.
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public SysConfigVO getConfig(String key) {
        // A read-only connection without a transaction is enough for this single query.
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            // LIKE treats % and _ in the key as wildcards and ignores ASCII case by default, so
            // the key a% matches an item named ABC; LIMIT 1 keeps one row when several match, and
            // a null key matches none.
            final String _sql = "SELECT * FROM SystemConfig WHERE colITEM LIKE ? LIMIT 1";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                if (key == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, key);
                }
                // Column positions are looked up by name because SELECT * fixes no order; a
                // missing column throws.
                final int _cursorIndexOfColITEM = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "colITEM");
                final int _cursorIndexOfColCONTENT = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "colCONTENT");
                final SysConfigVO _result;
                // When step returns false no row matched, so the method returns null.
                if (_stmt.step()) {
                    final String _tmpColItem;
                    if (_stmt.isNull(_cursorIndexOfColITEM)) {
                        _tmpColItem = null;
                    } else {
                        _tmpColItem = _stmt.getText(_cursorIndexOfColITEM);
                    }
                    final String _tmpColContent;
                    if (_stmt.isNull(_cursorIndexOfColCONTENT)) {
                        _tmpColContent = null;
                    } else {
                        _tmpColContent = _stmt.getText(_cursorIndexOfColCONTENT);
                    }
                    _result = new SysConfigVO(_tmpColItem, _tmpColContent);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }
}
