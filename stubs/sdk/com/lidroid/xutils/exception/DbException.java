/*
 * Stand-in for the com.lidroid.xutils 2.x SDK class com.lidroid.xutils.exception.DbException.
 * Not the SDK's code: written for this app from its callers.
 */
package com.lidroid.xutils.exception;

/** A failed database operation of DbUtils. */
public class DbException extends Exception {

    private static final long serialVersionUID = 1L;

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(String.valueOf(cause), cause);
    }
}
