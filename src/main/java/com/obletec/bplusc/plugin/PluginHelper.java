/*
 * Collects static helpers for plugin management. They create plugin builders and info by id
 * through reflection, check installed packages through the PackageManager, check for plugin files
 * on disk, delete files recursively and open the system uninstall screen. The methods keep no
 * state, so they can be called from any screen in any order. Plugin ids map to builder classes by
 * name alone, so each id needs a class with the matching name and an accessible no-argument
 * constructor.
 */
package com.obletec.bplusc.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.obletec.bplusc.plugin.model.AbsPluginBuilder;
import com.obletec.bplusc.plugin.model.PluginInfoData;
import com.obletec.bplusc.util.StringUtils;

import java.io.File;
import java.util.List;

/*
 * 功能描述：软件模块插件信息类
 */


public class PluginHelper
{

    /**
     * 构造函数
     */
    public PluginHelper()
    {
        // empty
    }
    
    /**
     * 获取Plugin创建类
     * 
     * @param pluginId 插件的id
     * @return 匹配的builder
     */
	public static AbsPluginBuilder createPluginBuilder(final String pluginId)
	{
        // The builder is found by class name. For example, id "0202" resolves to
        // com.obletec.bplusc.plugin.model.Plugin0202.
        String builderName = "com.obletec.bplusc.plugin.model.Plugin" + pluginId;
        // Returns null when the class is missing, cannot be created or is not an AbsPluginBuilder;
        // every exception is caught and only printed.
        AbsPluginBuilder builder = null;

        try
        {
            Class<?> clsBuilder = Class.forName(builderName);
            builder = (AbsPluginBuilder) clsBuilder.newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return builder;
	}
    
    public static int getInstalledVersionCode(Context context, String packageName)
    {
        // -1 means no version. It is returned for an empty name, a null context, or a package not
        // found in the installed list.
        if (StringUtils.isEmpty(packageName) || context == null)
        {
            return -1;
        }
        
        int versionCode = -1;
        // Scans the installed packages and stops at the first one whose name matches.
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packageInfoList)
        {
            if (info.packageName.equals(packageName))
            {
                versionCode = info.versionCode;
                break;
            }
        }
        
        return versionCode;
    }
    
