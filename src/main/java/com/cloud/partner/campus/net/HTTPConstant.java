/*
 * Collects shared network constants: default and regular page sizes, server response codes, the
 * API base URL, an H5 base from which the web page URLs are built by concatenation, and relative
 * share paths whose trailing query keys expect an id appended.
 */
package com.cloud.partner.campus.net;

public class HTTPConstant {

    public static final int DEF_PAGE_SIZE = 10;
    public static final int PAGE_SIZE = 20;

    //成功的code
    public static final int SUCESS_CODE = 200;
    //做异常处理的
    public static final int NOT_ERROR = 505;
    //未登录状态
    public static final int NOT_LOGIN = 401;
    //用户未登录
    public static final int NOT_LOGIN_1 = 40006;
    public static final int AMOUNT_NOT = 40067;
    //金额有误
    public static final int SCHOOL_AMOUNT_NOT = 40162;
    //房间私密性
    public static final int ROOM_PRIVATE = 40151;

    public static final String URL_GITHUB = "https://api.app.example/";
    /**
     * Base for every H5 page constant below; each one appends a hash route such as /#/campusNews,
     * so this base carries no trailing slash.
     */
    public static final String H5_GITHUB = "https://h5.app.example";
    //校园公告
    public static final String URL_SCHOOL_NEWS_H5 = H5_GITHUB + "/#/campusNews";
    //系统公告
    public static final String URL_SCHOOL_NOTICE_H5 = H5_GITHUB + "/#/systemNews";
    //校园的表白墙
    public static final String URL_SCHOOL_H5 = H5_GITHUB + "/#/schoolDetails";
    //BANN详情
    public static final String URL_BANN_H5 = H5_GITHUB + "/#/swiperDetails";
    //登录连接的
    public static final String URL_SHARE_LOGIN = "/pages/login/index?from_user_id=";
    //分享房间地址
    public static final String URL_SHARE_ROOM = "/pages/guidePage/index";
    //分享用户个人中心
    public static final String URL_SHARE_USER_HOME = "/pages/personalCenter/index?uuid=";
    //分享动态详情
    public static final String URL_SHARE_DYNAMIC_DETAILS = "/pages/dynamicdetails/dynamicdetails?uuid=";

}
