/*
 * Turns RxJava errors into toast messages. An HTTP RetrofitException whose body has an "errors"
 * array becomes a BooheeNetException through RepositoryUtils. Any other error goes to
 * ErrorMessageFactory. Subclasses can override the hook to take over a BooheeNetException and stop
 * the toast.
 */
package com.veldatia.cleanretrofit.data.exception;

import android.text.TextUtils;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.exception.DefaultErrorBundle;
import com.veldatia.cleanretrofit.domain.exception.ErrorBundle;
import com.veldatia.cleanretrofit.domain.interactor.DefaultSubscriber;
import com.veldatia.helper.ToastUtils;
import com.google.gson.JsonObject;

public class BooheeBaseSubscriber<T> extends DefaultSubscriber<T> {


    @Override
    public void onCompleted() {
        super.onCompleted();
    }

    /**
     * Returns false by default, so every error is toasted. A subclass that returns true for an
     * exception suppresses the toast for it.
     */
    public boolean handleBooheeExceptionBySelf(BooheeNetException e) {
        return false;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (e instanceof RetrofitException
                && ((RetrofitException) e).getKind() == RetrofitException.Kind.HTTP) {
            // If reading or converting the error body throws, the exception is printed and control
            // falls through to the generic handling below, so the error still produces a toast.
            try {
                RetrofitException retrofitException = (RetrofitException) e;
                JsonObject response = retrofitException.getErrorBodyAs(JsonObject.class);
                if (response != null && response.has("errors")) {
                    BooheeNetException errorsFromResponce = RepositoryUtils.getErrorsFromResponce
                            (response);
                    if (!handleBooheeExceptionBySelf(errorsFromResponce)) {
                        showErrorMessage(new DefaultErrorBundle(errorsFromResponce));
                    }
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        if (e instanceof BooheeNetException) {
            if (handleBooheeExceptionBySelf((BooheeNetException) e)) {
                return;
            }
        }
        // A Throwable that is not an Exception, such as an Error, is wrapped because
        // DefaultErrorBundle is built from an Exception here.
        showErrorMessage(new DefaultErrorBundle(e instanceof Exception ? (Exception) e : new Exception(e)));
    }

    @Override
    public void onNext(T t) {
        super.onNext(t);
    }


    /**
     * Shows a message error.
     *
     * @param errorBundle a model class that contains the error message to be shown.
     */
    protected void showErrorMessage(ErrorBundle errorBundle) {
        String errorMessage = ErrorMessageFactory.create(errorBundle.getException());
        showErrorMessage(errorMessage);
    }

    /**
     * Shows a message error.
     *
     * @param errorMessage the error message text to be shown.
     */
    protected void showErrorMessage(String errorMessage) {
        // Null or empty messages produce no toast.
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtils.showLong(errorMessage);

        }
    }
}
