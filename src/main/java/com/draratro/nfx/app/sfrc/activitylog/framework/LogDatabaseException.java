/*
 * Checked exception for log storage failures, with an optional message.
 */
package com.draratro.nfx.app.sfrc.activitylog.framework;

/**
 * 
 * ログデータベース系エクセプション
 */
public class LogDatabaseException extends Exception {
    private static final long serialVersionUID = 4712383996897278208L;

    public LogDatabaseException() {
    }

    public LogDatabaseException(String msg) {
        super(msg);
    }
}
