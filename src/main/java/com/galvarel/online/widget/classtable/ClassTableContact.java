/*
 * Shared pixel sizes for the timetable: a 20 dp margin above and below the hour lines, and 60
 * times the pixel count of one dp for each hour.
 */
package com.galvarel.online.widget.classtable;

import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.online.base.ExopyApplication;

public class ClassTableContact {
    public static int paddingH = ScreenUtils.dp2px(ExopyApplication.getExopyApplicationInstance(), 20f);
    public static int hourCellSpaceing = ScreenUtils.dp2px(ExopyApplication.getExopyApplicationInstance(), 1f)*60;
}
