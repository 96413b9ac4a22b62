// Stand-in for DBFlow 4.x AutoIncrementModelSaver: a model without an id yet is inserted without it.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

public class AutoIncrementModelSaver<T> extends ModelSaver<T> {

    @Override
    public long insert(T model) {
        ModelAdapter<T> adapter = getModelAdapter();
        if (adapter.getAutoIncrementingId(model) != null) {
            return super.insert(model);
        }
        try (DatabaseStatement statement = adapter.getDatabase().compileStatement(adapter.getInsertStatementQuery())) {
            adapter.bindToInsertStatement(statement, model, 0);
            return insert(statement, model);
        }
    }
}
