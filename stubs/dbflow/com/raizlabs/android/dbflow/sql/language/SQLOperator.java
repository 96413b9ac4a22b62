// Stand-in for DBFlow 4.x SQLOperator: one condition of a WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    /**
     * Appends the condition with a "?" for each value, and the values to args in the same order.
     */
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
