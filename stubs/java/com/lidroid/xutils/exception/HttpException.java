package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils' HttpException: why a download failed.
 */
public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
