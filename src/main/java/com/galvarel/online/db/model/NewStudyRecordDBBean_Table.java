/*
 * Maps NewStudyRecordDBBean objects to and from one SQLite table through the DBFlow ModelAdapter
 * contract, with an auto-increment integer id as the only key. On save, the bind methods copy the
 * model's getters into ContentValues or into positional statement slots, and each position has to
 * line up with the column order of the matching SQL string. On load, loadFromCursor reads each
 * column by name and passes it to the matching setter. The insert paths leave id out so the
 * database can assign it. The update and delete paths find the row by id.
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
 * Table adapter for NewStudyRecordDBBean; the library calls its overrides for schema creation,
 * saving, loading and existence checks on this one table.
 */
public final class NewStudyRecordDBBean_Table extends ModelAdapter<NewStudyRecordDBBean> {
  /**
   * Key column; the creation query makes it INTEGER PRIMARY KEY AUTOINCREMENT, and the model's id
   * can be null until a row is saved.
   */
  public static final Property<Integer> id = new Property<Integer>(NewStudyRecordDBBean.class, "id");

  public static final Property<Long> productId = new Property<Long>(NewStudyRecordDBBean.class, "productId");

  public static final Property<Integer> sectionType = new Property<Integer>(NewStudyRecordDBBean.class, "sectionType");

  public static final Property<Long> sectionId = new Property<Long>(NewStudyRecordDBBean.class, "sectionId");

  public static final Property<String> userId = new Property<String>(NewStudyRecordDBBean.class, "userId");

  public static final Property<String> channelId = new Property<String>(NewStudyRecordDBBean.class, "channelId");

  public static final Property<String> sectionTitle = new Property<String>(NewStudyRecordDBBean.class, "sectionTitle");

  public static final Property<Integer> studyTime = new Property<Integer>(NewStudyRecordDBBean.class, "studyTime");

  public static final Property<String> courseUrl = new Property<String>(NewStudyRecordDBBean.class, "courseUrl");

  public static final Property<Integer> lastStudyTime = new Property<Integer>(NewStudyRecordDBBean.class, "lastStudyTime");

  public static final Property<String> productName = new Property<String>(NewStudyRecordDBBean.class, "productName");

  public static final Property<Long> subjectId = new Property<Long>(NewStudyRecordDBBean.class, "subjectId");

  public static final Property<Long> teachPlanId = new Property<Long>(NewStudyRecordDBBean.class, "teachPlanId");

  public static final Property<String> ordId = new Property<String>(NewStudyRecordDBBean.class, "ordId");

  public static final Property<String> projectTypeId = new Property<String>(NewStudyRecordDBBean.class, "projectTypeId");

  public static final Property<String> projectTypeName = new Property<String>(NewStudyRecordDBBean.class, "projectTypeName");

  public static final Property<String> beginStudyDate = new Property<String>(NewStudyRecordDBBean.class, "beginStudyDate");

  public static final Property<String> endStudyDate = new Property<String>(NewStudyRecordDBBean.class, "endStudyDate");

  public static final Property<Integer> isUploaded = new Property<Integer>(NewStudyRecordDBBean.class, "isUploaded");

  /**
   * Same order as the columns in getCreationQuery and getCompiledStatementQuery; keep all three in
   * step when adding or removing a column.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, productId, sectionType, sectionId, userId, channelId, sectionTitle, studyTime, courseUrl, lastStudyTime, productName, subjectId, teachPlanId, ordId, projectTypeId, projectTypeName, beginStudyDate, endStudyDate, isUploaded};

  /**
   * The definition is passed straight to the base adapter, which ties this table to its database.
   */
  public NewStudyRecordDBBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<NewStudyRecordDBBean> getModelClass() {
    return NewStudyRecordDBBean.class;
  }

