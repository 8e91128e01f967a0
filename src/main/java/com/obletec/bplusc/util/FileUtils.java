/*
 * Helpers that write timestamped lines to text log files in a folder on external storage, empty a
 * fixed cache folder of its files, and delete a file or a whole directory tree. Each method is
 * static and keeps no state between calls.
 */
package com.obletec.bplusc.util;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
	
    /**
     * Each call writes one line of the form "time  \tdata\n". With bOverWrite true the old file is
     * deleted and the writer opens without append, so the file holds only this line; with false
     * the line is appended. Any write failure is silently dropped.
     */
    static public void writeLog(String filename,String data,boolean bOverWrite){
        String sdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        String logDirPath = sdCardRoot + "CMReaderLog/";
        String logFilePath = logDirPath + filename+".txt";

        File logDir = new File(logDirPath);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        File lf = new File(logFilePath);

        Date d = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = df.format(d);
        if (lf.exists()&&bOverWrite){
            lf.delete();
        }

        
        try (FileWriter fw = new FileWriter(lf, !bOverWrite)) {
            fw.write(time + "  \t"+ data + "\n");
        }catch (Exception e){
        }
    }    
    
	/**
	 * Only regular files sitting directly in the folder are deleted; subfolders and their contents
	 * stay.
	 */
	static public void clearJsCache() {
		String jsCacheFolderPath = "/data/data/com.renveria.client/cache/vmag/js";

    	File folderFile = new File(jsCacheFolderPath);
    	if(!folderFile.exists() || !folderFile.isDirectory()){
    		 return;
    	}
    	
    	File[] fileList = folderFile.listFiles();
    	if(fileList == null || fileList.length <= 0){
    		return;
    	}
    	
    	for(int i = 0; i < fileList.length; i++){
    		if(fileList[i] == null || !fileList[i].exists() || !fileList[i].isFile()){
    			continue;
    		}
    		
    		fileList[i].delete();
    	}
	}
	
	/**
	 * Children are removed before their directory because a non-empty directory cannot be deleted.
	 * If listFiles returns null the directory itself is left in place.
	 */
	static public void deleteRecursively(File file) {  
		if(file == null){
			return;
		}
		
        String[] names = file.list();
        // list() returns null for a non-directory or on an I/O error, so such entries and empty
        // directories go straight to delete().
        if (file.isFile() || names == null || names.length == 0) {  
            file.delete();
        } else {  
            File[] files = file.listFiles();
            
            if(files != null){
            for (File f : files) {  
                deleteRecursively(f);
                }  

            file.delete();  
            }
        }  
    }     
}
