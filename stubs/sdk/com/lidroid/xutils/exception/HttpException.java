/*
 * Stand-in for the com.lidroid.xutils 2.x SDK class com.lidroid.xutils.exception.HttpException.
 * Not the SDK's code: written for this app from its callers.
 */
package com.lidroid.xutils.exception;

/** A failed HTTP request: the status code (0 when no response came) and a message. */
public class HttpException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(String.valueOf(cause), cause);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
