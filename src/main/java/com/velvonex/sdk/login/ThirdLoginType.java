/*
 * The third-party account kinds a BindBean row can carry.
 */
package com.velvonex.sdk.login;

public enum ThirdLoginType {
    FACEBOOK, GOOGLE, TWITTER, KAKAO, NAVER, HUAWEI, VK
}
