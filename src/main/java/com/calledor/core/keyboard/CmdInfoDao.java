/*
 * Room queries over keyboard_cmd_info: listing a section by priority in either direction, matching
 * text in info or cmd, inserts that replace on a cmdId clash, and deletes by row, by section or of
 * all rows.
 */
package com.calledor.core.keyboard;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CmdInfoDao {
    @Query("Select * from keyboard_cmd_info where sectionId = :sectionId order by priority asc")
    List<CmdInfo> getCmds(int sectionId);

    @Query("Select * from keyboard_cmd_info where sectionId = :sectionId order by priority desc")
    List<CmdInfo> getCmdsSorted(int sectionId);

    /**
     * Matches query as a whole space-separated word inside, at the start of, or at the end of info
     * or cmd, and returns at most the row with the lowest cmdId; e.g. "go" matches "let go now"
     * but not "going" or a value of just "go".
     */
    @Query("Select * from keyboard_cmd_info where " +
    "info like '% ' || :query || ' %' or " +
    "info like :query || ' %' or " +
    "info like '%' || ' ' || :query or " +
    "cmd like '% ' || :query || ' %' or " +
    "cmd like :query || ' %' or " +
    "cmd like '%' || ' ' || :query " +
    "order by cmdId limit 1")
    List<CmdInfo> find(String query);

    /**
     * Substring match in either column, capped at 20 rows in no set order.
     */
    @Query("Select * from keyboard_cmd_info where " +
            "info like '%' || :query || '%' or " +
            "cmd like '%' || :query || '%' limit 20")
    List<CmdInfo> findBySubstrInHistory(String query);

    /**
     * Within one section, matches str1 at the start of info or cmd or right after a space, so at
     * the start of any word.
     */
    @Query("Select * from keyboard_cmd_info where sectionId = :sectionId and ("+
            "info like :str1 || '%' or " +
            "cmd like :str1 || '%' or " +
            "info like '%' || ' '|| :str1 || '%' or " +
            "cmd like '%' || ' '|| :str1 || '%'" +
            ")")
    List<CmdInfo> findBySubstr(String str1, int sectionId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCmd(CmdInfo cmd);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCmdList(List<CmdInfo> cmd);

    @Query("delete from keyboard_cmd_info where sectionId = :sectionId")
    void deleteCmdsBySection(int sectionId);

    @Delete
    void deleteCmd(CmdInfo cmd);

    @Query("delete from keyboard_cmd_info")
    void clearCmds();
}
