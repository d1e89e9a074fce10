/*
 * Logs in by serialising phone and password into a LoginViewModel JSON string, wrapping it in a
 * PassportSign and passing it to PassportApi.login; the Observable of LoginUser is returned
 * unchanged.
 */
package com.veldatia.niceplus.data.repository;

import com.veldatia.niceplus.client.model.LoginUser;
import com.veldatia.niceplus.client.model.LoginViewModel;
import com.veldatia.niceplus.client.model.PassportSign;
import com.veldatia.niceplus.client.util.GsonUtils;
import com.veldatia.niceplus.data.api.PassportApi;
import com.veldatia.niceplus.domain.repository.UserRepository;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * A single instance exists per component that holds this scope.
 */
@Singleton
public class UserDataRepository implements UserRepository {

    @Inject
    PassportApi passportApi;

    @Inject
    public UserDataRepository() {
    }

    @Override
    public Observable<LoginUser> login(String phone, String password) {
        String body = GsonUtils.toJsonString(new LoginViewModel(phone, password));
        return passportApi.login(new PassportSign(body));
    }
}
