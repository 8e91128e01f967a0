/*
 * Opens the plugin detail Activity for one plugin id and clicks its single button, which
 * downloads, installs, uses or removes the plugin depending on the current state. Downloads come
 * from the server subprocess that the base class starts; each test serves its own file and polls
 * pluginData.state while the main looper runs.
 */
package com.obletec.bplusc.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.obletec.bplusc.httpservice.download.DownloadUtils;
import com.obletec.bplusc.httpservice.download.PluginDownloadTask;
import com.renveria.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

/**
 * The plugin list and detail screens, and the downloads they make from the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginInfoTest extends PluginTestSupport {

    private static PluginInfo open(String pluginId) {
        // The detail screen picks its plugin from the "pluginId" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PluginInfo.class).putExtra("pluginId", pluginId);
        return Robolectric.buildActivity(PluginInfo.class, intent).setup().get();
    }

    private static void click(PluginInfo screen) {
        screen.findViewById(R.id.plugin_info_button).performClick();
    }

    private static void waitForState(PluginInfo screen, PluginState state) throws InterruptedException {
        waitUntil(() -> screen.pluginData.state == state);
        // Also checks that the button's text is that state's label.
        assertEquals(state.getLabel(screen), ((TextView) screen.findViewById(R.id.plugin_info_button)).getText());
    }

    private static byte[] serve(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Seeding Random with the size makes the bytes reproducible for a given size.
        new Random(size).nextBytes(bytes);
        Files.write(new File(servedDir, name).toPath(), bytes);
        return bytes;
    }

    @Test
    public void pausedDownloadContinuesToTheWholeFile() throws Exception {
        byte[] served = serve("0203.zip", 100000);
        PluginInfo screen = open("0203");
        File local = new File(PluginDownloadTask.getLocalPath(screen.pluginData.downloadUrl));
        local.getParentFile().mkdirs();
        // A partial local copy of the first 40000 bytes: the download must continue from there and
        // end with all 100000 bytes matching the served file.
        Files.write(local.toPath(), Arrays.copyOf(served, 40000));

        click(screen);
        waitForState(screen, PluginState.CAN_INSTALL);
        assertEquals(local.getPath(), screen.pluginData.localPath);
        assertArrayEquals(served, Files.readAllBytes(local.toPath()));
        // The download records the full size under totalSize.
        assertEquals("100000", DownloadUtils.getDownloadInfo("0203", "totalSize"));
    }

    @Test
    public void packageTheServerLacksPauses() throws Exception {
        // No 0202 file is served, so the request fails.
        PluginInfo screen = open("0202");
        click(screen);
        // A failed download ends in PAUSE and shows the network error toast.
        waitForState(screen, PluginState.PAUSE);
        assertEquals(screen.getString(R.string.network_error_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zipPluginDownloadsInstallsAndIsRemoved() throws Exception {
        zip(new File(servedDir, "0203.zip"), new byte[] { 7 }, "pdf/libfpdfembedsdk.so");
        // The list screen is opened first so its 0203 row can be checked after the install.
        ActivityController<PluginManagement> list = Robolectric.buildActivity(PluginManagement.class).setup();
        PluginInfo screen = open("0203");
        click(screen);
        waitForState(screen, PluginState.CAN_INSTALL);
        // For a zip plugin, the second click unzips it and the plugin goes straight to USING.
        click(screen);
        waitForState(screen, PluginState.USING);
        TextView status = list.get().pluginItem0203.findViewById(R.id.plugin_item_status);
        assertEquals(screen.getString(R.string.plug_in_manage_status_installed), status.getText());

        // In USING, the button asks for removal in a dialog; idling the looper lets that dialog
        // appear.
        click(screen);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.custom_dialog_confirm).performClick();
        // Confirming deletes the unpacked directory and sets the state back to CAN_DOWNLOAD.
        assertFalse(new File("/data/data/com.renveria.client/Plugins/pdf/").exists());
        assertEquals(PluginState.CAN_DOWNLOAD, screen.pluginData.state);
        // Pausing and resuming makes the list refresh its row status.
        list.pause().resume();
        status = list.get().pluginItem0203.findViewById(R.id.plugin_item_status);
        assertEquals(screen.getString(R.string.plug_in_manage_status_not_installed), status.getText());
    }

    @Test
    public void apkPluginGoesThroughTheSystemInstaller() throws Exception {
        serve("0204.apk", 5000);
        PluginInfo screen = open("0204");
        click(screen);
        waitForState(screen, PluginState.CAN_INSTALL);
        // For an apk, the install click starts the system package installer on the downloaded
        // file.
        click(screen);
        Intent installer = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(new File(screen.pluginData.localPath)), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        Uri packageUri = Uri.parse("package:com.ophone.reader.office");
        // The package-added broadcast marks the plugin as in use, and the downloaded apk is
        // deleted.
        screen.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, packageUri));
        waitForState(screen, PluginState.USING);
        assertFalse(new File(screen.pluginData.localPath).exists());
        // Delivered straight to a new PluginPackageReceiver; the next click still leads to the
        // uninstall.
        new PluginPackageReceiver(screen).onReceive(screen, new Intent("PLUGIN_UNZIP_COMPLETEDcom.renveria.client"));
        click(screen);
        Intent uninstaller = shadowOf(screen).getNextStartedActivity();
        // Uninstall goes through ACTION_DELETE for the same package URI that was added.
        assertEquals(Intent.ACTION_DELETE, uninstaller.getAction());
        assertEquals(packageUri, uninstaller.getData());
        screen.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, packageUri));
        waitForState(screen, PluginState.CAN_DOWNLOAD);
    }

    @Test
    public void withoutSdcardDownloadOnlyToasts() {
        // Overrides, for this test only, the mounted state that prepareDevice set.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        PluginInfo screen = open("0203");
        click(screen);
        assertEquals(screen.getString(R.string.plug_in_no_sdcard_alert), ShadowToast.getTextOfLatestToast());
        assertEquals(PluginState.CAN_DOWNLOAD, screen.pluginData.state);
        assertNull(screen.downloadTask);
    }
}
