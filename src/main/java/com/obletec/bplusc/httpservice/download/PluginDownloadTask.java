/*
 * Downloads one plugin package on a background AsyncTask and resumes from any partial file already
 * on disk. start creates a fresh Worker each time. pause cancels it, and a cancelled AsyncTask
 * never reaches onPostExecute, so the listener hears nothing after a pause. The "totalSize" record
 * written here is the one AbsPluginBuilder compares with the file length, so a file counts as
 * complete only when both agree.
 */
package com.obletec.bplusc.httpservice.download;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a plugin package into /sdcard/BookReaderClient/Books/, records its whole length as
 * "totalSize" and continues a partial file with a Range request. pause() keeps the partial file.
 * The listener is told on the main thread.
 */
public class PluginDownloadTask {

    public interface Listener {
        void onFinished(String path);

        void onFailed();
    }

    private final String pluginId;

    private final String url;

    private final Listener listener;

    private Worker worker;

    public PluginDownloadTask(String pluginId, String url, Listener listener) {
        this.pluginId = pluginId;
        this.url = url;
        this.listener = listener;
    }

    /**
     * Where the package of this url is kept, e.g. ".../Books/-1234.zip".
     */
    public static String getLocalPath(String url) {
        // The extension is taken from the last dot in the url, so a url without a dot makes
        // substring(-1) throw.
        return "/sdcard/BookReaderClient/Books/" + DownloadUtils.getDownloadFileName(url)
                + url.substring(url.lastIndexOf('.'));
    }

    /**
     * Each call makes a new Worker, since an AsyncTask can run only once.
     */
    public void start() {
        worker = new Worker();
        worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void pause() {
        if (worker != null) {
            // false lets the current read finish; the copy loop then stops at its next isCancelled
            // check and the partial file stays.
            worker.cancel(false);
        }
    }

    private class Worker extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            File file = new File(getLocalPath(url));
            file.getParentFile().mkdirs();
            long done = file.length();
            // A file already as long as the recorded total is returned without any network call.
            if (done > 0 && String.valueOf(done).equals(DownloadUtils.getDownloadInfo(pluginId, "totalSize"))) {
                return file.getPath();
            }
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                if (done > 0) {
                    conn.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    conn.disconnect();
                    return null;
                }
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                // A 206 reply carries only the rest, so the bytes on disk are added: 400 done plus
                // a 600-byte body gives 1000. A 200 reply carries the whole file, so append is
                // false and the file is rewritten from byte 0. An unknown length (-1) means total
                // can never match.
                long total = (append ? done : 0) + conn.getContentLengthLong();
                // Recorded before copying, so a later check can compare a partial file with the
                // full length.
                DownloadUtils.setDownloadInfo(pluginId, "totalSize", String.valueOf(total));
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (!isCancelled() && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                // A cancelled or cut-short copy leaves the file shorter than total, which gives
                // null.
                return file.length() == total ? file.getPath() : null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String path) {
            if (path != null) {
                listener.onFinished(path);
            } else {
                listener.onFailed();
            }
        }
    }
}
