/*
 * Room entity for one row of SystemConfig: item is the primary key in column colITEM, and content
 * sits in colCONTENT.
 */
package com.jalteRia.scooter.Database.Model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored setting: a key (item) and its content, which the store keeps encrypted.
 */
@Entity(tableName = "SystemConfig")
public class SysConfigVO {
    /**
     * The key must be non-null, as Room requires for primary keys; two entries with the same item
     * name the same row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "colITEM")
    private String item = "";

    @ColumnInfo(name = "colCONTENT")
    private String content;

    public SysConfigVO() {
    }

    public SysConfigVO(@NonNull String item, String content) {
        this.item = item;
        this.content = content;
    }

    @NonNull
    public String getItem() {
        return item;
    }

    public void setItem(@NonNull String item) {
        this.item = item;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
