/*
 * Contract for user data, where login emits the logged-in user for a phone and password.
 */
package com.veldatia.niceplus.domain.repository;

import com.veldatia.niceplus.client.model.LoginUser;

import rx.Observable;

/**
 * 用户相关的数据仓库
 */

public interface UserRepository {
    Observable<LoginUser> login(String phone, String password);
}
