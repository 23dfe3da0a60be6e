/*
 * An empty Room DAO interface; each database object hands out one lazily made instance of it.
 */
package com.calledor.core.keyboard;

import androidx.room.Dao;

@Dao
public interface SectionInfoDao {
}
