// Stand-in for DBFlow 4.x AlterTableMigration: adds columns to a model's table.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class AlterTableMigration<T> {

    private final Class<T> table;
    private final List<String> columns = new ArrayList<>();
    private final List<String> columnNames = new ArrayList<>();

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    /**
     * Subclasses queue their columns here; it runs right before migrate.
     */
    public void onPreMigrate() {
    }

    public void addColumn(SQLiteType type, String columnName) {
        columns.add(QueryBuilder.quoteIfNeeded(columnName) + " " + type.name());
        columnNames.add(columnName);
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
        for (int i = 0; i < columns.size(); i++) {
            if (!present.isEmpty() && !present.contains(columnNames.get(i))) {
                database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columns.get(i));
            }
        }
    }
}
