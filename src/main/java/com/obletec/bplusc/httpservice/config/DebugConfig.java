/*
 * Holds one app-wide debug switch, which is set to false.
 */
package com.obletec.bplusc.httpservice.config;

public class DebugConfig {

    public static final Boolean DEBUG = false;
}
