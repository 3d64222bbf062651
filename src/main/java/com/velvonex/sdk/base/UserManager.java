/*
 * One shared slot for the current user. setUser replaces it and setUser(null) empties it. getUser
 * returns that same object, so later edits to it are seen by every reader.
 */
package com.velvonex.sdk.base;

import com.velvonex.sdk.database.entity.UserEntity;

/**
 * Holds the logged-in user; a login hands it in with setUser.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    private UserEntity mUser;

    public static UserManager newInstance() {
        return INSTANCE;
    }

    /**
     * The logged-in user, or null.
     */
    public UserEntity getUser() {
        return mUser;
    }

    public void setUser(UserEntity user) {
        mUser = user;
    }
}
