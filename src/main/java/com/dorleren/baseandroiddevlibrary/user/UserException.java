/*
 * Checked exception that UserController.getUserInfo throws when Hawk holds no saved profile.
 */
package com.dorleren.baseandroiddevlibrary.user;

/**
 * 用户未登录（本地没有保存用户信息）时获取用户信息抛出的异常
 */
public class UserException extends Exception {

    public UserException(String message) {
        super(message);
    }
}
