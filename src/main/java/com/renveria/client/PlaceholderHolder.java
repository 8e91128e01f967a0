/*
 * Empty final class; it declares no fields, methods or constructors.
 */
package com.renveria.client;

public final class PlaceholderHolder {
}
