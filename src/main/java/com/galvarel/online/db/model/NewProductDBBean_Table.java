/*
 * Maps NewProductDBBean objects to and from the `NewProductDBBean` SQLite table through DBFlow's
 * ModelAdapter. The static Property fields name the eleven columns used in queries. The fixed SQL
 * strings create the table and define its insert, update and delete statements, and the bind
 * methods fill their placeholders from the model's getters in matching column order.
 * loadFromCursor reads one row back into a model. The auto-incrementing integer `id` is the
 * primary key: it selects rows for update, delete and existence checks, and updateAutoIncrement
 * stores a newly assigned id in the model.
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

public final class NewProductDBBean_Table extends ModelAdapter<NewProductDBBean> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(NewProductDBBean.class, "id");

  public static final Property<Long> productId = new Property<Long>(NewProductDBBean.class, "productId");

  public static final Property<Long> tenantId = new Property<Long>(NewProductDBBean.class, "tenantId");

  public static final Property<String> productName = new Property<String>(NewProductDBBean.class, "productName");

  public static final Property<String> coverUrl = new Property<String>(NewProductDBBean.class, "coverUrl");

  public static final Property<String> appCourseDetail = new Property<String>(NewProductDBBean.class, "appCourseDetail");

  public static final Property<Integer> productModuleCount = new Property<Integer>(NewProductDBBean.class, "productModuleCount");

  public static final Property<String> ordId = new Property<String>(NewProductDBBean.class, "ordId");

  public static final Property<String> projectTypeId = new Property<String>(NewProductDBBean.class, "projectTypeId");

  public static final Property<String> projectTypeName = new Property<String>(NewProductDBBean.class, "projectTypeName");

  public static final Property<String> userId = new Property<String>(NewProductDBBean.class, "userId");

  /**
   * Holds `id` followed by the ten data columns, in the order used by the CREATE TABLE, the
   * compiled INSERT and the bind methods.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, productId, tenantId, productName, coverUrl, appCourseDetail, productModuleCount, ordId, projectTypeId, projectTypeName, userId};

  public NewProductDBBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<NewProductDBBean> getModelClass() {
    return NewProductDBBean.class;
  }

  @Override
  public final NewProductDBBean newInstance() {
    return new NewProductDBBean();
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String name) {
    // Quotes the name with backticks if it is not already quoted, so "productName" and
    // "`productName`" both match the same case below.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`projectTypeName`": {
        return projectTypeName;

      }
      case "`ordId`": {
        return ordId;

      }
      case "`productName`": {
        return productName;

      }
      case "`projectTypeId`": {
        return projectTypeId;

      }
      case "`appCourseDetail`": {
        return appCourseDetail;

      }
      case "`userId`": {
        return userId;

      }
      case "`id`": {
        return id;

      }
      case "`coverUrl`": {
        return coverUrl;

      }
      case "`tenantId`": {
        return tenantId;

      }
      case "`productModuleCount`": {
        return productModuleCount;

      }
      case "`productId`": {
        return productId;

      }
      // Names outside the eleven columns, or with different letter case, throw here instead of
      // returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");

      }
    }
  }

  @Override
  public final void updateAutoIncrement(NewProductDBBean model, Number id) {
    // The database reports the row id as a Number, and it is cut to int to fit the Integer key, so
    // values past Integer.MAX_VALUE would wrap.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(NewProductDBBean model) {
    // Hands back the model's Integer as is, so an unset null id stays null.
    return model.getId();
  }

  @Override
  public final ModelSaver<NewProductDBBean> createSingleModelSaver() {
    // Uses DBFlow's saver for auto-increment keys, in line with the `id INTEGER PRIMARY KEY
    // AUTOINCREMENT` column.
    return new AutoIncrementModelSaver<NewProductDBBean>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, NewProductDBBean model) {
    // `id` is skipped so the database can assign it. bindToContentValues puts it in front when the
    // key is needed.
    values.put("`productId`", model.getProductId());
    values.put("`tenantId`", model.getTenantId());
    values.put("`productName`", model.getProductName());
    values.put("`coverUrl`", model.getCoverUrl());
    values.put("`appCourseDetail`", model.getAppCourseDetail());
    values.put("`productModuleCount`", model.getProductModuleCount());
    values.put("`ordId`", model.getOrdId());
    values.put("`projectTypeId`", model.getProjectTypeId());
    values.put("`projectTypeName`", model.getProjectTypeName());
    values.put("`userId`", model.getUserId());
  }

  @Override
  public final void bindToContentValues(ContentValues values, NewProductDBBean model) {
    // Writes `id` and then delegates to bindToInsertValues, so both ContentValues paths share one
    // column list.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, NewProductDBBean model,
      int start) {
    // Positions shift by start. Start 0 fills the ten placeholders of getInsertStatementQuery, and
    // start 1, from bindToStatement, fills positions 2 to 11 of getCompiledStatementQuery after
    // `id`. For example, userId goes to 10 + 0 = 10 or to 10 + 1 = 11.
    sqLiteStatement.bindLong(1 + start, model.getProductId());
    sqLiteStatement.bindLong(2 + start, model.getTenantId());
    sqLiteStatement.bindStringOrNull(3 + start, model.getProductName());
    sqLiteStatement.bindStringOrNull(4 + start, model.getCoverUrl());
    sqLiteStatement.bindStringOrNull(5 + start, model.getAppCourseDetail());
    sqLiteStatement.bindLong(6 + start, model.getProductModuleCount());
    sqLiteStatement.bindStringOrNull(7 + start, model.getOrdId());
    sqLiteStatement.bindStringOrNull(8 + start, model.getProjectTypeId());
    sqLiteStatement.bindStringOrNull(9 + start, model.getProjectTypeName());
    sqLiteStatement.bindStringOrNull(10 + start, model.getUserId());
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, NewProductDBBean model) {
    // Position 1 gets the id, or SQL NULL when it is null, which lets SQLite assign the next key
    // for the INTEGER PRIMARY KEY column.
    sqLiteStatement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
      NewProductDBBean model) {
    // Binds the id at position 1 in the SET list and again at 12 for the WHERE clause, so the row
    // is found by its key and keeps it. The ten data columns take positions 2 to 11.
    sqLiteStatement.bindNumberOrNull(1, model.getId());
    sqLiteStatement.bindLong(2, model.getProductId());
    sqLiteStatement.bindLong(3, model.getTenantId());
    sqLiteStatement.bindStringOrNull(4, model.getProductName());
    sqLiteStatement.bindStringOrNull(5, model.getCoverUrl());
    sqLiteStatement.bindStringOrNull(6, model.getAppCourseDetail());
    sqLiteStatement.bindLong(7, model.getProductModuleCount());
    sqLiteStatement.bindStringOrNull(8, model.getOrdId());
    sqLiteStatement.bindStringOrNull(9, model.getProjectTypeId());
    sqLiteStatement.bindStringOrNull(10, model.getProjectTypeName());
    sqLiteStatement.bindStringOrNull(11, model.getUserId());
    sqLiteStatement.bindNumberOrNull(12, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement,
      NewProductDBBean model) {
    // Supplies the one placeholder of getDeleteStatementQuery, the row's id.
    sqLiteStatement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, NewProductDBBean model) {
    // A null default keeps a NULL or absent `id` as null in the model. The remaining columns use
    // the cursor's type defaults when empty.
    model.setId(cursor.getIntOrDefault("id", null));
    model.setProductId(cursor.getLongOrDefault("productId"));
    model.setTenantId(cursor.getLongOrDefault("tenantId"));
    model.setProductName(cursor.getStringOrDefault("productName"));
    model.setCoverUrl(cursor.getStringOrDefault("coverUrl"));
    model.setAppCourseDetail(cursor.getStringOrDefault("appCourseDetail"));
    model.setProductModuleCount(cursor.getIntOrDefault("productModuleCount"));
    model.setOrdId(cursor.getStringOrDefault("ordId"));
    model.setProjectTypeId(cursor.getStringOrDefault("projectTypeId"));
    model.setProjectTypeName(cursor.getStringOrDefault("projectTypeName"));
    model.setUserId(cursor.getStringOrDefault("userId"));
  }

  @Override
  public final boolean exists(NewProductDBBean model, DatabaseWrapper wrapper) {
    // An id of zero or below returns false before any query runs. A positive or null id runs
    // SELECT COUNT under the id condition and reports whether it found data. For example, id -1
    // yields false immediately, while id 3 checks for a row with `id` 3.
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && SQLite.selectCountOf()
    .from(NewProductDBBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(NewProductDBBean model) {
    // One condition, `id` equal to the model's id, makes up the clause that exists uses to locate
    // the row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes `id` with the ten data columns, eleven values in all, bound by bindToStatement.
    return "INSERT INTO `NewProductDBBean`(`id`,`productId`,`tenantId`,`productName`,`coverUrl`,`appCourseDetail`,`productModuleCount`,`ordId`,`projectTypeId`,`projectTypeName`,`userId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this harmless to run when the table is already there.
    return "CREATE TABLE IF NOT EXISTS `NewProductDBBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `productId` INTEGER, `tenantId` INTEGER, `productName` TEXT, `coverUrl` TEXT, `appCourseDetail` TEXT, `productModuleCount` INTEGER, `ordId` TEXT, `projectTypeId` TEXT, `projectTypeName` TEXT, `userId` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `NewProductDBBean` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Without `id`, its ten placeholders line up with bindToInsertStatement at start 0, and SQLite
    // supplies the key.
    return "INSERT INTO `NewProductDBBean`(`productId`,`tenantId`,`productName`,`coverUrl`,`appCourseDetail`,`productModuleCount`,`ordId`,`projectTypeId`,`projectTypeName`,`userId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // Already backtick-quoted, so it can be placed directly into SQL text.
    return "`NewProductDBBean`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // bindToUpdateStatement fills these twelve placeholders: eleven SET values, then the id for
    // WHERE.
    return "UPDATE `NewProductDBBean` SET `id`=?,`productId`=?,`tenantId`=?,`productName`=?,`coverUrl`=?,`appCourseDetail`=?,`productModuleCount`=?,`ordId`=?,`projectTypeId`=?,`projectTypeName`=?,`userId`=? WHERE `id`=?";
  }
}
