/*
 * Joins a label and a reply by string concatenation; a null reply appears as the text "null".
 */
package com.fenmedex.app;

/**
 * The log line of a device reply: its label followed by the reply.
 */
public final class DeviceLogger {

    public static String concat(String label, Object reply) {
        return label + reply;
    }
}
