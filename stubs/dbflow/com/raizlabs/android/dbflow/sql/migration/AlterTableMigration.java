// Stand-in for DBFlow 4.x AlterTableMigration: adds columns to a model's table.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlterTableMigration<T> {

    private final Class<T> table;
    private final Map<String, SQLiteType> columns = new LinkedHashMap<>();

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    /**
     * Subclasses queue their columns here; it runs right before migrate.
     */
    public void onPreMigrate() {
    }

    public void addColumn(SQLiteType type, String columnName) {
        columns.put(columnName, type);
    }

    /**
     * Adds only the columns that the table lacks. A table that does not exist yet is left to be
     * created whole.
     */
    public void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getModelAdapter(table).getTableName();
        List<String> present = new ArrayList<>();
        try (FlowCursor cursor = database.rawQuery("PRAGMA table_info(" + QueryBuilder.quoteIfNeeded(tableName) + ")", null)) {
            while (cursor.moveToNext()) {
                present.add(cursor.getStringOrDefault("name"));
            }
        }
        if (present.isEmpty()) {
            return;
        }
        for (Map.Entry<String, SQLiteType> column : columns.entrySet()) {
            if (!present.contains(column.getKey())) {
                database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN "
                        + QueryBuilder.quoteIfNeeded(column.getKey()) + " " + column.getValue().name());
            }
        }
    }
}
