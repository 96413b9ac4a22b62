/*
 * Maps rows of the NewSectionDBBean table to NewSectionDBBean objects and back, for the ORM's
 * ModelAdapter base class. The static Property fields name each column, and getProperty resolves a
 * column name to one of them. Writes go through SQL text and bind methods that must agree on
 * column order and placeholder positions: an insert without id, an insert with id, an update keyed
 * by id, and a delete keyed by id. loadFromCursor fills a model from a query row. The id column is
 * the auto-increment primary key, and getPrimaryConditionClause, exists and the saver all key on
 * it.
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
 * One adapter instance serves every NewSectionDBBean. It holds no per-row state, so each bind or
 * load call works only on the model it is passed.
 */
public final class NewSectionDBBean_Table extends ModelAdapter<NewSectionDBBean> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<>(NewSectionDBBean.class, "id");

  public static final Property<Long> sectionId = new Property<>(NewSectionDBBean.class, "sectionId");

  public static final Property<Long> charterId = new Property<>(NewSectionDBBean.class, "charterId");

  public static final Property<Long> modelId = new Property<>(NewSectionDBBean.class, "modelId");

  public static final Property<String> userId = new Property<>(NewSectionDBBean.class, "userId");

  public static final Property<Long> tenantId = new Property<>(NewSectionDBBean.class, "tenantId");

  public static final Property<String> mainTitle = new Property<>(NewSectionDBBean.class, "mainTitle");

  public static final Property<Integer> state = new Property<>(NewSectionDBBean.class, "state");

  public static final Property<String> url = new Property<>(NewSectionDBBean.class, "url");

  public static final Property<String> videoId = new Property<>(NewSectionDBBean.class, "videoId");

  public static final Property<String> urlUpdateTime = new Property<>(NewSectionDBBean.class, "urlUpdateTime");

  public static final Property<String> path = new Property<>(NewSectionDBBean.class, "path");

  public static final Property<Integer> type = new Property<>(NewSectionDBBean.class, "type");

  public static final Property<Integer> platformId = new Property<>(NewSectionDBBean.class, "platformId");

  public static final Property<Long> length = new Property<>(NewSectionDBBean.class, "length");

  public static final Property<Long> finished = new Property<>(NewSectionDBBean.class, "finished");

  public static final Property<Integer> duration = new Property<>(NewSectionDBBean.class, "duration");

  public static final Property<String> bjyRoomId = new Property<>(NewSectionDBBean.class, "bjyRoomId");

  public static final Property<String> bjySessionId = new Property<>(NewSectionDBBean.class, "bjySessionId");

  public static final Property<String> bjyToken = new Property<>(NewSectionDBBean.class, "bjyToken");

  /**
   * The order here follows the column order of getCreationQuery and getCompiledStatementQuery,
   * with id first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,sectionId,charterId,modelId,userId,tenantId,mainTitle,state,url,videoId,urlUpdateTime,path,type,platformId,length,finished,duration,bjyRoomId,bjySessionId,bjyToken};

  public NewSectionDBBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<NewSectionDBBean> getModelClass() {
    return NewSectionDBBean.class;
  }

  @Override
  public final NewSectionDBBean newInstance() {
    return new NewSectionDBBean();
  }

  @Override
  public final Property getProperty(String columnName) {
    // The name is normalised to backtick-quoted form before the switch, so both "state" and
    // "`state`" reach the "`state`" case. Any name not in this table falls through to the
    // exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`state`": {
        return state;
      }
      case "`urlUpdateTime`": {
        return urlUpdateTime;
      }
      case "`path`": {
        return path;
      }
      case "`type`": {
        return type;
      }
      case "`finished`": {
        return finished;
      }
      case "`videoId`": {
        return videoId;
      }
      case "`userId`": {
        return userId;
      }
      case "`sectionId`": {
        return sectionId;
      }
      case "`mainTitle`": {
        return mainTitle;
      }
      case "`bjyToken`": {
        return bjyToken;
      }
      case "`length`": {
        return length;
      }
      case "`id`": {
        return id;
      }
      case "`url`": {
        return url;
      }
      case "`tenantId`": {
        return tenantId;
      }
      case "`platformId`": {
        return platformId;
      }
      case "`duration`": {
        return duration;
      }
      case "`charterId`": {
        return charterId;
      }
      case "`bjySessionId`": {
        return bjySessionId;
      }
      case "`modelId`": {
        return modelId;
      }
      case "`bjyRoomId`": {
        return bjyRoomId;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(NewSectionDBBean model, Number id) {
    // Stores the row id that the database assigned after an insert. A Number wider than int is
    // narrowed by intValue().
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(NewSectionDBBean model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<NewSectionDBBean> createSingleModelSaver() {
    // The auto-increment saver relies on updateAutoIncrement, getAutoIncrementingId and
    // getAutoIncrementingColumnName to write the new id back into the model.
    return new AutoIncrementModelSaver<NewSectionDBBean>();
  }

  @Override
  public final String getTableName() {
    return "`NewSectionDBBean`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, NewSectionDBBean model) {
    values.put("`sectionId`",model.getSectionId());
    values.put("`charterId`",model.getCharterId());
    values.put("`modelId`",model.getModelId());
    values.put("`userId`",model.getUserId());
    values.put("`tenantId`",model.getTenantId());
    values.put("`mainTitle`",model.getMainTitle());
    values.put("`state`",model.getState());
    values.put("`url`",model.getUrl());
    values.put("`videoId`",model.getVideoId());
    values.put("`urlUpdateTime`",model.getUrlUpdateTime());
    values.put("`path`",model.getPath());
    values.put("`type`",model.getType());
    values.put("`platformId`",model.getPlatformId());
    values.put("`length`",model.getLength());
    values.put("`finished`",model.getFinished());
    values.put("`duration`",model.getDuration());
    values.put("`bjyRoomId`",model.getBjyRoomId());
    values.put("`bjySessionId`",model.getBjySessionId());
    values.put("`bjyToken`",model.getBjyToken());
  }

  @Override
  public final void bindToContentValues(ContentValues values, NewSectionDBBean model) {
    // The id goes in first, then the same 19 columns as an insert, giving all 20 columns.
    values.put("`id`",model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, NewSectionDBBean model,
      int start) {
    statement.bindLong(1 + start, model.getSectionId());
    statement.bindLong(2 + start, model.getCharterId());
    statement.bindLong(3 + start, model.getModelId());
    statement.bindStringOrNull(4 + start, model.getUserId());
    statement.bindLong(5 + start, model.getTenantId());
    statement.bindStringOrNull(6 + start, model.getMainTitle());
    statement.bindLong(7 + start, model.getState());
    statement.bindStringOrNull(8 + start, model.getUrl());
    statement.bindStringOrNull(9 + start, model.getVideoId());
    statement.bindStringOrNull(10 + start, model.getUrlUpdateTime());
    statement.bindStringOrNull(11 + start, model.getPath());
    statement.bindLong(12 + start, model.getType());
    statement.bindLong(13 + start, model.getPlatformId());
    statement.bindLong(14 + start, model.getLength());
    statement.bindLong(15 + start, model.getFinished());
    statement.bindLong(16 + start, model.getDuration());
    statement.bindStringOrNull(17 + start, model.getBjyRoomId());
    statement.bindStringOrNull(18 + start, model.getBjySessionId());
    statement.bindStringOrNull(19 + start, model.getBjyToken());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, NewSectionDBBean model) {
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, NewSectionDBBean model) {
    statement.bindNumberOrNull(1, model.getId());
    statement.bindLong(2, model.getSectionId());
    statement.bindLong(3, model.getCharterId());
    statement.bindLong(4, model.getModelId());
    statement.bindStringOrNull(5, model.getUserId());
    statement.bindLong(6, model.getTenantId());
    statement.bindStringOrNull(7, model.getMainTitle());
    statement.bindLong(8, model.getState());
    statement.bindStringOrNull(9, model.getUrl());
    statement.bindStringOrNull(10, model.getVideoId());
    statement.bindStringOrNull(11, model.getUrlUpdateTime());
    statement.bindStringOrNull(12, model.getPath());
    statement.bindLong(13, model.getType());
    statement.bindLong(14, model.getPlatformId());
    statement.bindLong(15, model.getLength());
    statement.bindLong(16, model.getFinished());
    statement.bindLong(17, model.getDuration());
    statement.bindStringOrNull(18, model.getBjyRoomId());
    statement.bindStringOrNull(19, model.getBjySessionId());
    statement.bindStringOrNull(20, model.getBjyToken());
    statement.bindNumberOrNull(21, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, NewSectionDBBean model) {
    // The only placeholder in getDeleteStatementQuery is the WHERE id.
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, NewSectionDBBean model) {
    // The explicit null default keeps id null when the column is missing or NULL. The other
    // getters fall back to their own type defaults instead.
    model.setId(cursor.getIntOrDefault("id", null));
    model.setSectionId(cursor.getLongOrDefault("sectionId"));
    model.setCharterId(cursor.getLongOrDefault("charterId"));
    model.setModelId(cursor.getLongOrDefault("modelId"));
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setTenantId(cursor.getLongOrDefault("tenantId"));
    model.setMainTitle(cursor.getStringOrDefault("mainTitle"));
    model.setState(cursor.getIntOrDefault("state"));
    model.setUrl(cursor.getStringOrDefault("url"));
    model.setVideoId(cursor.getStringOrDefault("videoId"));
    model.setUrlUpdateTime(cursor.getStringOrDefault("urlUpdateTime"));
    model.setPath(cursor.getStringOrDefault("path"));
    model.setType(cursor.getIntOrDefault("type"));
    model.setPlatformId(cursor.getIntOrDefault("platformId"));
    model.setLength(cursor.getLongOrDefault("length"));
    model.setFinished(cursor.getLongOrDefault("finished"));
    model.setDuration(cursor.getIntOrDefault("duration"));
    model.setBjyRoomId(cursor.getStringOrDefault("bjyRoomId"));
    model.setBjySessionId(cursor.getStringOrDefault("bjySessionId"));
    model.setBjyToken(cursor.getStringOrDefault("bjyToken"));
  }

  @Override
  public final boolean exists(NewSectionDBBean model, DatabaseWrapper wrapper) {
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && SQLite.selectCountOf()
    .from(NewSectionDBBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(NewSectionDBBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes table creation idempotent. Columns added here later will not be added to
    // a table that already exists.
    return "CREATE TABLE IF NOT EXISTS `NewSectionDBBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sectionId` INTEGER, `charterId` INTEGER, `modelId` INTEGER, `userId` TEXT, `tenantId` INTEGER, `mainTitle` TEXT, `state` INTEGER, `url` TEXT, `videoId` TEXT, `urlUpdateTime` TEXT, `path` TEXT, `type` INTEGER, `platformId` INTEGER, `length` INTEGER, `finished` INTEGER, `duration` INTEGER, `bjyRoomId` TEXT, `bjySessionId` TEXT, `bjyToken` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // The id is absent, so the database assigns it. There are 19 placeholders, matching
    // bindToInsertStatement with start 0.
    return "INSERT INTO `NewSectionDBBean`(`sectionId`,`charterId`,`modelId`,`userId`,`tenantId`,`mainTitle`,`state`,`url`,`videoId`,`urlUpdateTime`,`path`,`type`,`platformId`,`length`,`finished`,`duration`,`bjyRoomId`,`bjySessionId`,`bjyToken`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This insert includes the id and has 20 placeholders, matching bindToStatement.
    return "INSERT INTO `NewSectionDBBean`(`id`,`sectionId`,`charterId`,`modelId`,`userId`,`tenantId`,`mainTitle`,`state`,`url`,`videoId`,`urlUpdateTime`,`path`,`type`,`platformId`,`length`,`finished`,`duration`,`bjyRoomId`,`bjySessionId`,`bjyToken`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `NewSectionDBBean` SET `id`=?,`sectionId`=?,`charterId`=?,`modelId`=?,`userId`=?,`tenantId`=?,`mainTitle`=?,`state`=?,`url`=?,`videoId`=?,`urlUpdateTime`=?,`path`=?,`type`=?,`platformId`=?,`length`=?,`finished`=?,`duration`=?,`bjyRoomId`=?,`bjySessionId`=?,`bjyToken`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `NewSectionDBBean` WHERE `id`=?";
  }
}
