/*
 * Starts the app as the launcher would and checks the plugin list it shows first. The launch
 * intent comes from the package manager, and its component class is loaded by name and driven
 * through create, start, resume and visible. Each row's name and status are then joined with two
 * spaces, one row per line, printed and compared in full.
 */
package com.renveria.client;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the launcher intent from the manifest, its activity created, started and
 * resumed, and what the screen shows printed, a row a line.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void startsOnThePluginList() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.renveria.client");
        // Loading the class by name keeps the test on whichever activity the manifest declares for
        // launch.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).create().start().resume().visible().get();

        ViewGroup list = activity.findViewById(R.id.plugin_list);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            shown.append(((TextView) row.findViewById(R.id.plugin_item_name)).getText()).append("  ")
                    .append(((TextView) row.findViewById(R.id.plugin_item_status)).getText()).append('\n');
        }
        System.out.print(shown);
        // The font row has an empty status, so its line ends in the two separating spaces.
        assertEquals("视频插件  未安装\nPDF插件  未安装\nOffice阅读器  未安装\n语音朗读  未安装\n字体  \n", shown.toString());
    }
}
