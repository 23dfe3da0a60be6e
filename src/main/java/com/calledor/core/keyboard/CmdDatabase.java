/*
 * Static helpers over the KeyboardDb returned for a context and serverId. GetBindList reads
 * synchronously and returns a new list, while ClearBinds queues the delete on the shared executor
 * and returns at once, so a read made right after may still see the old rows.
 */
package com.calledor.core.keyboard;

import android.content.Context;

import java.util.ArrayList;

public class CmdDatabase {
    public static ArrayList<BindInfo> GetBindList(Context context, int serverId) {
        KeyboardDb db = KeyboardDb.getInstance(context, serverId);
        BindInfoDao bindInfoDao = db.bindInfoDao();

        return new ArrayList<BindInfo>(bindInfoDao.getBinds());
    }

    public static void ClearBinds(Context context, int serverId) {
        KeyboardDb db = KeyboardDb.getInstance(context, serverId);

        KeyboardDb.databaseExecutor.execute(new Runnable() {
            @Override
            public void run() {
                db.bindInfoDao().clearBinds();
            }
        });
    }
}
