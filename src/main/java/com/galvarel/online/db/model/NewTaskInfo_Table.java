/*
 * Maps NewTaskInfo objects to rows of the SQLite table `NewTaskInfo` for the DBFlow library, which
 * calls this adapter to build SQL text, bind model values to statement placeholders and copy
 * cursor rows back into models. Static Property constants name each column for typed queries and
 * for lookup by name. The statement strings and the binding methods share one column order, id
 * first and then sectionId through bjyToken, so each bind method's placeholder indexes must stay
 * in step with its matching query string. The integer id is an autoincrement key: plain inserts
 * leave it out, and the assigned value is written back into the model through updateAutoIncrement.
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
 * 实体类NewTaskInfo的数据库表映射
 */
public final class NewTaskInfo_Table extends ModelAdapter<NewTaskInfo> {

    /**
     * Primary Key
     */
    public static final Property<Integer> id = new Property<Integer>(NewTaskInfo.class, "id");

    /**
     * Each Property pairs the model class with one column name, and its type argument matches the
     * Java type bound and read for that column below.
     */
    public static final Property<Long> sectionId = new Property<Long>(NewTaskInfo.class, "sectionId");

    public static final Property<String> userId = new Property<String>(NewTaskInfo.class, "userId");

    public static final Property<String> url = new Property<String>(NewTaskInfo.class, "url");

    public static final Property<String> videoId = new Property<String>(NewTaskInfo.class, "videoId");

    public static final Property<Long> length = new Property<Long>(NewTaskInfo.class, "length");

    public static final Property<Long> finished = new Property<Long>(NewTaskInfo.class, "finished");

    public static final Property<Integer> threadCount = new Property<Integer>(NewTaskInfo.class, "threadCount");

    public static final Property<Integer> platformId = new Property<Integer>(NewTaskInfo.class, "platformId");

    public static final Property<String> bjyRoomId = new Property<String>(NewTaskInfo.class, "bjyRoomId");

    public static final Property<String> bjySessionId = new Property<String>(NewTaskInfo.class, "bjySessionId");

    public static final Property<String> bjyToken = new Property<String>(NewTaskInfo.class, "bjyToken");

