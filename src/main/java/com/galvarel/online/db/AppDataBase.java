/*
 * Declares the database name and version constants and a set of schema migrations, one nested
 * class per table change, each adding columns to an existing model table. Every migration extends
 * DBFlow's AlterTableMigration, receives its model class through the constructor and lists its
 * columns in onPreMigrate, where they are queued and then applied when the migration runs. Two
 * migrations target NewMaterialDBBean, and two different tables receive the same four platformId
 * and bjy columns.
 */
package com.galvarel.online.db;

import com.galvarel.online.db.model.NewMaterialDBBean;
import com.galvarel.online.db.model.NewModulDBBean;
import com.galvarel.online.db.model.NewProductDBBean;
import com.galvarel.online.db.model.NewSectionDBBean;
import com.galvarel.online.db.model.NewStudyRecordDBBean;
import com.galvarel.online.db.model.NewTaskInfo;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class AppDataBase {

    public static final String NAME = "AppDataBase";

    public static final int VERSION = 17;

    /**
     * Migration for the NewStudyRecordDBBean table, adding nine TEXT and INTEGER columns from
     * productName through isUploaded.
     */
    public static class MigrationNewStudyRecordDBBean extends AlterTableMigration<NewStudyRecordDBBean> {

        /**
         * AlterTableMigration uses the given model class to work out which table the queued ALTER
         * TABLE statements target.
         */
        public MigrationNewStudyRecordDBBean(Class<NewStudyRecordDBBean> table) {
            super(table);
        }

        /**
         * Each addColumn queues one ALTER TABLE ADD COLUMN, run in the order written for the columns
         * that the table lacks. Rows already present get NULL in the new column.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "productName");

            addColumn(SQLiteType.INTEGER, "subjectId");

            addColumn(SQLiteType.INTEGER, "teachPlanId");

            addColumn(SQLiteType.TEXT, "ordId");
            addColumn(SQLiteType.TEXT, "projectTypeId");
            addColumn(SQLiteType.TEXT, "projectTypeName");
            addColumn(SQLiteType.TEXT, "beginStudyDate");
            addColumn(SQLiteType.TEXT, "endStudyDate");

            addColumn(SQLiteType.INTEGER, "isUploaded");
        }
    }

    /**
     * Adds userId as TEXT and subjectId as INTEGER to the NewModulDBBean table.
     */
    public static class MigrationNewModulDBBean extends AlterTableMigration<NewModulDBBean> {

        public MigrationNewModulDBBean(Class<NewModulDBBean> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "userId");
            addColumn(SQLiteType.INTEGER, "subjectId");
        }
    }

    /**
     * Adds four TEXT columns to the NewProductDBBean table, three of them with the same names and
     * types as in the study record migration.
     */
    public static class MigrationNewProductDBBean extends AlterTableMigration<NewProductDBBean> {

        public MigrationNewProductDBBean(Class<NewProductDBBean> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "ordId");
            addColumn(SQLiteType.TEXT, "projectTypeId");
            addColumn(SQLiteType.TEXT, "projectTypeName");
            addColumn(SQLiteType.TEXT, "userId");
        }
    }

    public static class MigrationNewMaterialDBBean extends AlterTableMigration<NewMaterialDBBean> {

        public MigrationNewMaterialDBBean(Class<NewMaterialDBBean> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "materialType");
        }
    }

    /**
     * A second migration on the NewMaterialDBBean table, kept apart from
     * MigrationNewMaterialDBBean; SQLite rejects ADD COLUMN for a name the table already has, so
     * each column name may appear in only one migration per table.
     */
    public static class MigrationNewMaterialDBBean2 extends AlterTableMigration<NewMaterialDBBean> {

        public MigrationNewMaterialDBBean2(Class<NewMaterialDBBean> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "subjectId");
            addColumn(SQLiteType.TEXT, "subjectName");
        }
    }

    /**
     * Adds platformId and the three bjy columns to NewTaskInfo; MigrationNewSectionDBBean1 repeats
     * them for NewSectionDBBean because each AlterTableMigration alters only the table its type
     * parameter names.
     */
    public static class MigrationNewTaskInfo extends AlterTableMigration<NewTaskInfo> {

        public MigrationNewTaskInfo(Class<NewTaskInfo> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "platformId");
            addColumn(SQLiteType.TEXT, "bjyRoomId");
            addColumn(SQLiteType.TEXT, "bjySessionId");
            addColumn(SQLiteType.TEXT, "bjyToken");
        }
    }

    public static class MigrationNewSectionDBBean1 extends AlterTableMigration<NewSectionDBBean> {

        public MigrationNewSectionDBBean1(Class<NewSectionDBBean> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "platformId");
            addColumn(SQLiteType.TEXT, "bjyRoomId");
            addColumn(SQLiteType.TEXT, "bjySessionId");
            addColumn(SQLiteType.TEXT, "bjyToken");
        }
    }
}
