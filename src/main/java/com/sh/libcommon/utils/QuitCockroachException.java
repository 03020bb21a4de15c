/*
 * Unchecked exception type carrying only a message, visible within this package.
 */
package com.sh.libcommon.utils;

final class QuitCockroachException extends RuntimeException {
    public QuitCockroachException(String message) {
        super(message);
    }
}
