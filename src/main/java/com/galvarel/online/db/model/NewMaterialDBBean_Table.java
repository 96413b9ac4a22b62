/*
 * Maps NewMaterialDBBean objects to and from rows of the SQLite table `NewMaterialDBBean` for
 * DBFlow's ModelAdapter machinery. The static Property fields name each column for typed queries,
 * and getProperty turns a column-name string back into one of them. The bind methods fill SQL
 * statements whose placeholder order must match the query strings returned further down, while
 * loadFromCursor reads a row back into a bean. The `id` column is an autoincrement key: plain
 * inserts leave it out, and the generated key is stored back on the model through
 * updateAutoIncrement.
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
 * One adapter serves the whole table and is built against the DatabaseDefinition handed to the
 * constructor.
 */
public final class NewMaterialDBBean_Table extends ModelAdapter<NewMaterialDBBean> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(NewMaterialDBBean.class, "id");

  public static final Property<Long> materialId = new Property<Long>(NewMaterialDBBean.class, "materialId");

  public static final Property<Long> tenantId = new Property<Long>(NewMaterialDBBean.class, "tenantId");

  public static final Property<Long> modelId = new Property<Long>(NewMaterialDBBean.class, "modelId");

  public static final Property<String> userId = new Property<String>(NewMaterialDBBean.class, "userId");

  public static final Property<String> code = new Property<String>(NewMaterialDBBean.class, "code");

  public static final Property<Long> sort = new Property<Long>(NewMaterialDBBean.class, "sort");

  public static final Property<String> name = new Property<String>(NewMaterialDBBean.class, "name");

  public static final Property<String> style = new Property<String>(NewMaterialDBBean.class, "style");

  public static final Property<String> url = new Property<String>(NewMaterialDBBean.class, "url");

  public static final Property<String> path = new Property<String>(NewMaterialDBBean.class, "path");

  public static final Property<Integer> materialType = new Property<Integer>(NewMaterialDBBean.class, "materialType");

  public static final Property<Long> subjectId = new Property<Long>(NewMaterialDBBean.class, "subjectId");

  public static final Property<String> subjectName = new Property<String>(NewMaterialDBBean.class, "subjectName");

  /**
   * Same column order as the CREATE statement and the compiled insert, so index-based code over
   * these properties lines up with the table layout.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, materialId, tenantId, modelId, userId, code, sort, name, style, url, path, materialType, subjectId, subjectName};

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either "name" or "`name`"; both become "`name`" and hit the
    // same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`materialId`": {
        return materialId;
      }
      case "`tenantId`": {
        return tenantId;
      }
      case "`modelId`": {
        return modelId;
      }
      case "`userId`": {
        return userId;
      }
      case "`code`": {
        return code;
      }
      case "`sort`": {
        return sort;
      }
      case "`name`": {
        return name;
      }
      case "`style`": {
        return style;
      }
      case "`url`": {
        return url;
      }
      case "`path`": {
        return path;
      }
      case "`materialType`": {
        return materialType;
      }
      case "`subjectId`": {
        return subjectId;
      }
      case "`subjectName`": {
        return subjectName;
      }
      default: {
        // Any column outside these fourteen, including a name from another table, ends here rather
        // than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  public NewMaterialDBBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<NewMaterialDBBean> getModelClass() {
    return NewMaterialDBBean.class;
  }

  @Override
  public final void updateAutoIncrement(NewMaterialDBBean model, Number id) {
    // The key arrives as a generic Number after an insert and is narrowed with intValue to fit the
    // bean's Integer id.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(NewMaterialDBBean model) {
    // Returns the boxed id as stored on the bean, so it may be null for a model that was never
    // saved or loaded.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run on every open without failing when the table is already there.
    return "CREATE TABLE IF NOT EXISTS `NewMaterialDBBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `materialId` INTEGER, `tenantId` INTEGER, `modelId` INTEGER, `userId` TEXT, `code` TEXT, `sort` INTEGER, `name` TEXT, `style` TEXT, `url` TEXT, `path` TEXT, `materialType` INTEGER, `subjectId` INTEGER, `subjectName` TEXT)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, NewMaterialDBBean model,
                                          int start) {
    // Positions are offset by start: with start 0 the thirteen values fill placeholders 1 to 13 of
    // the insert query; with start 1, as bindToStatement passes, they fill 2 to 14 after the id.
    // The int materialType is widened to long by bindLong.
    statement.bindLong(1 + start, model.getMaterialId());
    statement.bindLong(2 + start, model.getTenantId());
    statement.bindLong(3 + start, model.getModelId());
    statement.bindStringOrNull(4 + start, model.getUserId());
    statement.bindStringOrNull(5 + start, model.getCode());
    statement.bindLong(6 + start, model.getSort());
    statement.bindStringOrNull(7 + start, model.getName());
    statement.bindStringOrNull(8 + start, model.getStyle());
    statement.bindStringOrNull(9 + start, model.getUrl());
    statement.bindStringOrNull(10 + start, model.getPath());
    statement.bindLong(11 + start, model.getMaterialType());
    statement.bindLong(12 + start, model.getSubjectId());
    statement.bindStringOrNull(13 + start, model.getSubjectName());
  }

  @Override
  public final void bindToContentValues(ContentValues values, NewMaterialDBBean model) {
    // Keys keep their backticks so they match the quoted column names used in the query strings.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, NewMaterialDBBean model) {
    // Leaves out `id`, so SQLite picks the key for rows inserted from these values.
    values.put("`materialId`", model.getMaterialId());
    values.put("`tenantId`", model.getTenantId());
    values.put("`modelId`", model.getModelId());
    values.put("`userId`", model.getUserId());
    values.put("`code`", model.getCode());
    values.put("`sort`", model.getSort());
    values.put("`name`", model.getName());
    values.put("`style`", model.getStyle());
    values.put("`url`", model.getUrl());
    values.put("`path`", model.getPath());
    values.put("`materialType`", model.getMaterialType());
    values.put("`subjectId`", model.getSubjectId());
    values.put("`subjectName`", model.getSubjectName());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, NewMaterialDBBean model) {
    // The id takes placeholder 1 and the start of 1 shifts the other thirteen to 2 to 14, giving
    // the fourteen placeholders of getCompiledStatementQuery.
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, NewMaterialDBBean model) {
    // Placeholders 1 to 14 fill the SET list (the id included), and 15 is the WHERE key; the same
    // id is bound twice so a row keeps its key when updated.
    statement.bindNumberOrNull(1, model.getId());
    statement.bindLong(2, model.getMaterialId());
    statement.bindLong(3, model.getTenantId());
    statement.bindLong(4, model.getModelId());
    statement.bindStringOrNull(5, model.getUserId());
    statement.bindStringOrNull(6, model.getCode());
    statement.bindLong(7, model.getSort());
    statement.bindStringOrNull(8, model.getName());
    statement.bindStringOrNull(9, model.getStyle());
    statement.bindStringOrNull(10, model.getUrl());
    statement.bindStringOrNull(11, model.getPath());
    statement.bindLong(12, model.getMaterialType());
    statement.bindLong(13, model.getSubjectId());
    statement.bindStringOrNull(14, model.getSubjectName());
    statement.bindNumberOrNull(15, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, NewMaterialDBBean model) {
    // Binds the single WHERE placeholder of getDeleteStatementQuery.
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final boolean exists(NewMaterialDBBean model, DatabaseWrapper wrapper) {
    // A null or positive id goes on to a COUNT query on the primary-key clause; an id of 0 or
    // below returns false with no query. Example: id 5 counts rows where `id` is 5, while id 0
    // stops at the first test.
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && SQLite.selectCountOf()
    .from(NewMaterialDBBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(NewMaterialDBBean model) {
    // The key clause tests `id` alone, so exists, update and delete all match a row by its
    // autoincrement id.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, NewMaterialDBBean model) {
    // The id is read with an explicit null default, so a NULL id column leaves the bean's Integer
    // null; the one-argument reads fall back to the library's default for NULL or absent columns.
    model.setId(cursor.getIntOrDefault("id", null));
    model.setMaterialId(cursor.getLongOrDefault("materialId"));
    model.setTenantId(cursor.getLongOrDefault("tenantId"));
    model.setModelId(cursor.getLongOrDefault("modelId"));
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setCode(cursor.getStringOrDefault("code"));
    model.setSort(cursor.getLongOrDefault("sort"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setStyle(cursor.getStringOrDefault("style"));
    model.setUrl(cursor.getStringOrDefault("url"));
    model.setPath(cursor.getStringOrDefault("path"));
    model.setMaterialType(cursor.getIntOrDefault("materialType"));
    model.setSubjectId(cursor.getLongOrDefault("subjectId"));
    model.setSubjectName(cursor.getStringOrDefault("subjectName"));
  }

  @Override
  public final NewMaterialDBBean newInstance() {
    return new NewMaterialDBBean();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    // Backticks keep the name quoted the same way as in the SQL strings below.
    return "`NewMaterialDBBean`";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Thirteen placeholders with `id` left out, matching bindToInsertStatement with start 0.
    return "INSERT INTO `NewMaterialDBBean`(`materialId`,`tenantId`,`modelId`,`userId`,`code`,`sort`,`name`,`style`,`url`,`path`,`materialType`,`subjectId`,`subjectName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Fourteen placeholders with `id` first, matching bindToStatement.
    return "INSERT INTO `NewMaterialDBBean`(`id`,`materialId`,`tenantId`,`modelId`,`userId`,`code`,`sort`,`name`,`style`,`url`,`path`,`materialType`,`subjectId`,`subjectName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final ModelSaver<NewMaterialDBBean> createSingleModelSaver() {
    // The autoincrement saver is chosen because `id` is generated by SQLite on insert.
    return new AutoIncrementModelSaver<NewMaterialDBBean>();
  }

  @Override
  public final String getUpdateStatementQuery() {
    // `id` is both set and used in WHERE, which is why bindToUpdateStatement binds fifteen values.
    return "UPDATE `NewMaterialDBBean` SET `id`=?,`materialId`=?,`tenantId`=?,`modelId`=?,`userId`=?,`code`=?,`sort`=?,`name`=?,`style`=?,`url`=?,`path`=?,`materialType`=?,`subjectId`=?,`subjectName`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `NewMaterialDBBean` WHERE `id`=?";
  }
}
