/*
 * Drives the TTS voice list Activity, opened with or without the fromReader extra, by clicking
 * rows in its static pluginItems map and waiting on each row's state. One voice package is served;
 * the other is placed as an already downloaded file.
 */
package com.obletec.bplusc.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.obletec.bplusc.httpservice.download.DownloadUtils;
import com.obletec.bplusc.httpservice.download.PluginDownloadTask;
import com.obletec.bplusc.plugin.model.PluginInfoData;
import com.obletec.bplusc.settings.AppSettings;
import com.renveria.client.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The TTS-voice list: a voice installed from the reader offers to go back to reading with it.
 */
@RunWith(RobolectricTestRunner.class)
public class TTSManagementTest extends PluginTestSupport {

    @BeforeClass
    public static void servePackages() throws Exception {
        zip(new File(servedDir, "0402.zip"), new byte[] { 5 }, "Female/Resource_xiaoyan.irf");
    }

    private static TTSManagement open(boolean fromReader) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTSManagement.class).putExtra("fromReader", fromReader);
        return Robolectric.buildActivity(TTSManagement.class, intent).setup().get();
    }

    private static void clickUntil(String pluginId, PluginState state) throws InterruptedException {
        TTSManagement.pluginItems.get(pluginId).performClick();
        // Waits on the PluginInfoData kept as the row's tag.
        waitUntil(() -> ((PluginInfoData) TTSManagement.pluginItems.get(pluginId).getTag()).state == state);
    }

    @Test
    public void voiceInstalledFromTheReaderGoesBackToReadingWithIt() throws Exception {
        TTSManagement screen = open(true);
        clickUntil("0402", PluginState.CAN_INSTALL);
        // Because the list was opened from the reader, the install click ends with a dialog naming
        // the installed voice.
        clickUntil("0402", PluginState.USING);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String remind = ((TextView) dialog.findViewById(R.id.reader_exit_remind)).getText().toString();
        assertTrue(remind, remind.startsWith(screen.getString(R.string.plug_in_name_0402_female)));

        // OK stores tts type 1, which AppSettings documents as female, and finishes the list.
        dialog.findViewById(R.id.button_ok).performClick();
        assertEquals(1, AppSettings.getCurrentTtsType());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void voiceInstalledOutsideTheReaderShowsNoDialog() throws Exception {
        // Puts the package where PluginDownloadTask would save the download from the configured
        // server and records its length as totalSize, so a single click installs it.
        File local = zip(new File(PluginDownloadTask.getLocalPath(AppSettings.getPluginServerUrl() + "0401.zip")),
                new byte[] { 5 }, "Male/Resource_xiaofeng.irf");
        DownloadUtils.setDownloadInfo("0401", "totalSize", String.valueOf(local.length()));
        open(false);
        clickUntil("0401", PluginState.USING);
        // No dialog was shown at any point during this test.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
