/*
 * Builds a fixed-width pinyin file under the app's data directory with one pinyin4j lookup per
 * character, so any character's entry sits at an offset that can be computed.
 */
package com.obletec.bplusc.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

/**
 * Writes the pinyin table that PinyinUtils reads: for each char from 0x4E00 to 0x9FA5 one entry of
 * 6 chars, its first reading without tone in lower case padded with spaces, or "none".
 */
class PinyinDataInstaller {

    void install() {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        File file = new File("/data/data/com.renveria.client/pinyin/pinyin.dat");
        file.getParentFile().mkdirs();
        try (Writer out = new FileWriter(file)) {
            // 0x4E00 to 0x9FA5 inclusive is 20902 chars, so a full run writes 125412 chars; a
            // char's entry starts at (ch - 0x4E00) * 6.
            for (char ch = 0x4E00; ch <= 0x9FA5; ch++) {
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(ch, format);
                String py = (readings == null || readings.length == 0) ? "none" : readings[0];
                // Left-justified with width and precision 6: "a" becomes "a" plus five spaces, and
                // longer readings are cut to six chars.
                out.write(String.format("%-6.6s", py));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The writer is already closed here, so the partial file can be removed and no short
            // table is left behind.
            file.delete();
        }
    }
}
