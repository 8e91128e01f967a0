package com.obletec.bplusc.presenter.nativerequest;

/**
 * The request type that NativeService names.
 */
public class NativeRequest {
}
