/*
 * Builds a bottom-anchored list dialog whose rows are numbered from 1 in the order they are added.
 * builder() must run first, because every other method uses the dialog and layout it creates. Each
 * addSheetItem call appends a centered TextView and captures that row's number for its click
 * handler. A click dismisses the dialog and then passes the row number to that row's listener.
 */
package com.mm.framework.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * 底部弹出的选项列表：选项从 1 起编号，点选项先关掉列表，再交给选项的监听
 */
public class ActionSheetDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout sheetLayout;
    /**
     * Read only while a row is being created, so setTextColor affects rows added after it and
     * leaves earlier rows unchanged.
     */
    private int textColor = Color.BLACK;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates a new layout and dialog on every call, so calling it again discards any rows already
     * added.
     */
    public ActionSheetDialog builder() {
        sheetLayout = new LinearLayout(context);
        sheetLayout.setOrientation(LinearLayout.VERTICAL);
        sheetLayout.setBackgroundResource(R.drawable.call_dialog_bg);
        // Places the whole dialog at the bottom of the screen.
        dialog = new Dialog(context, R.style.CustomOnlyButtonDialog);
        dialog.setContentView(sheetLayout);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog setTextColor(int color) {
        textColor = color;
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Counts the rows already present, so the first row gets 1 and the third gets 3. The
        // number is fixed when the row is added.
        final int which = sheetLayout.getChildCount() + 1;
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(textColor);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, 30, 0, 30);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already closed when the listener runs.
                dialog.dismiss();
                listener.onClick(which);
            }
        });
        sheetLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public enum SheetItemColor {
        BLAK
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
