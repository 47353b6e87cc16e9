/*
 * Single-method callback through which a warning message is handed on as text.
 */
package com.velvenex.libs.core.utils;

public interface WarningNotifier {
    void warn(String message);
}
