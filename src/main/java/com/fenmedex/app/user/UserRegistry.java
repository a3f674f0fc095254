/*
 * Builds two lookups of the UserBase instances that ServiceLoader finds when this class is first
 * used: one keyed by type code and one by concrete class. Each registered type therefore has a
 * single shared instance. currentUser reads the type code saved by saveSession and falls back to
 * the InvalidUser instance.
 */
package com.fenmedex.app.user;

import java.util.HashMap;
import java.util.ServiceLoader;

public final class UserRegistry {

    public static final HashMap<Integer, UserBase> typeMap = new HashMap<>();
    public static final HashMap<Class<? extends UserBase>, UserBase> classMap = new HashMap<>();

    static {
        ServiceLoader.load(UserBase.class)
                .forEach(user -> {
                    // If two types report the same code, the one loaded last wins, because put
                    // overwrites the earlier entry.
                    typeMap.put(user.getUserType(), user);
                    classMap.put(user.getClass(), user);
                });
    }

    public static <T extends UserBase> T getByClass(Class<T> clazz) {
        //noinspection unchecked
        return (T) classMap.get(clazz);
    }

    public static UserBase currentUser() {
        int userType = AuthStore.AuthStoreHolder.INSTANCE.prefs.getInt("UserType", -1);
        return typeMap.getOrDefault(userType, getByClass(InvalidUser.class));
    }
}