  @Override
  public final NewStudyRecordDBBean newInstance() {
    return new NewStudyRecordDBBean();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting lets a bare name and a backticked name resolve the same way: "userId" becomes
    // "`userId`", which matches the case label below and returns the userId property.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`projectTypeName`": {
        return projectTypeName;
      }
      case "`beginStudyDate`": {
        return beginStudyDate;
      }
      case "`sectionType`": {
        return sectionType;
      }
      case "`ordId`": {
        return ordId;
      }
      case "`endStudyDate`": {
        return endStudyDate;
      }
      case "`lastStudyTime`": {
        return lastStudyTime;
      }
      case "`productName`": {
        return productName;
      }
      case "`projectTypeId`": {
        return projectTypeId;
      }
      case "`subjectId`": {
        return subjectId;
      }
      case "`studyTime`": {
        return studyTime;
      }
      case "`userId`": {
        return userId;
      }
      case "`sectionId`": {
        return sectionId;
      }
      case "`id`": {
        return id;
      }
      case "`teachPlanId`": {
        return teachPlanId;
      }
      case "`productId`": {
        return productId;
      }
      case "`sectionTitle`": {
        return sectionTitle;
      }
      case "`channelId`": {
        return channelId;
      }
      case "`courseUrl`": {
        return courseUrl;
      }
      case "`isUploaded`": {
        return isUploaded;
      }
      // Any name that is not one of the 19 columns ends here, including names that differ only in
      // case.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(NewStudyRecordDBBean model, Number id) {
    // The model keeps id as an Integer, so the generated key handed back after an insert is
    // narrowed with intValue before it is stored.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(NewStudyRecordDBBean model) {
    // Returns null for a model that has never been inserted, which the saver takes as "no key
    // yet".
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<NewStudyRecordDBBean> createSingleModelSaver() {
    // The auto-increment saver is chosen because id is assigned by SQLite rather than by the
    // model.
    return new AutoIncrementModelSaver<NewStudyRecordDBBean>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, NewStudyRecordDBBean model) {
    // Keys are backtick-quoted to match the schema; id is left out so that an insert through
    // ContentValues lets SQLite pick the key.
    values.put("`productId`", model.getProductId());
    values.put("`sectionType`", model.getSectionType());
    values.put("`sectionId`", model.getSectionId());
    values.put("`userId`", model.getUserId());
    values.put("`channelId`", model.getChannelId());
    values.put("`sectionTitle`", model.getSectionTitle());
    values.put("`studyTime`", model.getStudyTime());
    values.put("`courseUrl`", model.getCourseUrl());
    values.put("`lastStudyTime`", model.getLastStudyTime());
    values.put("`productName`", model.getProductName());
    values.put("`subjectId`", model.getSubjectId());
    values.put("`teachPlanId`", model.getTeachPlanId());
    values.put("`ordId`", model.getOrdId());
    values.put("`projectTypeId`", model.getProjectTypeId());
    values.put("`projectTypeName`", model.getProjectTypeName());
    values.put("`beginStudyDate`", model.getBeginStudyDate());
    values.put("`endStudyDate`", model.getEndStudyDate());
    values.put("`isUploaded`", model.getIsUploaded());
  }

