// Stand-in for DBFlow 4.x Property: a table column, giving = and != conditions with bound values.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

public class Property<T> implements IProperty {

    private final String column;

    public Property(Class<?> table, String columnName) {
        column = QueryBuilder.quoteIfNeeded(columnName);
    }

    public SQLOperator eq(T value) {
        return condition("=", "IS NULL", value);
    }

    public SQLOperator notEq(T value) {
        return condition("!=", "IS NOT NULL", value);
    }

    /**
     * The value is bound as text; SQLite's column affinity compares it as a number in INTEGER
     * columns. Booleans are stored as 1 / 0.
     */
    private SQLOperator condition(String operator, String nullTest, T value) {
        return (query, args) -> {
            query.append(column).append(' ');
            if (value == null) {
                query.append(nullTest);
                return;
            }
            query.append(operator).append(" ?");
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        };
    }
}
