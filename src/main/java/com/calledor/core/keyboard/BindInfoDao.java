package com.calledor.core.keyboard;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BindInfoDao {
    /**
     * REPLACE means a bind whose id already exists overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBind(BindInfo bindInfo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBindList(List<BindInfo> bindInfo);

    @Query("delete from bind_info where id = :id")
     void deleteBind(int id);

    @Query("delete from bind_info")
    void clearBinds();

    @Query("Select * from bind_info order by id asc")
    List<BindInfo> getBinds();

    /**
     * Returns one more than the highest id in use, which is 0 for an empty table.
     */
    @Query("SELECT IFNULL(MAX(id) + 1, 0) FROM bind_info")
    int findFreeId();
}