  @Override
  public final void bindToContentValues(ContentValues values, NewStudyRecordDBBean model) {
    // The full-row form adds id first and then reuses the insert bindings, so the two methods
    // cannot drift apart on the other 18 columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, NewStudyRecordDBBean model,
      int start) {
    // Slots are 1-based and offset by start. With start 0 they fill the 18 placeholders of
    // getInsertStatementQuery. With start 1 (from bindToStatement) productId lands in slot 2,
    // after id in slot 1 of the 19-placeholder compiled query.
    statement.bindLong(1 + start, model.getProductId());
    statement.bindLong(2 + start, model.getSectionType());
    statement.bindLong(3 + start, model.getSectionId());
    // String columns go through bindStringOrNull, so a null field is stored as SQL NULL instead of
    // being rejected.
    statement.bindStringOrNull(4 + start, model.getUserId());
    statement.bindStringOrNull(5 + start, model.getChannelId());
    statement.bindStringOrNull(6 + start, model.getSectionTitle());
    statement.bindLong(7 + start, model.getStudyTime());
    statement.bindStringOrNull(8 + start, model.getCourseUrl());
    statement.bindLong(9 + start, model.getLastStudyTime());
    statement.bindStringOrNull(10 + start, model.getProductName());
    statement.bindLong(11 + start, model.getSubjectId());
    statement.bindLong(12 + start, model.getTeachPlanId());
    statement.bindStringOrNull(13 + start, model.getOrdId());
    statement.bindStringOrNull(14 + start, model.getProjectTypeId());
    statement.bindStringOrNull(15 + start, model.getProjectTypeName());
    statement.bindStringOrNull(16 + start, model.getBeginStudyDate());
    statement.bindStringOrNull(17 + start, model.getEndStudyDate());
    statement.bindLong(18 + start, model.getIsUploaded());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, NewStudyRecordDBBean model) {
    // A null id is bound as NULL in slot 1, so the AUTOINCREMENT column still generates a key for
    // a fresh model.
    statement.bindNumberOrNull(1, model.getId());
    // Offset 1 shifts the remaining 18 columns one slot to the right, behind id.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      NewStudyRecordDBBean model) {
    // Slot 1 feeds "SET `id`=?" and holds the same value as the WHERE slot 20 below, so an update
    // never moves a row to a new key.
    statement.bindNumberOrNull(1, model.getId());
    // Slots 2 through 19 follow the SET list of getUpdateStatementQuery, one position ahead of the
    // insert numbering because id comes first.
    statement.bindLong(2, model.getProductId());
    statement.bindLong(3, model.getSectionType());
    statement.bindLong(4, model.getSectionId());
    statement.bindStringOrNull(5, model.getUserId());
    statement.bindStringOrNull(6, model.getChannelId());
    statement.bindStringOrNull(7, model.getSectionTitle());
    statement.bindLong(8, model.getStudyTime());
    statement.bindStringOrNull(9, model.getCourseUrl());
    statement.bindLong(10, model.getLastStudyTime());
    statement.bindStringOrNull(11, model.getProductName());
    statement.bindLong(12, model.getSubjectId());
    statement.bindLong(13, model.getTeachPlanId());
    statement.bindStringOrNull(14, model.getOrdId());
    statement.bindStringOrNull(15, model.getProjectTypeId());
    statement.bindStringOrNull(16, model.getProjectTypeName());
    statement.bindStringOrNull(17, model.getBeginStudyDate());
    statement.bindStringOrNull(18, model.getEndStudyDate());
    statement.bindLong(19, model.getIsUploaded());
    // Slot 20 is the "WHERE `id`=?" placeholder that picks the row to update.
    statement.bindNumberOrNull(20, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, NewStudyRecordDBBean model) {
    // The delete query has a single placeholder, the id.
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, NewStudyRecordDBBean model) {
    // The two-argument form passes null as the fallback, so a missing or NULL id column leaves the
    // model with a null id. The other columns use the one-argument form and take the library's
    // default for their type.
    model.setId(cursor.getIntOrDefault("id", null));
    model.setProductId(cursor.getLongOrDefault("productId"));
    // Columns are read by name, not by index, so this order does not need to match the schema
    // order.
    model.setSectionType(cursor.getIntOrDefault("sectionType"));
    model.setSectionId(cursor.getLongOrDefault("sectionId"));
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setChannelId(cursor.getStringOrDefault("channelId"));
    model.setSectionTitle(cursor.getStringOrDefault("sectionTitle"));
    model.setStudyTime(cursor.getIntOrDefault("studyTime"));
    model.setCourseUrl(cursor.getStringOrDefault("courseUrl"));
    model.setLastStudyTime(cursor.getIntOrDefault("lastStudyTime"));
    model.setProductName(cursor.getStringOrDefault("productName"));
    model.setSubjectId(cursor.getLongOrDefault("subjectId"));
    model.setTeachPlanId(cursor.getLongOrDefault("teachPlanId"));
    model.setOrdId(cursor.getStringOrDefault("ordId"));
    model.setProjectTypeId(cursor.getStringOrDefault("projectTypeId"));
    model.setProjectTypeName(cursor.getStringOrDefault("projectTypeName"));
    model.setBeginStudyDate(cursor.getStringOrDefault("beginStudyDate"));
    model.setEndStudyDate(cursor.getStringOrDefault("endStudyDate"));
    model.setIsUploaded(cursor.getIntOrDefault("isUploaded"));
  }

  @Override
  public final boolean exists(NewStudyRecordDBBean model, DatabaseWrapper wrapper) {
    // A positive id and a null id both go on to the count query; a zero or negative id returns
    // false without touching the database. For example, id 5 runs "count where id = 5", and the
    // result is true only if that row is present.
    return ((model.getId() != null && model.getId() > 0)
    || model.getId() == null)
    && SQLite.selectCountOf()
    .from(NewStudyRecordDBBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(NewStudyRecordDBBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only id makes up the primary condition; the update, delete and exists paths all rely on this
    // single-column match.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS means running this again against an existing database leaves the table and its
    // rows as they are.
    return "CREATE TABLE IF NOT EXISTS `NewStudyRecordDBBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `productId` INTEGER, `sectionType` INTEGER, `sectionId` INTEGER, `userId` TEXT, `channelId` TEXT, `sectionTitle` TEXT, `studyTime` INTEGER, `courseUrl` TEXT, `lastStudyTime` INTEGER, `productName` TEXT, `subjectId` INTEGER, `teachPlanId` INTEGER, `ordId` TEXT, `projectTypeId` TEXT, `projectTypeName` TEXT, `beginStudyDate` TEXT, `endStudyDate` TEXT, `isUploaded` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Eighteen placeholders with no id, filled by bindToInsertStatement at offset 0.
    return "INSERT INTO `NewStudyRecordDBBean`(`productId`,`sectionType`,`sectionId`,`userId`,`channelId`,`sectionTitle`,`studyTime`,`courseUrl`,`lastStudyTime`,`productName`,`subjectId`,`teachPlanId`,`ordId`,`projectTypeId`,`projectTypeName`,`beginStudyDate`,`endStudyDate`,`isUploaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Nineteen placeholders with id first, filled by bindToStatement.
    return "INSERT INTO `NewStudyRecordDBBean`(`id`,`productId`,`sectionType`,`sectionId`,`userId`,`channelId`,`sectionTitle`,`studyTime`,`courseUrl`,`lastStudyTime`,`productName`,`subjectId`,`teachPlanId`,`ordId`,`projectTypeId`,`projectTypeName`,`beginStudyDate`,`endStudyDate`,`isUploaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Twenty placeholders: 19 SET values plus the trailing WHERE id, matching
    // bindToUpdateStatement slot for slot.
    return "UPDATE `NewStudyRecordDBBean` SET `id`=?,`productId`=?,`sectionType`=?,`sectionId`=?,`userId`=?,`channelId`=?,`sectionTitle`=?,`studyTime`=?,`courseUrl`=?,`lastStudyTime`=?,`productName`=?,`subjectId`=?,`teachPlanId`=?,`ordId`=?,`projectTypeId`=?,`projectTypeName`=?,`beginStudyDate`=?,`endStudyDate`=?,`isUploaded`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // One placeholder, bound by bindToDeleteStatement.
    return "DELETE FROM `NewStudyRecordDBBean` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned already quoted, in the same form used inside the SQL strings above.
    return "`NewStudyRecordDBBean`";
  }
}
