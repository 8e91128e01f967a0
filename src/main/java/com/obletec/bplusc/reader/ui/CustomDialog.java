/*
 * Builds a dialog from the custom_dialog layout and lets callers put a view into its content frame
 * and wire the confirm and cancel buttons. Every setter returns the dialog itself, so the calls
 * can be chained.
 */
package com.obletec.bplusc.reader.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.renveria.client.R;

/**
 * 通用对话框：内容区加确定、取消按钮，按钮设置后才显示
 */
public class CustomDialog extends Dialog {

    /**
     * Root of the inflated layout; every lookup of the content area and the buttons goes through
     * it.
     */
    private final View frame;

    /**
     * The two ints are taken as the callers give them; this dialog does not read them.
     */
    public CustomDialog(Context context, int type, int buttons) {
        super(context, R.style.Dialog);
        frame = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
        setContentView(frame);
    }

    /**
     * Each call adds another child, so two calls stack both views in the content frame.
     */
    public CustomDialog setCustomView(View view) {
        ((FrameLayout) frame.findViewById(R.id.custom_dialog_content)).addView(view);
        return this;
    }

    public CustomDialog setConfirmButton(int textRes, View.OnClickListener listener) {
        return setButton(R.id.custom_dialog_confirm, textRes, listener);
    }

    public CustomDialog setCancelButton(int textRes, View.OnClickListener listener) {
        return setButton(R.id.custom_dialog_cancel, textRes, listener);
    }

    private CustomDialog setButton(int id, int textRes, View.OnClickListener listener) {
        Button button = (Button) frame.findViewById(id);
        button.setText(textRes);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
        return this;
    }
}
