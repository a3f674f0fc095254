/*
 * Fallback account kind with type -1; asking it for user info logs an error and returns a Single
 * that never emits or fails.
 */
package com.fenmedex.app.user;

import com.google.auto.service.AutoService;
import io.reactivex.rxjava3.core.Single;

@AutoService(UserBase.class)
public final class InvalidUser extends UserBase {

    @Override
    public int getUserType() {
        return -1;
    }

    @Override
    public Single<UserInfoStore> fetchUserInfo() {
        log.error("用户类型错误");
        return Single.never();
    }

}
