/*
 * Maps NewCharterDBBean to the `NewCharterDBBean` SQLite table for DBFlow. Static Property objects
 * name the columns for query building, the bind methods copy model fields into statements or
 * ContentValues in the fixed column order the SQL strings expect, and loadFromCursor copies them
 * back. Inserts leave out id so SQLite generates it, and the auto-increment hooks hand that key
 * back to the model. Update, delete and exists all locate a row by id alone.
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

public final class NewCharterDBBean_Table extends ModelAdapter<NewCharterDBBean> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(NewCharterDBBean.class, "id");

  public static final Property<Long> charterId = new Property<Long>(NewCharterDBBean.class, "charterId");

  public static final Property<Long> modulId = new Property<Long>(NewCharterDBBean.class, "modulId");

  public static final Property<Long> tenantId = new Property<Long>(NewCharterDBBean.class, "tenantId");

  public static final Property<String> mainTitle = new Property<String>(NewCharterDBBean.class, "mainTitle");

  /**
   * Listed in the same order as the columns in the creation query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,charterId,modulId,tenantId,mainTitle};

  public NewCharterDBBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<NewCharterDBBean> getModelClass() {
    return NewCharterDBBean.class;
  }

  @Override
  public final NewCharterDBBean newInstance() {
    return new NewCharterDBBean();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both "mainTitle" and "`mainTitle`" reach
    // the same case; any other name throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`charterId`": {
        return charterId;
      }
      case "`modulId`": {
        return modulId;
      }
      case "`tenantId`": {
        return tenantId;
      }
      case "`mainTitle`": {
        return mainTitle;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(NewCharterDBBean model, Number id) {
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(NewCharterDBBean model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * The saver uses the auto-increment hooks around it to write the generated id back onto the
   * model after an insert.
   */
  @Override
  public final ModelSaver<NewCharterDBBean> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, NewCharterDBBean model) {
    // id is not bound here, which lets SQLite choose it; a null title is stored as NULL.
    values.put("`charterId`", model.getCharterId());
    values.put("`modulId`", model.getModulId());
    values.put("`tenantId`", model.getTenantId());
    values.put("`mainTitle`", model.getMainTitle());
  }

  @Override
  public final void bindToContentValues(ContentValues values, NewCharterDBBean model) {
    // Full-row form of the insert values, adding id; a null id is put as NULL.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * start shifts every placeholder: 0 fills the four slots of getInsertStatementQuery, while
   * bindToStatement passes 1 so charterId lands at 2 instead of 1, after id in
   * getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, NewCharterDBBean model,
      int start) {
    statement.bindLong(1 + start, model.getCharterId());
    statement.bindLong(2 + start, model.getModulId());
    statement.bindLong(3 + start, model.getTenantId());
    // Only the title can be null; the three long fields are primitives and always bind a number.
    statement.bindStringOrNull(4 + start, model.getMainTitle());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, NewCharterDBBean model) {
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, NewCharterDBBean model) {
    // Six placeholders: the five SET values, then the WHERE id at slot 6, both taken from the same
    // id, so the row's key is rewritten with its own value.
    statement.bindNumberOrNull(1, model.getId());
    statement.bindLong(2, model.getCharterId());
    statement.bindLong(3, model.getModulId());
    statement.bindLong(4, model.getTenantId());
    statement.bindStringOrNull(5, model.getMainTitle());
    statement.bindNumberOrNull(6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, NewCharterDBBean model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, NewCharterDBBean model) {
    // Passing null as the default keeps id null when the column is NULL; the long columns fall
    // back to the library's default instead.
    model.setId(cursor.getIntOrDefault("id", null));
    model.setCharterId(cursor.getLongOrDefault("charterId"));
    model.setModulId(cursor.getLongOrDefault("modulId"));
    model.setTenantId(cursor.getLongOrDefault("tenantId"));
    model.setMainTitle(cursor.getStringOrDefault("mainTitle"));
  }

  @Override
  public final boolean exists(NewCharterDBBean model, DatabaseWrapper wrapper) {
    // A model with id 0 or below returns false without querying; with id 5 it counts rows matching
    // `id`=5 and reports whether any exist.
    return ((model.getId() != null && model.getId() > 0)|| model.getId() == null) && SQLite.selectCountOf()
    .from(NewCharterDBBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(NewCharterDBBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary key is id alone; charterId, modulId and tenantId play no part in matching rows.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op, and AUTOINCREMENT means SQLite never reuses
    // the id of a deleted row.
    return "CREATE TABLE IF NOT EXISTS `NewCharterDBBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `charterId` INTEGER, `modulId` INTEGER, `tenantId` INTEGER, `mainTitle` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `NewCharterDBBean`(`charterId`,`modulId`,`tenantId`,`mainTitle`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `NewCharterDBBean`(`id`,`charterId`,`modulId`,`tenantId`,`mainTitle`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `NewCharterDBBean` SET `id`=?,`charterId`=?,`modulId`=?,`tenantId`=?,`mainTitle`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `NewCharterDBBean` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned with backticks, matching how every SQL string here quotes the table.
    return "`NewCharterDBBean`";
  }
}
