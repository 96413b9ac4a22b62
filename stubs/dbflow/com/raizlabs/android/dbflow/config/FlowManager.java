// Stand-in for DBFlow 4.x FlowManager: finds the app's database and its model adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public class FlowManager {

    /**
     * DBFlow's annotation processor writes this class; there is none here, so the app writes it by
     * hand: a DatabaseDefinition subclass with a public no-argument constructor that adds its model
     * adapters and migrations. Without it no table is known yet.
     */
    static final String DATABASE_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static Context context;
    private static DatabaseDefinition database;
    private static final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();

    /**
     * Called again with the same application it does nothing; a new application (each Robolectric
     * test has one) closes the previous database and registers afresh.
     */
    public static synchronized void init(Context newContext) {
        Context appContext = newContext.getApplicationContext();
        if (appContext == context) {
            return;
        }
        if (database != null) {
            database.close();
        }
        context = appContext;
        database = null;
        modelAdapters.clear();
        try {
            database = (DatabaseDefinition) Class.forName(DATABASE_HOLDER).getConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (ModelAdapter<?> adapter : database.getModelAdapters()) {
            modelAdapters.put(adapter.getModelClass(), adapter);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) modelAdapters.get(modelClass);
        if (adapter == null) {
            throw new IllegalArgumentException("No model adapter registered for " + modelClass.getName());
        }
        return adapter;
    }

    static Context getContext() {
        return context;
    }
}
