/*
 * Room entity for one bind_info row: an int primary key that the caller assigns, plus two string
 * columns that may be null.
 */
package com.calledor.core.keyboard;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "bind_info")
public class BindInfo {
    @PrimaryKey
    public int id;
    @ColumnInfo(name = "name")
    public String name;
    @ColumnInfo(name = "textsJsonArray")
    public String textsJsonArray;
}