    public static boolean isOfficeReaderInstalled(Context context)
    {
        // Checks for one fixed package name; the context must not be null.
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packageInfoList)
        {
            if (info.packageName.equals("com.ophone.reader.office"))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 检测视频插件是否安装
     * @return true (已安装) / false (未安装)
     */
    public static boolean areVideoPluginsInstalled()
    {
    	File videoPluginFile1 = new File("/data/data/com.renveria.client/Plugins/video/libViewRightWebClient.so");
    	File videoPluginFile2 = new File("/data/data/com.renveria.client/Plugins/video/libPE.so");
    	File videoPluginFile3 = new File("/data/data/com.renveria.client/Plugins/video/libPEHttpBase.so");
    	// Video plugins count as installed only when all three native libraries exist; if any one
    	// is missing, the result is false.
    	return videoPluginFile1.exists() && videoPluginFile2.exists() && videoPluginFile3.exists();
    }

    /**
     * 检测PDF插件是否安装

     * @return true (已安装) / false (未安装)
     */
    public static boolean isPdfPluginInstalled()
    {
        String pathname = "/data/data/com.renveria.client/Plugins/pdf/libfpdfembedsdk.so";
        File destFile = new File(pathname);
        return destFile.exists();
    }
    
    /**
     * 检测是否TTS语音已经安装
     * @return true (已安装) / false (未安装)
     */
    public static boolean isTtsInstalled()
    {
        // Either voice resource is enough for TTS to count as installed.
        return hasMaleTtsResource() || hasFemaleTtsResource();
    }
    
    /**
     * 检测男声资源文件是否存在
     * 
     * @return true (已安装) / false (未安装)
     */
    public static boolean hasMaleTtsResource()
    {
        File file = new File("/sdcard/com.renveria.client/TTS/Male/Resource_xiaofeng.irf");
        return file.exists();
    }

    /**
     * 检测女声资源文件是否存在
     * 
     * @return true (已安装) / false (未安装)
     */
    public static boolean hasFemaleTtsResource()
    {
        File file = new File("/sdcard/com.renveria.client/TTS/Female/Resource_xiaoyan.irf");
        return file.exists();
    }

    /**
     * 检测宋体下载插件是否已安装
     * 
     * @return true (已安装) / false (未安装)
     */
    public static boolean hasSongFontInstalled()
    {
        File songFontFile = new File("/sdcard/com.renveria.client/Fonts/song0301/HYShuSongErK.ttf");
        return songFontFile.exists();
    }

    /**
     * 检测楷体下载插件是否已安装
     * 
     * @return true (已安装) / false (未安装)
     */
    public static boolean hasKaiFontInstalled()
    {
        File kaiFontFile = new File("/sdcard/com.renveria.client/Fonts/kai0302/HYKaiTiK.ttf");
        return kaiFontFile.exists();
    }

    /**
     * 检测圆体下载插件是否已安装
     * 
     * @return true (已安装) / false (未安装)
     */
    public static boolean hasYuanFontInstalled()
    {
        File yuanFontFile = new File("/sdcard/com.renveria.client/Fonts/yuan0303/YCYouYuanK.ttf");
        return yuanFontFile.exists();
    }

    /**
     * 检测黑体下载插件是否已安装
     * 
     * @return true (已安装) / false (未安装)
     */
    public static boolean hasHeiFontInstalled()
    {
        File heiFontFile = new File("/sdcard/com.renveria.client/Fonts/hei0304/HYQiHei-40J.ttf");
        return heiFontFile.exists();
    }
    
    /**
     * 创建插件基本信息
     * 
     * @param context 上下文
     * @param pluginId 插件的id
     * @return 插件信息，创建失败时为null
     */
    public static PluginInfoData createPluginInfo(Context context, String pluginId)
    {
        // Resolves the builder class the same way as createPluginBuilder, then builds the info for
        // the given context.
        String builderName = "com.obletec.bplusc.plugin.model.Plugin" + pluginId;
        PluginInfoData info = null;

        // Unlike createPluginBuilder, only three reflection exceptions are caught here. A class
        // that is not an AbsPluginBuilder throws ClassCastException, and any exception from build
        // also propagates.
        try
        {
            Class<?> clsBuilder = Class.forName(builderName);
            AbsPluginBuilder builder = (AbsPluginBuilder) clsBuilder.newInstance();
            info = builder.build(context);
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        
        // Null when the lookup or creation failed.
        return info;
    }
    
    /**
     * 根据路径删除文件或者文件夹
     * 
     * @param path 路径
     */
    public static void deleteFileAtPath(String path)
    {
        // A null path is ignored.
        if (path != null)
        {
            deleteRecursively(new File(path));
        }
    }
    
    /**
     * 以递归的方式删除文件/文件夹
     * 
     * @param file 文件
     */
    public static void deleteRecursively(File file)
    {
        // A missing file ends the recursion. Delete results are not checked, so a failed delete
        // goes unnoticed.
        if (!file.exists())
        {
            return ;
        }
        else if (file.isFile())
        {
            file.delete();
        }
        else if (file.isDirectory())
        {
            File[] contents = file.listFiles();
            // listFiles can return null when a directory cannot be read; the loop guard treats
            // that case as an empty directory.
            for (int i = 0; contents != null && i < contents.length; i++)
            {
                deleteRecursively(contents[i]);
            }
            // Children are deleted first because a directory is only removed once it is empty.
            file.delete();
        }
        else
        {
            file.delete();
        }
    }
    
    /**
     * 开始卸载界面
     * 
     * @param fromContext 上下文
     * @param packageName 包名称
     */
    public static void startUninstall(Context fromContext, String packageName)
    {
        // ACTION_DELETE with a package: URI opens the system screen that asks the user to confirm
        // the uninstall; no result is reported back.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        fromContext.startActivity(uninstallIntent);
    }
}
