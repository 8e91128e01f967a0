/*
 * Reads colors and drawables from the app resources through the context held by DownloadUtils,
 * which must be set first.
 */
package com.obletec.bplusc.reader.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obletec.bplusc.httpservice.download.DownloadUtils;

/**
 * 主题颜色及图片，取自应用的资源
 */
public class ThemeColors {

    public static int getColor(int resId) {
        return DownloadUtils.getAppContext().getResources().getColor(resId);
    }

    /**
     * The drawable of that resource entry name, or null when there is none.
     */
    public static Drawable getDrawable(String name) {
        Context context = DownloadUtils.getAppContext();
        // getIdentifier gives 0 for an unknown name, and a null name is mapped to 0 as well, so
        // both cases return null.
        int resId = name == null ? 0
                : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return resId == 0 ? null : context.getResources().getDrawable(resId);
    }
}
