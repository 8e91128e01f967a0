/*
 * Lazily created singleton that reads system properties by running the getprop command and uses
 * two of them to decide whether the device matches a given system build. It also opens the
 * platform's app-details settings screen for a package across API levels. It shows a hint dialog
 * that cannot be cancelled, whose OK button's listener receives this helper, the context and the
 * dialog.
 */
package com.obletec.bplusc.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletec.bplusc.reader.ui.CustomDialog;
import com.obletec.bplusc.reader.ui.ThemeColors;
import com.renveria.client.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MiuiUtils {

    private static MiuiUtils instance = null;
    private Context context = null;

    private MiuiUtils() {
    }

    public static MiuiUtils getInstance() {
        if (instance == null) {
            instance = new MiuiUtils();
        }
        return instance;
    }

    /**
     * True only when the version-name property is non-empty and either the SDK property is numeric
     * and at least 19 (KITKAT), or the SDK property is empty and the version name is "V6" ignoring
     * case. Example: name "V5" with sdk "19" gives true; name "V5" with an empty sdk gives false.
     */
    public boolean isMiui() {
        boolean ret = false;
        String miuiVer = getMiuiVersionName();
        String sdkLevel = getSdkVersion();
        if (!StringUtils.isEmpty(miuiVer)) {
            if (!StringUtils.isEmpty(sdkLevel)) {
                if (Integer.parseInt(sdkLevel) >= Build.VERSION_CODES.KITKAT) {
                    ret = true;
                }
            } else {
                if (miuiVer.equalsIgnoreCase("V6")) {
                    ret = true;
                }
            }
        }

        return ret;
    }

    public String getMiuiVersionName() {
        return getSystemProperty("ro.miui.ui.version.name");
    }

    public String getSdkVersion() {
        return getSystemProperty("ro.build.version.sdk");
    }

    /**
     * Returns the first line of getprop's output for the property, or null if starting or reading
     * the process throws IOException. readLine also yields null when the command prints nothing.
     */
    public String getSystemProperty(String propName) {
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = input.readLine();
            input.close();
            return line;
        } catch (IOException e) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * From API 9 on, the standard details action with a "package:" URI is used. Older releases
     * instead launch the settings InstalledAppDetails activity directly, passing the package name
     * under the extra key "pkg" on API 8 and "com.android.settings.ApplicationPkgName" below that.
     */
    public void openAppDetails(Context context, String packageName) {
        final Intent i = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.fromParts("package", packageName, null));
        } else {
            final String appPkgName =
                    (apiLevel == Build.VERSION_CODES.FROYO ? "pkg" : "com.android.settings.ApplicationPkgName");
            i.setAction(Intent.ACTION_VIEW);
            i.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            i.putExtra(appPkgName, packageName);
        }
        context.startActivity(i);
    }

    /**
     * Nothing is shown for a null context. The hint text colour comes from ThemeColors, and
     * line_layout is made visible before the view is placed in the dialog.
     */
    public void showMiuiHintDialog(Context context) {
        if (null != context) {
            View miuiDialogView = LayoutInflater.from(context).inflate(R.layout.miui_dialog_layout, null);
            ((TextView) miuiDialogView.findViewById(R.id.TitleText))
                    .setText(R.string.miui_windowmanager_dialog_title);
            TextView contentHint = (TextView) miuiDialogView.findViewById(R.id.DialogText);
            contentHint.setTextColor(ThemeColors.getColor(R.color.content_text_color));
            contentHint.setText(context.getResources()
                    .getString(R.string.miui_windowmanager_hint_info));
            LinearLayout actionBarSetView =
                    (LinearLayout) miuiDialogView.findViewById(R.id.line_layout);
            actionBarSetView.setVisibility(View.VISIBLE);
            CustomDialog miuiHintDialog = new CustomDialog(context, 0, 2);
            miuiHintDialog.setCustomView(miuiDialogView);
            // With cancel disabled the back key cannot close the dialog, so the OK button
            // registered below is the only control the code wires up.
            miuiHintDialog.setCancelable(false);
            miuiHintDialog.show();
            miuiDialogView.findViewById(R.id.single_btn_ok)
                    .setOnClickListener(new MiuiDialogClickListener(this, context, miuiHintDialog));
        }
    }
}
