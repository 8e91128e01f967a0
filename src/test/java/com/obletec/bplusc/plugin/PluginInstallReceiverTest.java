/*
 * Sends the unzip-request broadcast directly, with the zip path, target directory and plugin id
 * extras that the screens use, and records the completion broadcast that comes back. A totalSize
 * is recorded first, so the receiver can compare it with the zip's real length.
 */
package com.obletec.bplusc.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obletec.bplusc.httpservice.download.DownloadUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The unzip install, asked for by the broadcast as the screens send it.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginInstallReceiverTest {

    private final File zip = new File("/sdcard/BookReaderClient/Books/test0203.zip");

    /**
     * The last completion broadcast received; null until one arrives, which install waits for.
     */
    private Intent answer;

    @Before
    public void listen() {
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answer = intent;
            }
        }, new IntentFilter("PLUGIN_UNZIP_COMPLETEDcom.renveria.client"));
    }

    @After
    public void cleanUp() {
        // This class does not extend PluginTestSupport, so it calls the shared cleanup itself.
        PluginTestSupport.deleteAll();
    }

    private void install(long recordedSize) throws InterruptedException {
        DownloadUtils.setDownloadInfo("0203", "totalSize", String.valueOf(recordedSize));
        Intent intent = new Intent("PLUGIN_UNZIP_ACTIONcom.renveria.client");
        intent.putExtra("ZIP_PATH", zip.getPath());
        intent.putExtra("UNZIP_PATH", "/data/data/com.renveria.client/Plugins/");
        intent.putExtra("PLUGIN_ID_TAG", "0203");
        // Limits delivery to this app's own receivers.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        PluginTestSupport.waitUntil(() -> answer != null);
        assertEquals("0203", answer.getStringExtra("PLUGIN_ID_TAG"));
        // Either the zip is gone or its length equals the recorded size: a package of mismatched
        // size may not remain.
        assertFalse(zip.exists() && recordedSize != zip.length());
    }

    @Test
    public void packageOfRecordedSizeUnzipsAndSucceeds() throws Exception {
        PluginTestSupport.zip(zip, new byte[] { 1, 2, 3 }, "pdf/libfpdfembedsdk.so");
        // The recorded size equals the zip length, so the unzip counts as a success.
        install(zip.length());
        assertTrue(PluginHelper.isPdfPluginInstalled());
        assertEquals("true", answer.getStringExtra("PLUGIN_IS_SUCCESS"));
    }

    @Test
    public void packageOfOtherSizeIsDeletedAndFails() throws Exception {
        PluginTestSupport.zip(zip, new byte[] { 1, 2, 3 }, "pdf/libfpdfembedsdk.so");
        // One byte more than the real length: the receiver reports failure and installs nothing.
        install(zip.length() + 1);
        assertFalse(PluginHelper.isPdfPluginInstalled());
        assertEquals("false", answer.getStringExtra("PLUGIN_IS_SUCCESS"));
    }

    @Test
    public void packageWithoutThePluginFileFails() throws Exception {
        PluginTestSupport.zip(zip, new byte[] { 1, 2, 3 }, "pdf/readme.txt");
        install(zip.length());
        // The entries are still extracted, yet without libfpdfembedsdk.so the result is false.
        assertTrue(new File("/data/data/com.renveria.client/Plugins/pdf/readme.txt").exists());
        assertEquals("false", answer.getStringExtra("PLUGIN_IS_SUCCESS"));
    }
}
