/*
 * Builds the confirmation dialog shown before a plugin's files are deleted or the plugin is
 * uninstalled. The fragment reads a "type" argument to pick the message and inflates the delete
 * layout into a CustomDialog. It then gives the fragment and that dialog to the confirm and cancel
 * listener classes.
 */
package com.obletec.bplusc.plugin;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obletec.bplusc.reader.ui.CustomDialog;
import com.obletec.bplusc.reader.ui.ThemeColors;
import com.renveria.client.R;

/**
 * 删除插件的对话框
 * 
 * 
 */
public class PluginDeleteDialog extends DialogFragment
{
    /**
     * Selects the message from the arguments: 1 selects the setup-file deletion text, 2 the
     * uninstall text, and any other value keeps the layout's own text.
     */
    int dialogType = 0;
    
    public PluginDeleteDialog()
    {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The fragment must be created with an arguments bundle. A bundle without "type" yields 0,
        // which takes the default branch.
        dialogType = getArguments().getInt("type");
        Dialog dialog = new PluginDialog(getActivity(), R.style.Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.25f;
        lp.alpha = 0.95f;
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.mystyle);
        dialog.setCanceledOnTouchOutside(true);
        
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.delete_plugin_dialog, null);
        
        TextView title = (TextView) view.findViewById(R.id.delete_plugin_title);
        // The title colour comes from ThemeColors, so it follows the current theme.
        title.setTextColor(ThemeColors.getColor(R.color.blue));
        
        CustomDialog customDialog = new CustomDialog(getActivity(), 0, 2);
        // Both listeners receive this fragment and the CustomDialog, so a button tap can act on
        // either one.
        customDialog.setCustomView(view)
        .setConfirmButton(R.string.button_confirm, new DeleteConfirmListener(this, customDialog))
        .setCancelButton(R.string.button_cancel, new DeleteCancelListener(this, customDialog));
        
        TextView confirmTextView = (TextView) view.findViewById(R.id.delete_confirm_textview);
        switch (dialogType)
        {
            case 1:
                confirmTextView.setText(R.string.plug_in_manage_delete_setup_file);
                break;
            case 2:
                confirmTextView.setText(R.string.plug_in_manage_uninstall_content);
                break;
            default:
                break;
        }

        // The CustomDialog returned here is the dialog the fragment shows.
        return customDialog;
    }

}
