/*
 * Shows a bottom-anchored dialog that tells the user a plugin download has finished, with OK and
 * cancel buttons. The constructor inflates the layout and sets it as content, so setTitleText and
 * the listener setters can be called right after construction and before show(). onCreate then
 * only adjusts the window. The listener setters return the dialog so their calls can be chained.
 * The content view and the window both use the same width, which is the shorter side of the
 * screen.
 */
package com.obletec.bplusc.plugin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renveria.client.R;

/**
 * 插件下载的完成提示框
 * 
 */


public class FinishPluginDialog extends Dialog
{
    private int           titleRes;

    private Context       context;

    private FrameLayout   contentLayout;

    private Button        okButton;

    private Button        cancelButton;

    private TextView      remindText;

    private LayoutInflater inflater;

    public FinishPluginDialog(Context context)
    {
        super(context, R.style.Dialog);

        this.context = context;
        // The inflater must exist before initViews runs, because initViews uses it to build the
        // layout.
        initInflater();
        initViews();
    }

    /** 设置标题文字 */
    public void setTitleText(int resId)
    {
        titleRes = resId;
        // Builds the message by joining the plugin name string directly to the completed text,
        // with no separator between them.
        remindText.setText(context.getString(titleRes) + context.getString(R.string.plug_in_download_completed_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Anchors the window to the bottom edge, dims what lies behind it to 25% and makes the
        // dialog itself slightly translucent.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.25f;
        lp.alpha = 0.95f;
        lp.width = getDialogWidth();
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setWindowAnimations(R.style.mystyle);
        // A tap outside or the back key closes the dialog without calling either button listener.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initInflater()
    {
        inflater = LayoutInflater.from(context);
    }

    private void initViews()
    {
        contentLayout = (FrameLayout) inflater.inflate(R.layout.cm_finish_plugin_reader_dialog, null);
        okButton = (Button) contentLayout.findViewById(R.id.button_ok);
        okButton.setText(getContext().getString(R.string.plug_in_download_completed_button));
        cancelButton = (Button) contentLayout.findViewById(R.id.button_cancel);
        cancelButton.setText(getContext().getString(R.string.crop_button_cancel));
        ((TextView) contentLayout.findViewById(R.id.title)).setText(context
                .getString(R.string.plug_in_download_completed_title));
        // The title shows only the completed text; the plugin name appears in this text view once
        // setTitleText is called.
        remindText = (TextView) contentLayout.findViewById(R.id.reader_exit_remind);

        setContentView(contentLayout, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** 设置确定按钮的点击侦听 */
    public FinishPluginDialog setOkListener(View.OnClickListener okListener)
    {
        okButton.setOnClickListener(okListener);
        return this;
    }

    /** 设置取消按钮的点击侦听 */
    public FinishPluginDialog setCancelListener(View.OnClickListener cancelListener)
    {
        cancelButton.setOnClickListener(cancelListener);
        return this;
    }

    private int getDialogWidth()
    {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        // Uses the smaller screen dimension so the width is the same in portrait and landscape.
        // For example, a 1080×1920 screen gives 1080 in both orientations.
        return dm.widthPixels >= dm.heightPixels ? dm.heightPixels : dm.widthPixels;
    }
}
