/*
 * Maps NewThreadBean objects to rows of the SQLite table `NewThreadBean` through DBFlow, supplying
 * the SQL strings, the placeholder bindings and the cursor reads the library uses to save, update,
 * delete and load these models. Columns keep one fixed order: id, threadId, sectionId, userId,
 * url, start, end, finished, downloadCompleted. That order is shared by ALL_COLUMN_PROPERTIES, the
 * statement strings and every bind method. The integer id is an autoincrement key assigned by
 * SQLite on insert and written back through updateAutoIncrement, and the boolean downloadCompleted
 * is kept in an INTEGER column as 1 or 0.
 */
package com.galvarel.online.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Extends DBFlow's ModelAdapter so the library can drive all persistence of NewThreadBean through
 * the overrides below; the constructor takes the owning DatabaseDefinition.
 */
public final class NewThreadBean_Table extends ModelAdapter<NewThreadBean> {

    /**
     * Primary Key
     */
    public static final Property<Integer> id = new Property<Integer>(NewThreadBean.class, "id");

    public static final Property<Long> threadId = new Property<Long>(NewThreadBean.class, "threadId");

    public static final Property<Long> sectionId = new Property<Long>(NewThreadBean.class, "sectionId");

    public static final Property<String> userId = new Property<String>(NewThreadBean.class, "userId");

    public static final Property<String> url = new Property<String>(NewThreadBean.class, "url");

    /**
     * start, end and finished are written with bindLong and read with getLongOrDefault; the
     * adapter places no rule on their ranges or on how they relate to each other.
     */
    public static final Property<Long> start = new Property<Long>(NewThreadBean.class, "start");

    public static final Property<Long> end = new Property<Long>(NewThreadBean.class, "end");

    public static final Property<Long> finished = new Property<Long>(NewThreadBean.class, "finished");

    /**
     * Typed as Boolean for queries, yet stored as 1 or 0 in an INTEGER column, because SQLite has
     * no boolean column type.
     */
    public static final Property<Boolean> downloadCompleted = new Property<Boolean>(NewThreadBean.class, "downloadCompleted");

