/*
 * The database instance is built lazily and once, under a lock, from the application context, so
 * it holds no activity. Its file is scooter.db.
 */
package com.jalteRia.scooter.Database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.jalteRia.scooter.Database.Model.SysConfigVO;

import app.data.SysConfigDao;
import app.data.SysConfigRoomDao;

/**
 * The app's SQLite database (one table, SystemConfig), one per process.
 */
@Database(entities = {SysConfigVO.class}, version = 1, exportSchema = false)
public abstract class RoomInstance extends RoomDatabase {

    private static RoomInstance instance;

    public static synchronized RoomInstance getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), RoomInstance.class, "scooter.db").build();
        }
        return instance;
    }

    public SysConfigDao getSysConfigDao() {
        // Each call returns a new SysConfigRoomDao wrapping this database; none is cached.
        return new SysConfigRoomDao(this);
    }
}
