/*
 * Maps NewModulDBBean objects to and from the `NewModulDBBean` SQLite table through DBFlow's
 * ModelAdapter. The static Property fields name the twelve columns for query building. The SQL
 * strings define the table and its insert, update and delete statements, and the bind methods fill
 * each statement's placeholders from the model's getters in the order those strings list the
 * columns. loadFromCursor goes the other way, copying one cursor row into a model. The integer
 * `id` column is the auto-incrementing primary key: it keys updates, deletes and existence checks,
 * and updateAutoIncrement writes a newly assigned row id back into the model.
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

public final class NewModulDBBean_Table extends ModelAdapter<NewModulDBBean> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(NewModulDBBean.class, "id");

  public static final Property<Long> modulId = new Property<Long>(NewModulDBBean.class, "modulId");

  public static final Property<Long> productId = new Property<Long>(NewModulDBBean.class, "productId");

  public static final Property<Long> tenantId = new Property<Long>(NewModulDBBean.class, "tenantId");

  public static final Property<String> mainTitle = new Property<String>(NewModulDBBean.class, "mainTitle");

  public static final Property<String> remark = new Property<String>(NewModulDBBean.class, "remark");

  public static final Property<String> coverUrl = new Property<String>(NewModulDBBean.class, "coverUrl");

  public static final Property<String> detailUrl = new Property<String>(NewModulDBBean.class, "detailUrl");

  public static final Property<Integer> charterCount = new Property<Integer>(NewModulDBBean.class, "charterCount");

  public static final Property<Integer> sectionCount = new Property<Integer>(NewModulDBBean.class, "sectionCount");

  public static final Property<String> userId = new Property<String>(NewModulDBBean.class, "userId");

  public static final Property<Long> subjectId = new Property<Long>(NewModulDBBean.class, "subjectId");

  /**
   * Keeps the table's column order, `id` first and then the eleven data columns, in the same
   * sequence the SQL strings and bind methods use.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, modulId, productId, tenantId, mainTitle, remark, coverUrl, detailUrl, charterCount, sectionCount, userId, subjectId};

  public NewModulDBBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<NewModulDBBean> getModelClass() {
    return NewModulDBBean.class;
  }

  @Override
  public final NewModulDBBean newInstance() {
    return new NewModulDBBean();
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String name) {
    // Adds backticks when the name lacks them, so "remark" and "`remark`" both reach the same
    // case, since the cases compare only the quoted form.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`detailUrl`": {
        return detailUrl;

      }
      case "`subjectId`": {
        return subjectId;

      }
      case "`userId`": {
        return userId;

      }
      case "`mainTitle`": {
        return mainTitle;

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
      case "`sectionCount`": {
        return sectionCount;

      }
      case "`remark`": {
        return remark;

      }
      case "`productId`": {
        return productId;

      }
      case "`charterCount`": {
        return charterCount;

      }
      case "`modulId`": {
        return modulId;

      }
      // Any name that is not one of the twelve columns ends here, including one that differs only
      // in letter case, and it throws rather than returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");

      }
    }
  }

  @Override
  public final void updateAutoIncrement(NewModulDBBean model, Number id) {
    // Narrows the row id to int because the model's key is an Integer, so a row id above
    // Integer.MAX_VALUE would not fit and would wrap.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(NewModulDBBean model) {
    // Returns the boxed Integer unchanged, so a model whose id is null reports null here.
    return model.getId();
  }

  @Override
  public final ModelSaver<NewModulDBBean> createSingleModelSaver() {
    // Pairs this adapter with DBFlow's saver for auto-increment keys, matching the `id INTEGER
    // PRIMARY KEY AUTOINCREMENT` column.
    return new AutoIncrementModelSaver<NewModulDBBean>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, NewModulDBBean model) {
    // Leaves `id` out so the database can assign it. bindToContentValues adds it when the key must
    // be written as well.
    values.put("`modulId`", model.getModulId());
    values.put("`productId`", model.getProductId());
    values.put("`tenantId`", model.getTenantId());
    values.put("`mainTitle`", model.getMainTitle());
    values.put("`remark`", model.getRemark());
    values.put("`coverUrl`", model.getCoverUrl());
    values.put("`detailUrl`", model.getDetailUrl());
    values.put("`charterCount`", model.getCharterCount());
    values.put("`sectionCount`", model.getSectionCount());
    values.put("`userId`", model.getUserId());
    values.put("`subjectId`", model.getSubjectId());
  }

  @Override
  public final void bindToContentValues(ContentValues values, NewModulDBBean model) {
    // Puts `id` first and then reuses the insert columns, so adding a column to bindToInsertValues
    // updates both ContentValues paths.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, NewModulDBBean model,
      int start) {
    // Every position is offset by start. With start 0 these fill the eleven placeholders of
    // getInsertStatementQuery. With start 1, from bindToStatement, they fill positions 2 to 12 of
    // getCompiledStatementQuery after `id`. For example, subjectId lands at 11 + 0 = 11 or at 11 +
    // 1 = 12.
    sqLiteStatement.bindLong(1 + start, model.getModulId());
    sqLiteStatement.bindLong(2 + start, model.getProductId());
    sqLiteStatement.bindLong(3 + start, model.getTenantId());
    sqLiteStatement.bindStringOrNull(4 + start, model.getMainTitle());
    sqLiteStatement.bindStringOrNull(5 + start, model.getRemark());
    sqLiteStatement.bindStringOrNull(6 + start, model.getCoverUrl());
    sqLiteStatement.bindStringOrNull(7 + start, model.getDetailUrl());
    sqLiteStatement.bindLong(8 + start, model.getCharterCount());
    sqLiteStatement.bindLong(9 + start, model.getSectionCount());
    sqLiteStatement.bindStringOrNull(10 + start, model.getUserId());
    sqLiteStatement.bindLong(11 + start, model.getSubjectId());
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, NewModulDBBean model) {
    // Binds the id at position 1, or SQL NULL when it is null, in which case SQLite picks the next
    // key for the INTEGER PRIMARY KEY column.
    sqLiteStatement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
      NewModulDBBean model) {
    // The id is bound twice. Position 1 sets `id` to its current value in the SET list, and
    // position 13 fills the WHERE clause, so the row keeps its key. The eleven data columns take
    // positions 2 to 12 in the order of getUpdateStatementQuery.
    sqLiteStatement.bindNumberOrNull(1, model.getId());
    sqLiteStatement.bindLong(2, model.getModulId());
    sqLiteStatement.bindLong(3, model.getProductId());
    sqLiteStatement.bindLong(4, model.getTenantId());
    sqLiteStatement.bindStringOrNull(5, model.getMainTitle());
    sqLiteStatement.bindStringOrNull(6, model.getRemark());
    sqLiteStatement.bindStringOrNull(7, model.getCoverUrl());
    sqLiteStatement.bindStringOrNull(8, model.getDetailUrl());
    sqLiteStatement.bindLong(9, model.getCharterCount());
    sqLiteStatement.bindLong(10, model.getSectionCount());
    sqLiteStatement.bindStringOrNull(11, model.getUserId());
    sqLiteStatement.bindLong(12, model.getSubjectId());
    sqLiteStatement.bindNumberOrNull(13, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, NewModulDBBean model) {
    // Fills the single placeholder of getDeleteStatementQuery, so only the row with this id is
    // removed.
    sqLiteStatement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, NewModulDBBean model) {
    // Passes null as the default so a NULL or absent `id` leaves the model without a key. The
    // other columns fall back to the cursor's defaults for their type.
    model.setId(cursor.getIntOrDefault("id", null));
    model.setModulId(cursor.getLongOrDefault("modulId"));
    model.setProductId(cursor.getLongOrDefault("productId"));
    model.setTenantId(cursor.getLongOrDefault("tenantId"));
    model.setMainTitle(cursor.getStringOrDefault("mainTitle"));
    model.setRemark(cursor.getStringOrDefault("remark"));
    model.setCoverUrl(cursor.getStringOrDefault("coverUrl"));
    model.setDetailUrl(cursor.getStringOrDefault("detailUrl"));
    model.setCharterCount(cursor.getIntOrDefault("charterCount"));
    model.setSectionCount(cursor.getIntOrDefault("sectionCount"));
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setSubjectId(cursor.getLongOrDefault("subjectId"));
  }

  @Override
  public final boolean exists(NewModulDBBean model, DatabaseWrapper wrapper) {
    // Returns false without a query when the id is zero or negative. A positive id, or a null one,
    // runs SELECT COUNT under the id condition and reports whether it found data. For example, id
    // 0 gives false at once, while id 7 checks for a row whose `id` is 7.
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && SQLite.selectCountOf()
    .from(NewModulDBBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(NewModulDBBean model) {
    // Builds a clause with one condition, `id` equal to the model's id, which exists uses to find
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
    // Names `id` as well as the data columns, so it takes twelve values and is filled by
    // bindToStatement.
    return "INSERT INTO `NewModulDBBean`(`id`,`modulId`,`productId`,`tenantId`,`mainTitle`,`remark`,`coverUrl`,`detailUrl`,`charterCount`,`sectionCount`,`userId`,`subjectId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run on a database that already has the table without raising an
    // error.
    return "CREATE TABLE IF NOT EXISTS `NewModulDBBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `modulId` INTEGER, `productId` INTEGER, `tenantId` INTEGER, `mainTitle` TEXT, `remark` TEXT, `coverUrl` TEXT, `detailUrl` TEXT, `charterCount` INTEGER, `sectionCount` INTEGER, `userId` TEXT, `subjectId` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `NewModulDBBean` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits `id`, so its eleven placeholders match bindToInsertStatement with start 0, and SQLite
    // chooses the key.
    return "INSERT INTO `NewModulDBBean`(`modulId`,`productId`,`tenantId`,`mainTitle`,`remark`,`coverUrl`,`detailUrl`,`charterCount`,`sectionCount`,`userId`,`subjectId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // Returned already wrapped in backticks, ready to go straight into SQL text.
    return "`NewModulDBBean`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Its thirteen placeholders are filled by bindToUpdateStatement: twelve SET values, then the
    // id for WHERE.
    return "UPDATE `NewModulDBBean` SET `id`=?,`modulId`=?,`productId`=?,`tenantId`=?,`mainTitle`=?,`remark`=?,`coverUrl`=?,`detailUrl`=?,`charterCount`=?,`sectionCount`=?,`userId`=?,`subjectId`=? WHERE `id`=?";
  }
}
