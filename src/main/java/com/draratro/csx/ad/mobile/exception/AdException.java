/*
 * Checked exception carrying only a message, thrown when parameter validation or JSON conversion
 * fails.
 */
package com.draratro.csx.ad.mobile.exception;

/**
 * 広告取得に失敗した場合に、ユーザーにエラーを通知するための例外。
 */
public class AdException extends Exception {
    /**
     * このクラスのシリアライズバージョン番号。
     */
    private static final long serialVersionUID = 1L;

    public AdException(String message){
        super(message);
    }
}
