/*
 * Wires the activity's bound fields to views found by id inside a source view and routes taps on
 * three views to initEvent. Creating it fills every field at once; unbind undoes the wiring and
 * may run only once, since a second call throws.
 */
package com.galvarel.online.ui.me.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;
import com.galvarel.online.widget.ShapedImageView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the fields; set to null on unbind, which is how a repeat unbind is
     * detected.
     */
    private OrderDetailActivity target;

    /**
     * The three clickable views are kept so unbind can detach their listeners.
     */
    private View linHistoryPayRecordView;
    private View textContinuePayView;
    private View textContinueSectionPayView;

    /**
     * Uses the window's decor view as the source, so ids are searched across the whole activity
     * hierarchy.
     */
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the quoted field description, when the id is
        // absent or the view is not of the given class, so a layout change that drops or retypes
        // one of these views fails here.
        target.textOrderState = Utils.findRequiredViewAsType(source, R.id.textOrderState, "field 'textOrderState'", TextView.class);
        target.textValidTime = Utils.findRequiredViewAsType(source, R.id.textValidTime, "field 'textValidTime'", TextView.class);
        target.linValidTime = Utils.findRequiredViewAsType(source, R.id.linValidTime, "field 'linValidTime'", LinearLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ShapedImageView.class);
        target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
        target.textPayMethod = Utils.findRequiredViewAsType(source, R.id.textPayMethod, "field 'textPayMethod'", TextView.class);
        target.textPrice = Utils.findRequiredViewAsType(source, R.id.textPrice, "field 'textPrice'", TextView.class);
        target.textRecordOrderNo = Utils.findRequiredViewAsType(source, R.id.textRecordOrderNo, "field 'textRecordOrderNo'", TextView.class);
        target.textCreateTime = Utils.findRequiredViewAsType(source, R.id.textCreateTime, "field 'textCreateTime'", TextView.class);
        target.textOrderNo = Utils.findRequiredViewAsType(source, R.id.textOrderNo, "field 'textOrderNo'", TextView.class);
        target.textExam = Utils.findRequiredViewAsType(source, R.id.textExam, "field 'textExam'", TextView.class);
        target.textArea = Utils.findRequiredViewAsType(source, R.id.textArea, "field 'textArea'", TextView.class);
        target.textUserName = Utils.findRequiredViewAsType(source, R.id.textUserName, "field 'textUserName'", TextView.class);
        target.textIdCardNo = Utils.findRequiredViewAsType(source, R.id.textIdCardNo, "field 'textIdCardNo'", TextView.class);
        target.textClassName = Utils.findRequiredViewAsType(source, R.id.textClassName, "field 'textClassName'", TextView.class);
        target.textTotalPrice = Utils.findRequiredViewAsType(source, R.id.textTotalPrice, "field 'textTotalPrice'", TextView.class);
        target.textPayedMoney = Utils.findRequiredViewAsType(source, R.id.textPayedMoney, "field 'textPayedMoney'", TextView.class);
        target.textNoPayMoney = Utils.findRequiredViewAsType(source, R.id.textNoPayMoney, "field 'textNoPayMoney'", TextView.class);
        target.imageDrop = Utils.findRequiredViewAsType(source, R.id.imageDrop, "field 'imageDrop'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.textContinuePayPrice = Utils.findRequiredViewAsType(source, R.id.textContinuePayPrice, "field 'textContinuePayPrice'", TextView.class);
        target.textContinueSubsectionPayPrice = Utils.findRequiredViewAsType(source, R.id.textContinueSubsectionPayPrice, "field 'textContinueSubsectionPayPrice'", TextView.class);

        // All three listeners forward to the same initEvent, which tells them apart by view id;
        // DebouncingOnClickListener drops a repeat tap that arrives before the previous one has
        // been handled on the main thread.
        view = Utils.findRequiredView(source, R.id.linHistoryPayRecord, "method 'initEvent'");
        linHistoryPayRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textContinuePay, "method 'initEvent'");
        textContinuePayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textContinueSectionPay, "method 'initEvent'");
        textContinueSectionPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initEvent(p0);
            }
        });
    }

    /**
     * Clears every field so the activity's views are no longer referenced, then removes the click
     * listeners so later taps cannot reach the released target.
     */
    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textOrderState = null;
        target.textValidTime = null;
        target.linValidTime = null;
        target.imageView = null;
        target.textName = null;
        target.textPayMethod = null;
        target.textPrice = null;
        target.textRecordOrderNo = null;
        target.textCreateTime = null;
        target.textOrderNo = null;
        target.textExam = null;
        target.textArea = null;
        target.textUserName = null;
        target.textIdCardNo = null;
        target.textClassName = null;
        target.textTotalPrice = null;
        target.textPayedMoney = null;
        target.textNoPayMoney = null;
        target.imageDrop = null;
        target.recyclerView = null;
        target.textContinuePayPrice = null;
        target.textContinueSubsectionPayPrice = null;

        linHistoryPayRecordView.setOnClickListener(null);
        linHistoryPayRecordView = null;
        textContinuePayView.setOnClickListener(null);
        textContinuePayView = null;
        textContinueSectionPayView.setOnClickListener(null);
        textContinueSectionPayView = null;
    }
}
