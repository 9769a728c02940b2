/*
 * Gives each thread its own Formatter writing to a StringBuilder in the default locale, and
 * empties that buffer on every get so earlier output never leaks into the next call.
 */
package com.uc.webview.export.utility;

import java.util.Formatter;
import java.util.Locale;

final class FormatterThreadLocal extends ThreadLocal {
    StringBuilder builder = new StringBuilder();

    @Override
    public final Object get() {
        Formatter f = (Formatter)super.get();
        ((StringBuilder)f.out()).setLength(0);
        return f;
    }

    protected final Object initialValue() {
        return createFormatter();
    }

    private synchronized Formatter createFormatter() {
        return new Formatter(new StringBuilder(), Locale.getDefault());
    }
}
