/*
 * Tells whether a file or directory exists at the given path.
 */
package com.obletec.bplusc.util;

import java.io.File;

public class FileChecker {

    public static boolean exists(String path) {
        return new File(path).exists();
    }
}
