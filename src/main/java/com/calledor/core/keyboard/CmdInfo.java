/*
 * Room entity for keyboard_cmd_info: cmdId is the caller-assigned primary key, sectionId groups
 * commands, and priority orders them when a section is listed.
 */
package com.calledor.core.keyboard;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "keyboard_cmd_info")
public class CmdInfo {
    @ColumnInfo(name = "info")
    public String info;
    @ColumnInfo(name = "cmd")
    public String cmd;
    @PrimaryKey
    @ColumnInfo(name = "cmdId")
    public int cmdId;
    @ColumnInfo(name = "priority")
    public int priority;
    @ColumnInfo(name = "params")
    public String params;
    @ColumnInfo(name = "sectionId")
    public int sectionId;
}
