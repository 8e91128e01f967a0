/*
 * Starts a plugin server as a separate Java process once per test class, serving files from a
 * temporary directory on a free local port, and stops it afterwards. Before each test the device
 * is set up and the app is pointed at that server; after each test the plugin files are removed.
 * waitUntil and zip are shared helpers.
 */
package com.obletec.bplusc.plugin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.obletec.bplusc.settings.AppSettings;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The plugin server stand-in as a subprocess for the tests that extend this, and what the plugin
 * tests set up on the device.
 */
abstract class PluginTestSupport {

    /**
     * Shared by every test of one subclass; set in startServer.
     */
    static Process server;

    static File servedDir;

    static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        servedDir = Files.createTempDirectory("plugins").toFile();
        // Binding port 0 picks a free port, which is released again so the server can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Runs stubs/PluginServer.java through the current JDK's source launcher, resolved from
        // the working directory, with the served directory and the port as arguments.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/PluginServer.java",
                servedDir.getPath(), String.valueOf(port)).redirectErrorStream(true).start();
        // Blocks until the server prints its first line; with stderr merged, a startup error shows
        // up in the failure message.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        assertTrue("server: " + line, "ready".equals(line));
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
        deleteAll();
    }

    /**
     * The card mounted, the network connected, the app pointed at the stand-in.
     */
    @Before
    public void prepareDevice() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // commit is needed because getPluginServerUrl reads stored preferences, not staged edits.
        AppSettings.setPluginServerUrl("http://127.0.0.1:" + port + "/plugins/");
        AppSettings.commit();
    }

    /**
     * Runs the main looper until the condition holds, 10 s at most.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s; idling runs the tasks queued on the main looper
        // between checks.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test when the condition still does not hold at the end.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Writes a zip with each named entry holding the given bytes.
     */
    static File zip(File file, byte[] content, String... entries) throws Exception {
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(content);
            }
        }
        return file;
    }

    @After
    public void cleanUp() {
        deleteAll();
    }

    static void deleteAll() {
        // Removes what downloads and installs leave behind on the card and in the app's Plugins
        // directory.
        for (String path : new String[] { "/sdcard/com.renveria.client", "/sdcard/BookReaderClient",
                "/data/data/com.renveria.client/Plugins" }) {
            PluginHelper.deleteFileAtPath(path);
        }
    }
}
