/*
 * Installs a downloaded ZIP plugin on behalf of a PluginInstallReceiver. The receiver's fields
 * pluginId, filePath, unzipPath, context and result carry every input and the outcome.
 * onPreExecute, on the UI thread, throws away the file and its download record when the file's
 * size differs from the recorded total. doInBackground then unzips. onPostExecute clears the
 * record, decides success from result and the installed files, shows a toast and broadcasts
 * completion. result is read only after the unzip step has run; 0 and 1 are the values acted on.
 */
package com.obletec.bplusc.plugin;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.obletec.bplusc.httpservice.download.DownloadUtils;
import com.renveria.client.R;

import java.io.File;

class PluginInstallTask extends AsyncTask<Void, Void, Void> {

    final PluginInstallReceiver receiver;

    PluginInstallTask(PluginInstallReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onPreExecute() {
        if (receiver.pluginId != null && !receiver.pluginId.equals("")) {
            if (receiver.filePath != null && !receiver.filePath.equals("")) {
                // The file length is compared as a decimal string with the stored "totalSize"
                // value. For example, a 1024-byte file against a record of "2048" does not match,
                // so the record is cleared and the file deleted.
                if (!String.valueOf(receiver.getFileSize(receiver.filePath))
                        .equals(DownloadUtils.getDownloadInfo(receiver.pluginId,
                                "totalSize"))) {
                    DownloadUtils.clearDownloadRecord(receiver.pluginId);
                    File pluginFile = new File(receiver.filePath);
                    if (pluginFile.exists()) {
                        pluginFile.delete();
                    }
                }
            }
        }
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The unzip is skipped unless the context, the archive path and the target directory are
        // all non-null and non-empty. In that case result keeps whatever value it already had.
        if (receiver.context != null && receiver.filePath != null
                && !receiver.filePath.equals("")
                && receiver.unzipPath != null && !receiver.unzipPath.equals("")) {
            receiver.unzip(receiver.context,
                    receiver.filePath, receiver.unzipPath);

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void params) {
        Intent intent = new Intent("PLUGIN_UNZIP_COMPLETEDcom.renveria.client");

        if (receiver.pluginId != null && !receiver.pluginId.equals("")) {
            DownloadUtils.clearDownloadRecord(receiver.pluginId);// 把下载信息清空
            // The id lets listeners tell which plugin finished. With a null or empty id the
            // broadcast carries no id.
            intent.putExtra("PLUGIN_ID_TAG", receiver.pluginId);
        }
        switch (receiver.result) {
        case 0:
            // A result of 0 counts as success only if the check of installed files for that id
            // passes. For example, "0302" consults hasKaiFontInstalled. An id not in the list,
            // such as "0204", always gets the failed toast and "false". A null or empty id gets no
            // toast and no PLUGIN_IS_SUCCESS extra.
            if (receiver.pluginId != null && !receiver.pluginId.equals("")) {
                {
                    if ((receiver.pluginId.equals("0202") && PluginHelper
                            .areVideoPluginsInstalled())// 视频插件
                            || (receiver.pluginId.equals("0203") && PluginHelper
                                    .isPdfPluginInstalled())// pdf插件
                            || (receiver.pluginId.equals("0301") && PluginHelper
                                    .hasSongFontInstalled())
                            || (receiver.pluginId.equals("0302") && PluginHelper
                                    .hasKaiFontInstalled())
                            || (receiver.pluginId.equals("0303") && PluginHelper
                                    .hasYuanFontInstalled())
                            || (receiver.pluginId.equals("0304") && PluginHelper
                                    .hasHeiFontInstalled())
                            || (receiver.pluginId.equals("0401") && PluginHelper
                                    .hasMaleTtsResource())
                            || (receiver.pluginId.equals("0402") && PluginHelper
                                    .hasFemaleTtsResource())
                             ) {
                        Toast.makeText(receiver.context,
                                R.string.plug_in_manage_status_install_success,
                                Toast.LENGTH_SHORT).show();
                         intent.putExtra("PLUGIN_IS_SUCCESS", "true");
                    } else {
                    	
                        Toast.makeText(receiver.context,
                                R.string.plug_in_manage_status_install_failed,
                                Toast.LENGTH_SHORT).show();
                         intent.putExtra("PLUGIN_IS_SUCCESS", "false");
                    }
                }
            }
            break;
        // A result of 1 reports failure whatever the id. Any other value sends the broadcast with
        // no success flag.
        case 1:
            Toast.makeText(receiver.context,
                    R.string.plug_in_manage_status_install_failed,
                    Toast.LENGTH_SHORT).show();
             intent.putExtra("PLUGIN_IS_SUCCESS", "false");
            break;
        default:
            break;
        }

        // 发送广播，通知界面刷新
        intent.setPackage(receiver.context.getPackageName());
        receiver.context.sendBroadcast(intent);
        super.onPostExecute(params);
    }

}
