/*
 * Maps PlayRecordModel objects to and from the PlayRecordModel SQLite table for the DBFlow
 * library. The typed Property constants name each column for query building. The bind methods copy
 * model getters into prepared statements or ContentValues, and loadFromCursor copies a result row
 * back through setters. The SQL strings at the bottom and the bind methods share one column order,
 * so each bind method's placeholder indexes must follow the column list of its matching query. The
 * id column is an autoincrement primary key: it is left out of plain inserts and written back into
 * the model through updateAutoIncrement.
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

public final class PlayRecordModel_Table extends ModelAdapter<PlayRecordModel> {

  /**
   * These column constants are used in where clauses, e.g.
   * PlayRecordModel_Table.videoId.eq(videoId), and their names must match the column names in
   * getCreationQuery.
   */
  public static final Property<Integer> id = new Property<Integer>(PlayRecordModel.class, "id");

  public static final Property<Integer> videoId = new Property<Integer>(PlayRecordModel.class, "videoId");

  public static final Property<Integer> type = new Property<Integer>(PlayRecordModel.class, "type");

  public static final Property<String> title = new Property<String>(PlayRecordModel.class, "title");

  public static final Property<String> videoUrl = new Property<String>(PlayRecordModel.class, "videoUrl");

  public static final Property<Long> currentPosition = new Property<Long>(PlayRecordModel.class, "currentPosition");

  public static final Property<Long> duration = new Property<Long>(PlayRecordModel.class, "duration");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,videoId,type,title,videoUrl,currentPosition,duration};

  public PlayRecordModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PlayRecordModel> getModelClass() {
    return PlayRecordModel.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Unquoted input such as title is wrapped in backticks first, so both title and `title`
    // resolve to the same constant; any other name reaches the exception.
    final String _columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (_columnName) {
      case "`id`": {
        return id;
      }
      case "`videoId`": {
        return videoId;
      }
      case "`type`": {
        return type;
      }
      case "`title`": {
        return title;
      }
      case "`videoUrl`": {
        return videoUrl;
      }
      case "`currentPosition`": {
        return currentPosition;
      }
      case "`duration`": {
        return duration;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
  }

  @Override
  public final void updateAutoIncrement(PlayRecordModel model, Number id) {
    // This receives the row id the database assigned on insert, narrowed to int for setId.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(PlayRecordModel model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PlayRecordModel model) {
    // Every column except id is written here, leaving id for SQLite to assign; bindToContentValues
    // adds the id on top of these.
    values.put("`videoId`", model.getVideoId());
    values.put("`type`", model.getType());
    // The null check yields the same value either way, so a null title is stored as SQL NULL.
    values.put("`title`", model.getTitle() != null ? model.getTitle() : null);
    values.put("`videoUrl`", model.getVideoUrl() != null ? model.getVideoUrl() : null);
    values.put("`currentPosition`", model.getCurrentPosition());
    values.put("`duration`", model.getDuration());
  }

  @Override
  public final void bindToContentValues(ContentValues values, PlayRecordModel model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PlayRecordModel model,
                                    int start) {
    // The start offset shifts all six placeholders. The plain insert passes 0 and fills indexes 1
    // to 6. bindToStatement passes 1 after putting the id at index 1, so these values land at
    // indexes 2 to 7 of the seven-column compiled insert.
    statement.bindLong(1 + start, model.getVideoId());
    statement.bindLong(2 + start, model.getType());
    statement.bindStringOrNull(3 + start, model.getTitle() != null ? model.getTitle() : null);
    statement.bindStringOrNull(4 + start, model.getVideoUrl() != null ? model.getVideoUrl() : null);
    statement.bindLong(5 + start, model.getCurrentPosition());
    statement.bindLong(6 + start, model.getDuration());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PlayRecordModel model) {
    // bindNumberOrNull binds NULL for a model with no id yet, and SQLite gives an INTEGER PRIMARY
    // KEY column a new row id when NULL is inserted.
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PlayRecordModel model) {
    // The update query has eight placeholders: index 1 rewrites id in the SET list and index 8 is
    // the id in the WHERE clause, so the same id is bound twice. For example, id 5 updates the row
    // with id 5 and keeps its id at 5.
    statement.bindNumberOrNull(1, model.getId());
    statement.bindLong(2, model.getVideoId());
    statement.bindLong(3, model.getType());
    statement.bindStringOrNull(4, model.getTitle() != null ? model.getTitle() : null);
    statement.bindStringOrNull(5, model.getVideoUrl() != null ? model.getVideoUrl() : null);
    statement.bindLong(6, model.getCurrentPosition());
    statement.bindLong(7, model.getDuration());
    statement.bindNumberOrNull(8, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PlayRecordModel model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final boolean exists(PlayRecordModel model, DatabaseWrapper wrapper) {
    // A model whose id is zero or negative is reported as absent without a query. A null or
    // positive id runs a count on the primary key clause, and the result is whether that count
    // finds data.
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && SQLite.selectCountOf()
    .from(PlayRecordModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PlayRecordModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary key is id alone, so exists and the update and delete statements match on that
    // column only.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PlayRecordModel model) {
    // The explicit null default keeps id null when the cursor holds no value; the other columns
    // fall back to the library's default for their type.
    model.setId(cursor.getIntOrDefault("id", null));
    model.setVideoId(cursor.getIntOrDefault("videoId"));
    model.setType(cursor.getIntOrDefault("type"));
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setVideoUrl(cursor.getStringOrDefault("videoUrl"));
    model.setCurrentPosition(cursor.getLongOrDefault("currentPosition"));
    model.setDuration(cursor.getLongOrDefault("duration"));
  }

  @Override
  public final ModelSaver<PlayRecordModel> createSingleModelSaver() {
    // The autoincrement saver is what calls updateAutoIncrement after an insert, so a saved model
    // carries its new id.
    return new AutoIncrementModelSaver<PlayRecordModel>();
  }

  /**
   * Used to create an instance of the model.
   */
  @Override
  public final PlayRecordModel newInstance() {
    return new PlayRecordModel();
  }

  /**
   * Returns the name of the table in the DB.
   */
  @Override
  public final String getTableName() {
    return "`PlayRecordModel`";
  }

  @Override
  public final String getCreationQuery() {
    // Column types here must agree with the bind calls: INTEGER columns are bound with bindLong
    // and TEXT columns with bindStringOrNull.
    return "CREATE TABLE IF NOT EXISTS `PlayRecordModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `videoId` INTEGER, `type` INTEGER, `title` TEXT, `videoUrl` TEXT, `currentPosition` INTEGER, `duration` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `PlayRecordModel`(`videoId`,`type`,`title`,`videoUrl`,`currentPosition`,`duration`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PlayRecordModel` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PlayRecordModel` SET `id`=?,`videoId`=?,`type`=?,`title`=?,`videoUrl`=?,`currentPosition`=?,`duration`=? WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PlayRecordModel`(`id`,`videoId`,`type`,`title`,`videoUrl`,`currentPosition`,`duration`) VALUES (?,?,?,?,?,?,?)";
  }
}