    /**
     * Lists every column in the same order as getCreationQuery and getCompiledStatementQuery;
     * adding a column means extending this array, those strings, every bind method and
     * loadFromCursor together.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, sectionId, userId, url, videoId, length, finished, threadCount, platformId, bjyRoomId, bjySessionId, bjyToken};

    @Override
    public final Class<NewTaskInfo> getModelClass() {
        return NewTaskInfo.class;
    }

    @Override
    public final NewTaskInfo newInstance() {
        return new NewTaskInfo();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both "sectionId" and "`sectionId`"
        // reach the same case, which is why every case label carries backticks.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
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
            case "`videoId`": {
                return videoId;
            }
            case "`length`": {
                return length;
            }
            case "`finished`": {
                return finished;
            }
            case "`threadCount`": {
                return threadCount;
            }
            case "`platformId`": {
                return platformId;
            }
            case "`bjyRoomId`": {
                return bjyRoomId;
            }
            case "`bjySessionId`": {
                return bjySessionId;
            }
            case "`bjyToken`": {
                return bjyToken;
            }
            // Any name that is not one of the twelve columns of this table ends here, including a
            // column name that belongs to another table.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(NewTaskInfo model, Number id) {
        // Receives the key SQLite assigned after an insert; intValue() narrows the Number to the
        // model's int id, so a key above Integer.MAX_VALUE would wrap.
        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(NewTaskInfo model) {
        // Can be null for a model that has not been inserted yet, as the null checks in exists()
        // allow.
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<NewTaskInfo> createSingleModelSaver() {
        // Pairs this adapter with DBFlow's saver for autoincrement keys, which works through
        // getAutoIncrementingId, getAutoIncrementingColumnName and updateAutoIncrement above.
        return new AutoIncrementModelSaver<NewTaskInfo>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, NewTaskInfo model) {
        // The id column is left out, so an insert built from these values lets SQLite assign the
        // key.
        values.put("`sectionId`", model.getSectionId());
        values.put("`userId`", model.getUserId());
        values.put("`url`", model.url);
        values.put("`videoId`", model.videoId);
        values.put("`length`", model.length);
        values.put("`finished`", model.finished);
        values.put("`threadCount`", model.threadCount);
        values.put("`platformId`", model.getPlatformId());
        values.put("`bjyRoomId`", model.getBjyRoomId());
        values.put("`bjySessionId`", model.getBjySessionId());
        values.put("`bjyToken`", model.getBjyToken());
    }

    @Override
    public final void bindToContentValues(ContentValues values, NewTaskInfo model) {
        // id goes in first, followed by all the insert values, giving a full row that keeps the
        // model's existing key.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, NewTaskInfo model, int start) {
        // Indexes are offset by start: with start 0 they fill the 11 placeholders of
        // getInsertStatementQuery; with start 1 they fill positions 2 to 12 of
        // getCompiledStatementQuery, after the id.
        statement.bindLong(1 + start, model.getSectionId());
        statement.bindStringOrNull(2 + start, model.getUserId());
        statement.bindStringOrNull(3 + start, model.url);
        statement.bindStringOrNull(4 + start, model.videoId);
        statement.bindLong(5 + start, model.length);
        statement.bindLong(6 + start, model.finished);
        statement.bindLong(7 + start, model.threadCount);
        statement.bindLong(8 + start, model.getPlatformId());
        statement.bindStringOrNull(9 + start, model.getBjyRoomId());
        statement.bindStringOrNull(10 + start, model.getBjySessionId());
        statement.bindStringOrNull(11 + start, model.getBjyToken());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, NewTaskInfo model) {
        // Position 1 is the id placeholder of getCompiledStatementQuery; bindNumberOrNull binds
        // NULL for a null id, and SQLite then assigns a key. Passing start 1 shifts sectionId to
        // position 2 and bjyToken to 12.
        statement.bindNumberOrNull(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, NewTaskInfo model) {
        // Thirteen placeholders: 1 to 12 are the SET values in column order and 13 is the WHERE
        // key; the same id fills both 1 and 13, so an update never changes the row's key.
        statement.bindNumberOrNull(1, model.getId());
        statement.bindLong(2, model.getSectionId());
        statement.bindStringOrNull(3, model.getUserId());
        statement.bindStringOrNull(4, model.url);
        statement.bindStringOrNull(5, model.videoId);
        statement.bindLong(6, model.length);
        statement.bindLong(7, model.finished);
        statement.bindLong(8, model.threadCount);
        statement.bindLong(9, model.getPlatformId());
        statement.bindStringOrNull(10, model.getBjyRoomId());
        statement.bindStringOrNull(11, model.getBjySessionId());
        statement.bindStringOrNull(12, model.getBjyToken());
        statement.bindNumberOrNull(13, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, NewTaskInfo model) {
        // Fills the single placeholder of getDeleteStatementQuery, so a delete removes at most the
        // one row with this id.
        statement.bindNumberOrNull(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, NewTaskInfo model) {
        // The explicit null default keeps the id null when the column is absent or NULL, instead
        // of turning it into a number.
        model.setId(cursor.getIntOrDefault("id", null));
        // The remaining columns use the one-argument lookups, which fall back to the library's
        // default value when the column is missing or NULL.
        model.setSectionId(cursor.getLongOrDefault("sectionId"));
        model.setUserId(cursor.getStringOrDefault("userId"));
        model.url = cursor.getStringOrDefault("url");
        model.videoId = cursor.getStringOrDefault("videoId");
        model.length = cursor.getLongOrDefault("length");
        model.finished = cursor.getLongOrDefault("finished");
        model.threadCount = cursor.getIntOrDefault("threadCount");
        model.setPlatformId(cursor.getIntOrDefault("platformId"));
        model.setBjyRoomId(cursor.getStringOrDefault("bjyRoomId"));
        model.setBjySessionId(cursor.getStringOrDefault("bjySessionId"));
        model.setBjyToken(cursor.getStringOrDefault("bjyToken"));
    }

    @Override
    public final boolean exists(NewTaskInfo model, DatabaseWrapper wrapper) {
        // The count query runs only when the id is null or positive; a non-null id of 0 or below
        // returns false without touching the database. Example: id 5 counts rows where id = 5 and
        // is true once one exists.
        return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && SQLite.selectCountOf()
                .from(NewTaskInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(NewTaskInfo model) {
        // The key condition is the id alone, the same column the update and delete statements
        // match in their WHERE clauses.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    public NewTaskInfo_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes running this again on an existing database harmless, and
        // AUTOINCREMENT keeps SQLite from reusing the keys of deleted rows.
        return "CREATE TABLE IF NOT EXISTS `NewTaskInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sectionId` INTEGER, `userId` TEXT, `url` TEXT, `videoId` TEXT, `length` INTEGER, `finished` INTEGER, `threadCount` INTEGER, `platformId` INTEGER, `bjyRoomId` TEXT, `bjySessionId` TEXT, `bjyToken` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Has no id column; it is filled by bindToInsertStatement with start 0.
        return "INSERT INTO `NewTaskInfo`(`sectionId`,`userId`,`url`,`videoId`,`length`,`finished`,`threadCount`,`platformId`,`bjyRoomId`,`bjySessionId`,`bjyToken`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `NewTaskInfo` SET `id`=?,`sectionId`=?,`userId`=?,`url`=?,`videoId`=?,`length`=?,`finished`=?,`threadCount`=?,`platformId`=?,`bjyRoomId`=?,`bjySessionId`=?,`bjyToken`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `NewTaskInfo` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The same insert with id as the first column; it is filled by bindToStatement.
        return "INSERT INTO `NewTaskInfo`(`id`,`sectionId`,`userId`,`url`,`videoId`,`length`,`finished`,`threadCount`,`platformId`,`bjyRoomId`,`bjySessionId`,`bjyToken`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        // Returned quoted in backticks, like the table name inside every statement string above.
        return "`NewTaskInfo`";
    }
}
