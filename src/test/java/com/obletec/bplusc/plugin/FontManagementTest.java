/*
 * Drives the font list Activity by clicking its rows, which FontManagement keeps in a static map
 * keyed by plugin id, and waits for each row's PluginInfoData state to change. Two font zips are
 * served before the class runs; each test opens a fresh list, and the base class clears files
 * afterwards.
 */
package com.obletec.bplusc.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obletec.bplusc.plugin.model.PluginInfoData;
import com.obletec.bplusc.settings.AppSettings;
import com.renveria.client.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * The font list: downloads one at a time from the server stand-in, installs and uses a font.
 */
@RunWith(RobolectricTestRunner.class)
public class FontManagementTest extends PluginTestSupport {

    @BeforeClass
    public static void servePackages() throws Exception {
        // Both packages carry the same real TrueType file, read from the host's font directory.
        byte[] font = Files.readAllBytes(new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").toPath());
        zip(new File(servedDir, "0301.zip"), font, "song0301/HYShuSongErK.ttf");
        zip(new File(servedDir, "0302.zip"), font, "kai0302/HYKaiTiK.ttf");
    }

    @Before
    public void open() {
        Robolectric.buildActivity(FontManagement.class).setup();
    }

    private static RelativeLayout row(String pluginId) {
        return FontManagement.pluginItems.get(pluginId);
    }

    private static PluginState state(String pluginId) {
        // Besides returning the state, checks that the row's status text shows that state's label.
        PluginState state = ((PluginInfoData) row(pluginId).getTag()).state;
        assertEquals(state.getLabel(row(pluginId).getContext()),
                ((TextView) row(pluginId).findViewById(R.id.plugin_item_status)).getText());
        return state;
    }

    private static void waitForState(String pluginId, PluginState state) throws InterruptedException {
        waitUntil(() -> state(pluginId) == state);
    }

    private static long unzipRequests() {
        // Counts the unzip-request broadcasts the application has sent so far in this test.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> "PLUGIN_UNZIP_ACTIONcom.renveria.client".equals(intent.getAction())).count();
    }

    @Test
    public void downloadedFontInstallsAndIsUsed() throws Exception {
        // Before any font is chosen, the built-in "normal" row is in use.
        assertEquals(PluginState.USING, state("normal"));
        // The first click downloads, the next one installs, and the third selects the font.
        row("0301").performClick();
        waitForState("0301", PluginState.CAN_INSTALL);
        row("0301").performClick();
        waitForState("0301", PluginState.CAN_USE);
        assertTrue(PluginHelper.hasSongFontInstalled());

        row("0301").performClick();
        assertEquals(PluginState.USING, state("0301"));
        assertEquals(PluginState.CAN_USE, state("normal"));
        assertEquals("汉仪书宋二K Regular", AppSettings.getCurrentFontName());
        row("normal").performClick();
        assertEquals(PluginState.CAN_USE, state("0301"));
        // Going back to normal stores "" as the font name.
        assertEquals("", AppSettings.getCurrentFontName());
    }

    @Test
    public void secondDownloadWaitsAndSecondInstallClickWithinTenSecondsSendsNothing() throws Exception {
        // Only one download runs at a time, so 0302 queues behind 0301.
        row("0301").performClick();
        row("0302").performClick();
        assertEquals(PluginState.DOWNLOADING, state("0301"));
        assertEquals(PluginState.WAITING, state("0302"));
        waitForState("0301", PluginState.CAN_INSTALL);
        waitForState("0302", PluginState.CAN_INSTALL);

        row("0301").performClick();
        row("0302").performClick();
        // Two install clicks in quick succession send only one unzip request, and 0302 stays
        // installable.
        assertEquals(1, unzipRequests());
        waitForState("0301", PluginState.CAN_USE);
        assertEquals(PluginState.CAN_INSTALL, state("0302"));
    }

    @Test
    public void pausedDownloadResumesAndCompletes() throws Exception {
        row("0302").performClick();
        // A second click on a running download pauses it, and a third click resumes it.
        row("0302").performClick();
        assertEquals(PluginState.PAUSE, state("0302"));
        row("0302").performClick();
        waitForState("0302", PluginState.CAN_INSTALL);
        // After the resumed download, the downloaded file's path is also the path recorded for
        // unzipping.
        assertEquals(((PluginInfoData) row("0302").getTag()).localPath, ((PluginInfoData) row("0302").getTag()).zipPath);
    }
}
