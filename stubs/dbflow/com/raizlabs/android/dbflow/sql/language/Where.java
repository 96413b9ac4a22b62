// Stand-in for DBFlow 4.x From / Where: a SELECT on one table with AND-ed conditions, run on SQLite.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    private final String columns;
    private final ModelAdapter<T> adapter;
    private final List<SQLOperator> conditions = new ArrayList<>();

    Where(String columns, Class<T> table) {
        this.columns = columns;
        this.adapter = FlowManager.getModelAdapter(table);
    }

    public Where<T> where(SQLOperator... operators) {
        for (SQLOperator operator : operators) {
            conditions.add(operator);
        }
        return this;
    }

    public Where<T> and(SQLOperator operator) {
        conditions.add(operator);
        return this;
    }

    public List<T> queryList() {
        return query("");
    }

    public T querySingle() {
        List<T> list = query(" LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        String sql = toSql(args);
        try (FlowCursor cursor = wrapper.rawQuery(sql, args.toArray(new String[0]))) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }

    private List<T> query(String limit) {
        List<String> args = new ArrayList<>();
        String sql = toSql(args) + limit;
        List<T> list = new ArrayList<>();
        // The condition values reach SQLite as bind arguments, while DBFlow's own queries carry
        // them inline in the SQL text.
        try (FlowCursor cursor = adapter.getDatabase().rawQuery(sql, args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    private String toSql(List<String> args) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ").append(adapter.getTableName());
        for (int i = 0; i < conditions.size(); i++) {
            sql.append(i == 0 ? " WHERE " : " AND ");
            conditions.get(i).appendConditionToQuery(sql, args);
        }
        return sql.toString();
    }
}