    /**
     * Lists every column in the order of getCreationQuery and getCompiledStatementQuery, so a new
     * column must be added here, in those strings, in every bind method and in loadFromCursor.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, threadId, sectionId, userId, url, start, end, finished, downloadCompleted};

    @Override
    public final Class<NewThreadBean> getModelClass() {
        return NewThreadBean.class;
    }

    @Override
    public final NewThreadBean newInstance() {
        return new NewThreadBean();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so "start" and "`start`" both match the
        // quoted case labels.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`threadId`": {
                return threadId;
            }
            case "`sectionId`": {
                return sectionId;
            }
            case "`userId`": {
                return userId;
            }
            case "`url`": {
                return url;
            }
            case "`start`": {
                return start;
            }
            case "`end`": {
                return end;
            }
            case "`finished`": {
                return finished;
            }
            case "`downloadCompleted`": {
                return downloadCompleted;
            }
            default:
                // Reached by any name that is not one of this table's nine columns.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(NewThreadBean model, Number id) {
        // The assigned key is narrowed with intValue() to fit the model's int id.
        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(NewThreadBean model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<NewThreadBean> createSingleModelSaver() {
        return new AutoIncrementModelSaver<NewThreadBean>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, NewThreadBean model) {
        // id is omitted so that SQLite picks the key on insert.
        values.put("`threadId`", model.getThreadId());
        values.put("`sectionId`", model.getSectionId());
        values.put("`userId`", model.getUserId());
        values.put("`url`", model.url);
        values.put("`start`", model.getStart());
        values.put("`end`", model.getEnd());
        values.put("`finished`", model.getFinished());
        // true becomes 1 and false 0, the same encoding the insert, compiled and update statements
        // bind.
        values.put("`downloadCompleted`", model.isDownloadCompleted() ? 1 : 0);
    }

    @Override
    public final void bindToContentValues(ContentValues values, NewThreadBean model) {
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, NewThreadBean model, int start) {
        // With start 0 these fill the 8 placeholders of getInsertStatementQuery; with start 1 they
        // fill positions 2 to 9 of getCompiledStatementQuery, after the id.
        statement.bindLong(1 + start, model.getThreadId());
        statement.bindLong(2 + start, model.getSectionId());
        statement.bindStringOrNull(3 + start, model.getUserId());
        statement.bindStringOrNull(4 + start, model.url);
        statement.bindLong(5 + start, model.getStart());
        statement.bindLong(6 + start, model.getEnd());
        statement.bindLong(7 + start, model.getFinished());
        statement.bindLong(8 + start, model.isDownloadCompleted() ? 1 : 0);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, NewThreadBean model) {
        // The id takes position 1 and binds NULL when it is null; start 1 then moves threadId to 2
        // and downloadCompleted to 9.
        statement.bindNumberOrNull(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, NewThreadBean model) {
        // Ten placeholders: 1 to 9 are the SET values in column order and 10 is the WHERE key; the
        // id fills both ends, so the key is left unchanged.
        statement.bindNumberOrNull(1, model.getId());
        statement.bindLong(2, model.getThreadId());
        statement.bindLong(3, model.getSectionId());
        statement.bindStringOrNull(4, model.getUserId());
        statement.bindStringOrNull(5, model.url);
        statement.bindLong(6, model.getStart());
        statement.bindLong(7, model.getEnd());
        statement.bindLong(8, model.getFinished());
        statement.bindLong(9, model.isDownloadCompleted() ? 1 : 0);
        statement.bindNumberOrNull(10, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, NewThreadBean model) {
        // Fills the only placeholder of getDeleteStatementQuery.
        statement.bindNumberOrNull(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, NewThreadBean model) {
        // The null default keeps a missing or NULL id as null rather than a number, which exists()
        // treats as a model not yet saved.
        model.setId(cursor.getIntOrDefault("id", null));
        model.setThreadId(cursor.getLongOrDefault("threadId"));
        model.setSectionId(cursor.getLongOrDefault("sectionId"));
        model.setUserId(cursor.getStringOrDefault("userId"));
        model.url = cursor.getStringOrDefault("url");
        model.setStart(cursor.getLongOrDefault("start"));
        model.setEnd(cursor.getLongOrDefault("end"));
        model.setFinished(cursor.getLongOrDefault("finished"));
        // getColumnIndex gives -1 when the cursor lacks the column; in that case, or when the
        // stored value is NULL, the flag is set to false rather than keeping any earlier value in
        // a reused model.
        int columnIndex8 = cursor.getColumnIndex("downloadCompleted");
        if (columnIndex8 != -1 && !cursor.isNull(columnIndex8)) {
            model.setDownloadCompleted(cursor.getBoolean(columnIndex8));
        } else {
            model.setDownloadCompleted(false);
        }
    }

    @Override
    public final boolean exists(NewThreadBean model, DatabaseWrapper wrapper) {
        // A non-null id of 0 or below returns false without a query; a null or positive id counts
        // matching rows. Example: id 3 is true only if a row with id 3 is present.
        return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && SQLite.selectCountOf()
                .from(NewThreadBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(NewThreadBean model) {
        // The primary condition is just id equals the model's id, the same key used by the update
        // and delete statements.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    public NewThreadBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final String getCreationQuery() {
        // Safe to run again on an existing database because of IF NOT EXISTS; the
        // downloadCompleted column is an INTEGER holding 1 or 0.
        return "CREATE TABLE IF NOT EXISTS `NewThreadBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `threadId` INTEGER, `sectionId` INTEGER, `userId` TEXT, `url` TEXT, `start` INTEGER, `end` INTEGER, `finished` INTEGER, `downloadCompleted` INTEGER)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id and is filled by bindToInsertStatement with start 0.
        return "INSERT INTO `NewThreadBean`(`threadId`,`sectionId`,`userId`,`url`,`start`,`end`,`finished`,`downloadCompleted`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `NewThreadBean` SET `id`=?,`threadId`=?,`sectionId`=?,`userId`=?,`url`=?,`start`=?,`end`=?,`finished`=?,`downloadCompleted`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `NewThreadBean` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes id as the first of nine columns and is filled by bindToStatement.
        return "INSERT INTO `NewThreadBean`(`id`,`threadId`,`sectionId`,`userId`,`url`,`start`,`end`,`finished`,`downloadCompleted`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        // The name carries the same backtick quoting used inside the statement strings.
        return "`NewThreadBean`";
    }
}
