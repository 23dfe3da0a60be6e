/*
 * Keeps one Room database per server id, exposes its three DAOs, and offers a single-thread
 * executor for database work.
 */
package com.calledor.core.keyboard;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class KeyboardDb extends RoomDatabase {
    public abstract CmdInfoDao cmdInfoDao();

    public abstract BindInfoDao bindInfoDao();

    public abstract SectionInfoDao sectionInfoDao();

    /**
     * Keyed by serverId; only touched inside the synchronized getInstance.
     */
    private static final HashMap<Integer, KeyboardDb> mInstances = new HashMap<>();

    /**
     * One thread, so submitted tasks run one at a time in order.
     */
    public static final ExecutorService databaseExecutor = Executors.newFixedThreadPool(1);

    // One database per server, created lazily and cached.
    public static synchronized KeyboardDb getInstance(Context context, int serverId) {
        var instance = mInstances.get(serverId);
        if (instance == null) {
            // The application context keeps the cached database from holding a shorter-lived
            // context.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    KeyboardDb.class, "matrp_keyboard" + serverId).allowMainThreadQueries().build();
            mInstances.put(serverId, instance);
        }
        return instance;
    }
}
