/*
 * Picks the text shown to a user for an exception, by its type and, for Retrofit failures, by its
 * kind.
 */
package com.veldatia.cleanretrofit.data.exception;

/**
 * The text a user is shown for an error.
 */
public class ErrorMessageFactory {

    private ErrorMessageFactory() {
    }

    public static String create(Exception exception) {
        // A server-reported error shows its own message, which is null if it was built without
        // one; UNEXPECTED kinds and any other exception reach the general text below.
        if (exception instanceof BooheeNetException) {
            return ((BooheeNetException) exception).message;
        }
        if (exception instanceof RetrofitException) {
            if (((RetrofitException) exception).getKind() == RetrofitException.Kind.NETWORK) {
                return "网络连接失败，请检查网络";
            }
            if (((RetrofitException) exception).getKind() == RetrofitException.Kind.HTTP) {
                return "服务器出错，请稍后再试";
            }
        }
        return "出错了，请稍后再试";
    }
}
