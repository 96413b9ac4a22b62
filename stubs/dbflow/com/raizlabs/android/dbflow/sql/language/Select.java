// Stand-in for DBFlow 4.x Select: what a query reads, before its table is named.
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    private final String columns;

    Select(String columns) {
        this.columns = columns;
    }

    public <T> Where<T> from(Class<T> table) {
        return new Where<>(columns, table);
    }
}
