// Stand-in for DBFlow 4.x ModelSaver: writes one model through its adapter's statements.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ModelSaver<T> {

    private ModelAdapter<T> modelAdapter;

    public void setModelAdapter(ModelAdapter<T> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public ModelAdapter<T> getModelAdapter() {
        return modelAdapter;
    }

    public boolean save(T model) {
        DatabaseWrapper database = modelAdapter.getDatabase();
        // An existing row whose update changes nothing gives false here, while DBFlow then falls
        // back to an insert.
        return modelAdapter.exists(model, database) ? update(model) : insert(model) > -1;
    }

    /**
     * Inserts every column, id included, and stores the row id that SQLite returns.
     */
    public long insert(T model) {
        try (DatabaseStatement statement = modelAdapter.getDatabase().compileStatement(modelAdapter.getCompiledStatementQuery())) {
            modelAdapter.bindToStatement(statement, model);
            return insert(statement, model);
        }
    }

    protected long insert(DatabaseStatement statement, T model) {
        long id = statement.executeInsert();
        if (id > -1) {
            modelAdapter.updateAutoIncrement(model, id);
        }
        return id;
    }

    public boolean update(T model) {
        try (DatabaseStatement statement = modelAdapter.getDatabase().compileStatement(modelAdapter.getUpdateStatementQuery())) {
            modelAdapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        }
    }

    public boolean delete(T model) {
        try (DatabaseStatement statement = modelAdapter.getDatabase().compileStatement(modelAdapter.getDeleteStatementQuery())) {
            modelAdapter.bindToDeleteStatement(statement, model);
            // The model keeps its id after a delete here, while DBFlow resets it to 0.
            return statement.executeUpdateDelete() > 0;
        }
    }
}
