/*
 * Click handler for a CustomDialog button: it closes that dialog, then has miuiUtils open the
 * details screen for the app's own package, taken from the given context.
 */
package com.obletec.bplusc.util;

import android.content.Context;
import android.view.View;

import com.obletec.bplusc.reader.ui.CustomDialog;

/**
 * MIUI提示框确定按钮：关闭提示并打开应用详情
 */
class MiuiDialogClickListener implements View.OnClickListener {

    final MiuiUtils miuiUtils;
    final Context context;
    final CustomDialog dialog;

    MiuiDialogClickListener(MiuiUtils miuiUtils, Context context, CustomDialog dialog) {
        this.miuiUtils = miuiUtils;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        miuiUtils.openAppDetails(context, context.getPackageName());
    }
}
