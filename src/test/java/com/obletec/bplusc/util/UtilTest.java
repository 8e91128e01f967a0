/*
 * Tests this package's helpers under Robolectric. StorageUtils is tested on choosing and repairing
 * the saved storage setting, reacting to a card eject, naming cached images and moving legacy
 * images. FileUtils is tested on writing logs and clearing the JS cache. PinyinUtils is tested on
 * a title's initial, and MiuiUtils on detecting MIUI and its hint dialog. The storage tests share
 * AppSettings state through the storage helper, which sets and commits a value before the code
 * under test reads it. Most tests delete the files they create in finally blocks, so later tests
 * start without them.
 */
package com.obletec.bplusc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.obletec.bplusc.plugin.PluginHelper;
import com.obletec.bplusc.reader.book.BookReader;
import com.obletec.bplusc.settings.AppSettings;
import com.renveria.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The storage, log, pinyin and MIUI helpers, each through its own calls.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * Sets and commits the storage setting, so every StorageUtils call that follows reads this
     * value from AppSettings.
     */
    private static void storage(String setting) {
        AppSettings.setStorageSetting(setting);
        AppSettings.commit();
    }

    @Test
    public void storageSettingIsChosenAndRepaired() {
        // An empty setting with a mounted card makes getStorageRoot pick "/sdcard/" and write
        // "sdcard" back into the setting.
        storage("");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals("/sdcard/", StorageUtils.getStorageRoot());
        assertEquals("sdcard", AppSettings.getStorageSetting());

        // Once the card is removed, isPhoneStorage reports true and rewrites the setting from
        // "sdcard" to "phone".
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertTrue(StorageUtils.isPhoneStorage());
        assertEquals("phone", AppSettings.getStorageSetting());

        // An empty setting while the card is still removed is repaired to "phone", and
        // isSdcardStorage is false.
        storage("");
        assertFalse(StorageUtils.isSdcardStorage());
        assertEquals("phone", AppSettings.getStorageSetting());
    }

    @Test
    public void cardEjectedTurnsPhoneAndClosesTheReader() {
        storage("sdcard");
        ActivityController<BookReader> reader = Robolectric.buildActivity(BookReader.class).setup();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.parse("file:///sdcard")));
        // Broadcasts are delivered on the main looper, so it is idled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("phone", AppSettings.getStorageSetting());
        assertTrue(reader.get().isFinishing());
        reader.destroy();
    }

    @Test
    public void cachedImageIsFoundByItsFileName() throws Exception {
        String url = "http://host/cover.PNG";
        // The name is the URL's hashCode plus its extension as written, e.g. hashCode + ".PNG"; a
        // URL with no dot at all gets the suffix ".null".
        assertEquals(url.hashCode() + ".PNG", StorageUtils.getImageFileName(url));
        assertEquals("http://host/cover".hashCode() + ".null", StorageUtils.getImageFileName("http://host/cover"));
        assertFalse(StorageUtils.hasCachedImage(url));
        // hasCachedImage looks for this name in the bak_image folder under the app's data
        // directory, so creating the file there makes it found.
        File image = new File("/data/data/com.renveria.client/bak_image/" + StorageUtils.getImageFileName(url));
        image.getParentFile().mkdirs();
        image.createNewFile();
        try {
            assertTrue(StorageUtils.hasCachedImage(url));
            // Only the scheme differs, but the hashCode changes with it, so the https URL names a
            // different file and is not found.
            assertFalse(StorageUtils.hasCachedImage("https://host/cover.PNG"));
        } finally {
            // Deleting the whole bak_image folder keeps this image from being found by later
            // tests.
            PluginHelper.deleteFileAtPath(image.getParent());
        }
    }

    @Test
    public void legacyImagesMoveIntoTheImagesFolder() throws Exception {
        storage("sdcard");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Images left in the old com.renveria.client folder on the card.
        File legacy = new File("/sdcard/com.renveria.client/Images");
        legacy.mkdirs();
        new File(legacy, "a.png").createNewFile();
        try {
            // getImagesDir returns the new BookReaderClient folder and, as the check on a.png
            // shows, moves the old images into it.
            assertEquals("/sdcard/BookReaderClient/Images/", StorageUtils.getImagesDir());
            assertTrue(new File("/sdcard/BookReaderClient/Images/a.png").exists());
        } finally {
            PluginHelper.deleteFileAtPath("/sdcard/com.renveria.client");
            PluginHelper.deleteFileAtPath("/sdcard/BookReaderClient");
        }
    }

    @Test
    public void logLinesAppendOrOverwrite() throws Exception {
        // A true third argument starts the log afresh and false appends. "one" with true and then
        // "two" with false leaves two lines, and "three" with true then leaves one. Each line ends
        // in two spaces, a tab and the message.
        FileUtils.writeLog("test", "one", true);
        FileUtils.writeLog("test", "two", false);
        // Logs for a tag go to CMReaderLog/<tag>.txt under the external storage directory.
        File log = new File(Environment.getExternalStorageDirectory(), "CMReaderLog/test.txt");
        List<String> lines = Files.readAllLines(log.toPath());
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).endsWith("  \tone"));
        FileUtils.writeLog("test", "three", true);
        lines = Files.readAllLines(log.toPath());
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).endsWith("  \tthree"));
    }

    @Test
    public void jsCacheLosesItsFilesAndKeepsItsSubfolders() throws Exception {
        File js = new File("/data/data/com.renveria.client/cache/vmag/js");
        new File(js, "sub").mkdirs();
        new File(js, "a.js").createNewFile();
        new File(js, "sub/b.js").createNewFile();
        try {
            // Deleting a path that does not exist must not throw.
            FileUtils.deleteRecursively(new File(js, "missing"));
            // clearJsCache removes the files directly in vmag/js but keeps the sub folder and the
            // b.js inside it.
            FileUtils.clearJsCache();
            assertFalse(new File(js, "a.js").exists());
            assertTrue(new File(js, "sub/b.js").exists());
        } finally {
            FileUtils.deleteRecursively(new File("/data/data/com.renveria.client/cache"));
        }
    }

    @Test
    public void initialOfATitle() {
        try {
            // A Chinese title gives the uppercase letter from the pinyin data, and Latin letters
            // are uppercased. An empty title or one starting with a digit gives "~".
            assertEquals("Z", PinyinUtils.getInstance().getInitial("中文"));
            assertEquals("A", PinyinUtils.getInstance().getInitial("abc"));
            assertEquals("~", PinyinUtils.getInstance().getInitial(""));
            assertEquals("~", PinyinUtils.getInstance().getInitial("1本书"));
            assertEquals("L", PinyinUtils.getInstance().getInitial("〇"));
            // Without pinyin.dat in the app's pinyin folder, even a Chinese title falls back to
            // "~".
            new File("/data/data/com.renveria.client/pinyin/pinyin.dat").delete();
            assertEquals("~", PinyinUtils.getInstance().getInitial("中文"));
        } finally {
            PluginHelper.deleteFileAtPath("/data/data/com.renveria.client/pinyin");
        }
    }

    /**
     * Writes the properties as key=value lines to the file named by the GETPROP_FILE environment
     * variable, then asks MiuiUtils whether this is MIUI.
     */
    private static boolean isMiui(String props) throws Exception {
        Files.write(Paths.get(System.getenv("GETPROP_FILE")), props.getBytes());
        return MiuiUtils.getInstance().isMiui();
    }

    @Test
    public void miuiIsTheVersionNameOnKitkatOrLater() throws Exception {
        // A version name with SDK 19 counts as MIUI and SDK 18 does not. No version name never
        // counts, while a version name with no SDK line does.
        assertTrue(isMiui("ro.miui.ui.version.name=V6\nro.build.version.sdk=19\n"));
        assertFalse(isMiui("ro.miui.ui.version.name=V6\nro.build.version.sdk=18\n"));
        assertFalse(isMiui("ro.build.version.sdk=19\n"));
        assertTrue(isMiui("ro.miui.ui.version.name=V6\n"));
    }

    @Test
    public void miuiHintOpensTheAppDetails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiuiUtils.getInstance().showMiuiHintDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicking the single OK button must dismiss the dialog and start the system app details
        // screen for this package.
        dialog.findViewById(R.id.single_btn_ok).performClick();
        assertFalse(dialog.isShowing());
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:com.renveria.client"), details.getData());
    }
}
