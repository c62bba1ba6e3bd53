/*
 * Defines the key strings under which SpManager, which extends this class, saves the app's login,
 * profile, school, verification, counter and flag values in one private preferences file named by
 * SP_NAME. The string value is what gets written to disk, not the constant's name. Changing a
 * value strands any data already saved under the old string. Every value here differs from the
 * others so that no two settings overwrite each other.
 */
package com.cloud.partner.campus.sp;

public class SpKey {

    /**
     * SP键值
     */
    protected static final String SP_NAME = "android_school";                            // SP名字
    protected static final String TOKEN = "token";
    protected static final String DEV_ID = "DEV_ID";                                       //DEVID
    protected static final String LOGIN_STATE = "login_state";                           //登录状态
    protected static final String MOBILE = "mobile";                                     // 电话号码
    protected static final String CUSTOMER_ID = "customer_id";                           // 用户id
    protected static final String USERNAME = "username";
    protected static final String USER_ICON = "customer_icon";
    protected static final String USER_SEX = "user_sex";
    protected static final String HX_NAME = "hx_name";                                    //环信 用户名
    protected static final String HX_PS = "hx_ps";                                          //环信 密码
    protected static final String SCHOOL_NAME = "school_name";                            //学校的名字
    protected static final String SCHOOL_DESCRIBE = "school_describe";                    //学校的描述
    protected static final String SCHOOL_BACKGROUND_IAMGE = "school_backaground_image";   //学校的背景图片
    protected static final String SCHOOL_ID = "school_id";                                //学校的id
    /**
     * Holds a string, not a boolean. SpManager.isReal treats only "1" as true, and IS_TALENT is
     * read the same way.
     */
    protected static final String IS_REAL = "is_real";                                   //是否实名认证
    protected static final String IS_TALENT = "is_talent";                                //是否达人认证
    protected static final String REAL_NAME = "real_name";                                //真实姓名
    protected static final String USER_SINGATURE = "user_singature";                      //用户的签名
    protected static final String IDENTITY_NUMBER = "identity_number";                   //身份证号
    protected static final String GRT_TOKEN = "grt_token";                               //个推的token信息
    /**
     * These four keys hold int counters that SpManager raises or lowers by one per call.
     */
    protected static final String MESSAGE_FANS_NOT_OPEM_NUMBER = "message_fans_not_open_number";   //消息  新增粉丝未打开的数量
    protected static final String MESSAGE_LIKE_NOT_OPEM_NUMBER = "message_like_not_open_number";            //消息  赞未打开的数量
    protected static final String MESSAGE_COMMENT_NOT_OPEM_NUMBER = "message_comment_not_open_number";        //消息   评论未打开的数量
    protected static final String MESSAGE_NOTICE_NOT_OPEM_NUMBER = "message_notice_not_open_number";          //消息  通知未打开的数量
    protected static final String IDENTITY_IMAGE = "identity_image";             //身份证图片
    protected static final String UID = "uid";                                   //随机id
    /**
     * The stored string differs from the constant name; changing it to match would make flags
     * already saved read as false.
     */
    protected static final String IS_SETTINGS_PAY_PASSWORD = "is_settings_play_password";  //是否设置了支付密码
    protected static final String PAY_PASSWORD = "pay_password";                          //支付密码
    /**
     * Stored as an int. SpManager.isVip counts only 2 as a member and falls back to 1 when the key
     * is unset.
     */
    protected static final String VIP_KEY = "vip_key";                                    //会员的key

    protected static final String IN_FIND_KEY = "is_find_key";                            //发现


}
