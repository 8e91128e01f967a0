/*
 * Maps the first character of a string to an uppercase index letter. Latin letters are uppercased
 * directly, while CJK ideographs are looked up in a fixed-width pinyin data file on internal
 * storage. Creating the singleton installs that file first if it is absent. Each lookup reopens
 * the file and reads only the one entry it needs.
 */
package com.obletec.bplusc.util;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class PinyinUtils {
    private static PinyinUtils instance = null;

    public static PinyinUtils getInstance() {
        if (null == instance) {
            instance = new PinyinUtils();
        }
        return instance;
    }

    private PinyinUtils() {
        ensurePinyinData();
    }

    /**
     * Covers ideographs U+4E00 through U+9FA5 plus U+3007, which is answered without the data
     * file.
     */
    private boolean isChineseChar(char ch) {
        return ch >= 0x4E00 && ch <= 0x9FA5 || ch == 0x3007;
    }

    private String getPinyinOfChar(char ch) {
        String ret;
        if (ch == 0x3007) {
            ret = "ling";
        } else {
            // each entry in the data file is 6 chars wide
            long i = (ch - 0x4E00) * 6;
            char[] py = new char[6];
            try (FileReader fr = new FileReader("/data/data/com.renveria.client/pinyin/pinyin.dat")) {
                fr.skip(i);
                fr.read(py, 0, 6);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ret = new String(py).trim();
        }
        return ret;
    }

    /**
     * Returns "~" for empty input, for a table entry of "none" or a missing one, and for anything
     * that is neither a Latin letter nor a covered ideograph.
     */
    public String getInitial(String str) {
        String ignoreTitle = "~";
        if (StringUtils.isEmpty(str)) {
            return ignoreTitle;
        }
        char ch = str.charAt(0);
        if (isChineseChar(ch)) {
            String py = getPinyinOfChar(ch).trim();
            if ("none".equals(py) || py.length() == 0) {
                return ignoreTitle;
            }
            // Example: an entry "zhong " trims to "zhong" and gives "Z".
            return py.substring(0, 1).toUpperCase();
        } else if (ch >= 'a' && ch <= 'z' ||
                ch >= 'A' && ch <= 'Z') {
            return String.valueOf(ch).toUpperCase();
        } else {
            return ignoreTitle;
        }
    }

    /**
     * Checks only that the file exists, not its contents; an existing file of any size skips
     * installation.
     */
    public static void ensurePinyinData() {
        File f = new File("/data/data/com.renveria.client/pinyin/pinyin.dat");
        if (!f.exists()) {
            PinyinDataInstaller installer = new PinyinDataInstaller();
            installer.install();
        }
    }
}
