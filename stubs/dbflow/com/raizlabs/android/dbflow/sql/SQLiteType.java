// Stand-in for DBFlow 4.x SQLiteType: the column types the migrations add.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER,
    TEXT
}
