/*
 * Renders one course section as a coloured block inside the timetable grid. A section bean passed
 * to the constructor supplies the two-line title, the overlap badge and a colour slot. The XML
 * constructors only inflate the layout and leave the bean null, so those cells show the bare
 * layout. The cell's size and position are set by its parent, which reads the bean back through
 * getSectionListBean.
 */
package com.galvarel.online.widget.classtable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvarel.controller.bean.MyCourseSheetBean;
import com.galvarel.online.R;

public class ClassTableCell extends LinearLayout {
    public ClassTableCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClassTableCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private View linView;
    private View linTextBg;
    private View linOverLap;
    private TextView textView;

    public ClassTableCell(Context context, MyCourseSheetBean.SectionBean.SectionListBean sectionListBean) {
        super(context);
        this.sectionListBean = sectionListBean;
        init();
    }

    /**
     * These are built as field initialisers, which run after the superclass constructor, so
     * getResources is already usable. Entries pair by position with textBackgroundColor, giving
     * each slot a stroke-and-text colour and a matching light fill.
     */
    int []linAndTextColor = new int[]{
            getResources().getColor(R.color.color_7C66D5),
            getResources().getColor(R.color.color_15A5A2),
            getResources().getColor(R.color.color_F39D53),
            getResources().getColor(R.color.color_AC75FF),
            getResources().getColor(R.color.color_FC6CB4),
            getResources().getColor(R.color.color_598CFF),
            getResources().getColor(R.color.color_DFB32B),
            getResources().getColor(R.color.color_7AC82B)};
    int []textBackgroundColor = new int[]{
            getResources().getColor(R.color.color_EFFDFF),
            getResources().getColor(R.color.color_D9F9F5),
            getResources().getColor(R.color.color_FAF2EB),
            getResources().getColor(R.color.color_F5EEFF),
            getResources().getColor(R.color.color_FFF1F8),
            getResources().getColor(R.color.color_F0F4FD),
            getResources().getColor(R.color.color_FFF9E7),
            getResources().getColor(R.color.color_F3FFE9)};
    /**
     * The child views are looked up first so they exist even without a bean, and they are filled
     * only when a bean was given. The constructor taking the bean assigns it before calling this
     * method.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_classtable_cell, this, true);
        linView = findViewById(R.id.linView);
        linTextBg = findViewById(R.id.linTextBg);
        textView = findViewById(R.id.textView);
        linOverLap = findViewById(R.id.linOverLap);
        if (sectionListBean == null) {
            return;
        }
        textView.setText(sectionListBean.getCharterTitle()+"\n"+sectionListBean.getSectionTitle());
        // The overlap badge shows whenever the section has at least one overlapping section, and
        // the click handler in ClassTableView lists those same sections.
        if (sectionListBean.getOvershootSectionList().size()>0){
            linOverLap.setVisibility(VISIBLE);
        }else {
            linOverLap.setVisibility(GONE);
        }
        // The index is reduced to a colour slot. For example, index 9 gives slot 1.
        int index = sectionListBean.getIndex()%linAndTextColor.length;
        linView.setBackgroundColor(linAndTextColor[index]);
        textView.setTextColor(linAndTextColor[index]);
        linTextBg.setBackgroundColor(textBackgroundColor[index]);
    }
    private MyCourseSheetBean.SectionBean.SectionListBean sectionListBean;

    public MyCourseSheetBean.SectionBean.SectionListBean getSectionListBean() {
        return sectionListBean;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
