package com.fenmedex.app.user;

/**
 * Fallback for an unknown user type. It reports type -1 and logs an error when user info is
 * requested.
 */
public final class InvalidUser extends UserBase {

    @Override
    public int getUserType() {
        return -1;
    }

    @Override
    public rc.f_2<UserInfoStore> fetchUserInfo() {
        log.error("用户类型错误");
        return (rc.f_2<UserInfoStore>) (rc.f_2) bd.f_2.a;
    }

}
