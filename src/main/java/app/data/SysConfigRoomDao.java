package app.data;

import com.jalteRia.scooter.Database.Model.SysConfigVO;

import h1.g_2;
import h1.v_2;

import java.util.Collections;
import java.util.List;

import m1.k_2;

public final class SysConfigRoomDao implements SysConfigDao {
    private final v_2 __db;

    private final g_2<SysConfigVO> __insertionAdapterOfSysConfigVO;

    private final h1.e_2<SysConfigVO> __updateAdapterOfSysConfigVO;

    public SysConfigRoomDao(v_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfSysConfigVO = new g_2<SysConfigVO>() {
            @Override
            protected String b() {
                return "INSERT OR REPLACE INTO `SystemConfig` (`colITEM`,`colCONTENT`) VALUES (?,?)";
            }

            @Override
            protected void a(o1.d_2 statement, SysConfigVO value) {
                if (value.getItem() == null) {
                    statement.f(1);
                } else {
                    statement.G(1, value.getItem());
                }
                if (value.getContent() == null) {
                    statement.f(2);
                } else {
                    statement.G(2, value.getContent());
                }
            }
        };
        this.__updateAdapterOfSysConfigVO = new h1.e_2<SysConfigVO>() {
            @Override
            protected String b() {
                return "UPDATE OR ABORT `SystemConfig` SET `colITEM` = ?,`colCONTENT` = ? WHERE `colITEM` = ?";
            }

            @Override
            protected void a(o1.d_2 statement, SysConfigVO value) {
                if (value.getItem() == null) {
                    statement.f(1);
                } else {
                    statement.G(1, value.getItem());
                }
                if (value.getContent() == null) {
                    statement.f(2);
                } else {
                    statement.G(2, value.getContent());
                }
                if (value.getItem() == null) {
                    statement.f(3);
                } else {
                    statement.G(3, value.getItem());
                }
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertConfig(SysConfigVO config) {
        m1.b_2.c(__db, false, true, (_connection) -> {
            __insertionAdapterOfSysConfigVO.c(_connection, config);
            return null;
        });
    }

    @Override
    public void updateConfig(SysConfigVO config) {
        m1.b_2.c(__db, false, true, (_connection) -> {
            __updateAdapterOfSysConfigVO.c(_connection, config);
            return null;
        });
    }

    @Override
    public void clearConfigs() {
        m1.b_2.c(__db, false, true, (_connection) -> {
            final String _sql = "DELETE FROM SystemConfig";
            final o1.d_2 _stmt = _connection.J0(_sql);
            try {
                _stmt.C0();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public SysConfigVO getConfig(String key) {
        return m1.b_2.c(__db, true, false, (_connection) -> {
            final String _sql = "SELECT * FROM SystemConfig WHERE colITEM LIKE ? LIMIT 1";
            final o1.d_2 _stmt = _connection.J0(_sql);
            try {
                if (key == null) {
                    _stmt.f(1);
                } else {
                    _stmt.G(1, key);
                }
                final int _cursorIndexOfColITEM = k_2.c(_stmt, "colITEM");
                final int _cursorIndexOfColCONTENT = k_2.c(_stmt, "colCONTENT");
                final SysConfigVO _result;
                if (_stmt.C0()) {
                    final String _tmpColItem;
                    if (_stmt.isNull(_cursorIndexOfColITEM)) {
                        _tmpColItem = null;
                    } else {
                        _tmpColItem = _stmt.d0(_cursorIndexOfColITEM);
                    }
                    final String _tmpColContent;
                    if (_stmt.isNull(_cursorIndexOfColCONTENT)) {
                        _tmpColContent = null;
                    } else {
                        _tmpColContent = _stmt.d0(_cursorIndexOfColCONTENT);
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
