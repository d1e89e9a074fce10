/*
 * Contract for system-level data, where updateApp emits the app update information.
 */
package com.veldatia.niceplus.domain.repository;

import com.veldatia.library.update.UpdateInfo;

import rx.Observable;

/**
 * 系统相关的数据仓库
 */

public interface SystemRepository {

    Observable<UpdateInfo> updateApp();

}
