package com.raizlabs.android.dbflow.config;

import com.galvarel.online.db.AppDataBase;
import com.galvarel.online.db.model.NewCharterDBBean_Table;
import com.galvarel.online.db.model.NewMaterialDBBean;
import com.galvarel.online.db.model.NewMaterialDBBean_Table;
import com.galvarel.online.db.model.NewModulDBBean;
import com.galvarel.online.db.model.NewModulDBBean_Table;
import com.galvarel.online.db.model.NewProductDBBean;
import com.galvarel.online.db.model.NewProductDBBean_Table;
import com.galvarel.online.db.model.NewSectionDBBean;
import com.galvarel.online.db.model.NewSectionDBBean_Table;
import com.galvarel.online.db.model.NewStudyRecordDBBean;
import com.galvarel.online.db.model.NewStudyRecordDBBean_Table;
import com.galvarel.online.db.model.NewTaskInfo;
import com.galvarel.online.db.model.NewTaskInfo_Table;
import com.galvarel.online.db.model.NewThreadBean_Table;
import com.galvarel.online.db.model.PlayRecordModel_Table;

/**
 * The app's database as FlowManager finds it: AppDataBase's name and version, the model tables
 * and AppDataBase's migrations. The code does not say which version each migration came with, so
 * all are filed under the current one, and each adds only the columns that a table lacks; a new
 * database runs none of them.
 */
public class GeneratedDatabaseHolder extends DatabaseDefinition {

    public GeneratedDatabaseHolder() {
        super(AppDataBase.NAME, AppDataBase.VERSION);
        addModelAdapter(new NewCharterDBBean_Table(this));
        addModelAdapter(new NewMaterialDBBean_Table(this));
        addModelAdapter(new NewModulDBBean_Table(this));
        addModelAdapter(new NewProductDBBean_Table(this));
        addModelAdapter(new NewSectionDBBean_Table(this));
        addModelAdapter(new NewStudyRecordDBBean_Table(this));
        addModelAdapter(new NewTaskInfo_Table(this));
        addModelAdapter(new NewThreadBean_Table(this));
        addModelAdapter(new PlayRecordModel_Table(this));
        addMigration(AppDataBase.VERSION, new AppDataBase.MigrationNewStudyRecordDBBean(NewStudyRecordDBBean.class));
        addMigration(AppDataBase.VERSION, new AppDataBase.MigrationNewModulDBBean(NewModulDBBean.class));
        addMigration(AppDataBase.VERSION, new AppDataBase.MigrationNewProductDBBean(NewProductDBBean.class));
        addMigration(AppDataBase.VERSION, new AppDataBase.MigrationNewMaterialDBBean(NewMaterialDBBean.class));
        addMigration(AppDataBase.VERSION, new AppDataBase.MigrationNewMaterialDBBean2(NewMaterialDBBean.class));
        addMigration(AppDataBase.VERSION, new AppDataBase.MigrationNewTaskInfo(NewTaskInfo.class));
        addMigration(AppDataBase.VERSION, new AppDataBase.MigrationNewSectionDBBean1(NewSectionDBBean.class));
    }
}
