/*
 * Decides from a stored setting whether app data lives on the external card or in the internal app
 * directory, and derives the books, images and html folders from that choice, creating each on
 * request. It also reports free space, names and finds cached images, and keeps a media broadcast
 * receiver. When the setting names the card, that receiver path switches the setting to phone
 * storage. appContext is shared static state that must be set, through setAppContext or
 * registerMediaReceiver, before isSdcardStorage resolves an empty setting or onSdcardChange runs.
 * The path getters catch any exception and fall back to the internal path.
 */
package com.obletec.bplusc.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.obletec.bplusc.httpservice.config.DebugConfig;
import com.obletec.bplusc.reader.book.BookReader;
import com.obletec.bplusc.settings.AppSettings;
import com.renveria.client.R;

import java.io.File;

public class StorageUtils {

    private static final Boolean DEBUG = DebugConfig.DEBUG;
    private static BroadcastReceiver mediaReceiver = null;
    private static boolean sdcardFlag = false;
    private static boolean receiverRegistered = false;
    static Context appContext;

    /**
     * Free bytes equal block size times available blocks on the root chosen by getStorageRoot; for
     * example 4096 × 1000 gives 4,096,000. The result is 0 when that root is missing or not a
     * directory.
     */
    static public long getFreeSpace() {
        if (DEBUG) {
            Logger.log("PhysicalStorage", "into CM_Utility getFreeSpace mehtod");
        }

        File pathFile = new File(getStorageRoot());
        long freeSpace = 0;
        if (pathFile.exists() && pathFile.isDirectory()) {
            StatFs statFs = new StatFs(getStorageRoot());
            long blockSize = statFs.getBlockSize();
            long freeBlocks = statFs.getAvailableBlocks();
            freeSpace = blockSize * freeBlocks;

        }
        return freeSpace;
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * An empty setting is resolved once, to the card resource string if the card is mounted or the
     * phone string otherwise, and then saved. A saved "sdcard" while the card is unmounted is
     * rewritten to phone and saved. The result compares against the literal "sdcard", so a value
     * written from the resource counts as card storage only if it equals that literal ignoring
     * case.
     */
    public static boolean isSdcardStorage() {
        String setting = AppSettings.getStorageSetting();
        if (setting.equals("")) {
            // first use sdcard first
            if ((Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED))
                setting = appContext.getString(R.string.settingpref_store_sdcard);
            else
                setting = appContext.getString(R.string.settingpref_store_phone);

            AppSettings.setStorageSetting(setting);
            AppSettings.commit();
        }
        else if (setting.equalsIgnoreCase("sdcard")) { // sdcard
            if (!(Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED)) {
                setting = appContext.getString(R.string.settingpref_store_phone);
                AppSettings.setStorageSetting(setting);
                AppSettings.commit();
            }
        }
        return setting.equalsIgnoreCase("sdcard");
    }

    /**
     * Any exception from isSdcardStorage, such as from a missing appContext while resolving an
     * empty setting, leaves the internal default.
     */
    public static String getStorageRoot() {

        String root = "/data/data/com.renveria.client/";
        try {
            if (isSdcardStorage()) {
                root = "/sdcard/";
            } else {
                root = "/data/data/com.renveria.client/";
            }
        } catch (Exception e) {
        }

        return root;
    }

    /**
     * Same as the negation of isSdcardStorage, except that an exception yields true.
     */
    public static boolean isPhoneStorage() {
        boolean flag = true;
        try {
            if (isSdcardStorage())
                flag = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * @return the pathName of the extend storage or null if not present
     * */
    public static String getMountedStoragePath() {
        return (isSdcardMounted() ? getExternalStoragePath() : null);
    }

    public static boolean isSdcardMounted() {
        return  (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));
    }

    // 书籍存储路径
    public static String getBooksDir() {

        // The card branch builds on getExternalStoragePath(), while getStorageRoot and
        // getImagesDir use the literal "/sdcard/" prefix.
        String filePath = "/data/data/com.renveria.client/BookReaderClient/Books/";
        try {
            if (isSdcardStorage()) {
                filePath = getExternalStoragePath() + "/BookReaderClient/Books/";
            } else {
                filePath = "/data/data/com.renveria.client/BookReaderClient/Books/";
            }

        } catch (Exception e) {
        }
        ensureDir(filePath);
        return filePath;
    }

    public static String getImagesDir() {
        String filePath = "/data/data/com.renveria.client/BookReaderClient/Images/";
        try {
            if (isSdcardStorage()) {
                filePath = "/sdcard/BookReaderClient/Images/";
            } else {
                filePath = "/data/data/com.renveria.client/BookReaderClient/Images/";
            }

        } catch (Exception e) {
        }
        // If the legacy folder exists, it is moved to the sdcard Images path. The returned path is
        // still the one chosen above, which may be the phone path, and is created if missing.
        File oldfile = new File("/sdcard//com.renveria.client/Images");
        if (oldfile.exists()) {
            ensureDir("/sdcard/BookReaderClient/");
            oldfile.renameTo(new File("/sdcard/BookReaderClient/Images/"));
        }
        ensureDir(filePath);
        return filePath;
    }

    public static String getHtmlDir() {
        String dir = "/data/data/com.renveria.client/BookReaderClient/html";
        try {
            if (isSdcardStorage()) {
                dir = getExternalStoragePath() + "/BookReaderClient/html";
            } else {
                dir = "/data/data/com.renveria.client/BookReaderClient/html";
            }

        } catch (Exception e) {
        }
        ensureDir(dir);
        return dir;
    }

    public static boolean hasCachedImage(String url) {
        String path = null;

        if (StringUtils.isEmpty(url) || !url.startsWith("http://")) {
            path = null;
        } else {
            String outerFile = "/sdcard/BookReaderClient/Images/" + getImageFileName(url);
            String innerfile = "/data/data/com.renveria.client/BookReaderClient/Images/" + getImageFileName(url);
            String bakFile = "/data/data/com.renveria.client/bak_image/" + getImageFileName(url);

            if (FileChecker.exists(outerFile)) {
                path = outerFile;
            } else if (FileChecker.exists(innerfile)) {
                path = innerfile;
            } else if (FileChecker.exists(bakFile)) {
                path = bakFile;
            }
        }

        return path != null && !"".equals(path);
    }

    private static void ensureDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static String getImageFileName(String url)
    {
        if (url == null)
        {
            return null;
        }
        String ret = null;
        int iIndex = url.lastIndexOf(".");
        if (iIndex != -1)
        {
            String strExt = url.substring(iIndex);
            if (".png".equalsIgnoreCase(strExt)
                    || ".jpg".equalsIgnoreCase(strExt)
                    || ".jpeg".equalsIgnoreCase(strExt)
                    || ".gif".equalsIgnoreCase(strExt)
                    || ".bmp".equalsIgnoreCase(strExt))
            {
                ret = String.valueOf(url.hashCode()) + strExt;
            }
            else
            {
                ret = String.valueOf(url.hashCode()) + ".null";
            }
        }
        else
        {
            ret = String.valueOf(url.hashCode()) + ".null";
        }
        return ret;
    }
    
	/**
	 * Always internal, whatever the storage setting.
	 */
	public static String getResponseCacheDir(){
		ensureDir("/data/data/com.renveria.client/cache/response/");
		return "/data/data/com.renveria.client/cache/response/";
	}

    /**
     * Initialises AppSettings from appContext if needed. If the saved setting equals the card
     * resource string, the setting is switched to phone and saved. When a BookReader instance
     * exists, a toast is shown on it and that activity is finished.
     */
    static void onSdcardChange() {

        Logger.log("CM_Utility", "prosessSdcardChange()");
        String storage = "";
        if (AppSettings.getInstance() == null) {
            AppSettings.init(appContext);
            storage = AppSettings.getStorageSetting();
        } else {
            storage = AppSettings.getStorageSetting();

        }
        Logger.log("CM_Utility", "ACTION_MEDIA_EJECT  storage=" + storage);

        if (storage.equalsIgnoreCase(appContext.getString(R.string.settingpref_store_sdcard))) {
            AppSettings.setStorageSetting(appContext.getString(R.string.settingpref_store_phone));
            AppSettings.commit();
            if (BookReader.getInstance() != null) {

                Toast.makeText(BookReader.getInstance(), "SD卡非正常移除", Toast.LENGTH_SHORT).show();
                BookReader.getInstance().finish();

            }
        }
    }

    /**
     * Registers at most once, and appContext is updated only on that first call. Media broadcasts
     * carry file: URIs, so the "file" data scheme is needed for this filter to match them.
     */
    public static void registerMediaReceiver(Context context) {

        if (receiverRegistered == false) {
            appContext = context;

            if (mediaReceiver == null) {
                mediaReceiver = new MediaReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
                intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
                intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
                intentFilter.addAction(Intent.ACTION_MEDIA_SHARED);
                intentFilter.addDataScheme("file");
                context.registerReceiver(mediaReceiver, intentFilter);
                receiverRegistered = true;
            }
        }
    }

    /**
     * The flag and receiver are cleared only when unregistering succeeds, so a later register call
     * builds a fresh receiver.
     */
    public static void unregisterMediaReceiver(Context context) {
        if (mediaReceiver != null && receiverRegistered) {
            try {
                context.unregisterReceiver(mediaReceiver);
                receiverRegistered = false;
                mediaReceiver = null;
            } catch (Exception e) {

                e.printStackTrace();
            }

        }
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }
    /***
     * 删除cache/response下的所有缓存文件
     */
	public static void clearResponseCache() {
			File directory = new File ("/data/data/com.renveria.client/cache/response/");
					
			if(directory.isDirectory()&&directory.exists()) {
				File[] cacheFiles = directory.listFiles();
				if(cacheFiles!=null) {
					for(File file : cacheFiles) {
						if(file.isFile() && file.exists()) {
							try {
								file.delete();
							} catch (Exception e) {
								continue;
							} 
						}
						
					}
				}
				
			}
		}
}
