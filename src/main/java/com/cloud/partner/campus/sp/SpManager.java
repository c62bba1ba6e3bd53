/*
 * Wraps one private SharedPreferences file as a process-wide singleton, with typed getters and
 * setters for the session token, device id, login flag, profile, school data, verification state,
 * unread-message counters and feature flags. SpHolder creates the instance the first time
 * getInstance is called. Each write uses commit(), which blocks the calling thread until the file
 * is saved, and each setter that returns SpManager hands back the singleton so calls can be
 * chained. Most getters fall back to "", 0 or false when a key is unset, and clearAll wipes every
 * key, including the generated uid and the emRequest flag.
 */
package com.cloud.partner.campus.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cloud.partner.campus.GymooApplication;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class SpManager extends SpKey {
    /**
     * Shared by every accessor; it is opened once in the constructor and never replaced.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Private so that the only instance is the one SpHolder builds. The constructor depends on
     * GymooApplication.getContext() returning a context at the moment the holder is first loaded.
     */
    private SpManager() {
        sharedPreferences = GymooApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SpManager getInstance() {
        return SpHolder.spManager;
    }

    public String getToken() {
        return sharedPreferences.getString(TOKEN, "");
    }

    /**
     * Returns the singleton, which is this same object, so chained calls such as
     * setToke(t).setLoginState(true) keep writing to the same file.
     */
    public SpManager setToke(String toke) {
        sharedPreferences.edit().putString(TOKEN, toke).commit();
        return getInstance();
    }

    public SpManager putDevId(String devId) {
        sharedPreferences.edit().putString(DEV_ID, devId).commit();
        return getInstance();
    }

    public String getDevId() {
        return sharedPreferences.getString(DEV_ID, "");
    }

    public boolean getLoginState() {
        return sharedPreferences.getBoolean(LOGIN_STATE, false);
    }

    public SpManager setLoginState(boolean isLogin) {
        sharedPreferences.edit().putBoolean(LOGIN_STATE, isLogin).commit();
        return getInstance();
    }


    public String getMobile() {
        return sharedPreferences.getString(MOBILE, "");
    }

    public SpManager setMobile(String mobile) {
        sharedPreferences.edit().putString(MOBILE, mobile).commit();
        return getInstance();
    }

    public String getUserName() {
        return sharedPreferences.getString(USERNAME, "");
    }

    public SpManager setUserName(String userName) {
        sharedPreferences.edit().putString(USERNAME, userName).commit();
        return getInstance();
    }

    public SpManager setSignaTure(String signaTure) {
        sharedPreferences.edit().putString(USER_SINGATURE, signaTure).commit();
        return getInstance();
    }

    public String getSingaTure() {
        return sharedPreferences.getString(USER_SINGATURE, "");
    }

    public String getUserIcon() {
        return sharedPreferences.getString(USER_ICON, "");
    }

    public SpManager setUserIcon(String userIcon) {
        sharedPreferences.edit().putString(USER_ICON, userIcon).commit();
        return getInstance();
    }

    public int getUserSex() {
        return sharedPreferences.getInt(USER_SEX, 0);
    }

    public SpManager setUserSex(int sex) {
        sharedPreferences.edit().putInt(USER_SEX, sex).commit();
        return getInstance();
    }

    public SpManager setHxName(String hxName) {
        sharedPreferences.edit().putString(HX_NAME, hxName).commit();
        return getInstance();
    }

    public String getHxName() {
        return sharedPreferences.getString(HX_NAME, "");
    }

    public SpManager setHxPs(String ps) {
        sharedPreferences.edit().putString(HX_PS, ps).commit();
        return getInstance();
    }

    public String getHxPs() {
        return sharedPreferences.getString(HX_PS, "");
    }

    public String getCustomerID() {
        return sharedPreferences.getString(CUSTOMER_ID, "");
    }

    public SpManager setCustomerId(String customerId) {
        sharedPreferences.edit().putString(CUSTOMER_ID, customerId).commit();
        return getInstance();
    }

    /**
     * Uses a literal key that is not in SpKey. Nothing in this class writes false to it, so once
     * set it stays true until clearAll.
     */
    public void putEmRequest() {
        sharedPreferences.edit().putBoolean("emRequest", true).commit();
    }

    public boolean getEmRequest() {
        return sharedPreferences.getBoolean("emRequest", false);
    }

    public String getSchoolName() {
        return sharedPreferences.getString(SCHOOL_NAME, "");
    }

    public SpManager setSchoolName(String schoolName) {
        sharedPreferences.edit().putString(SCHOOL_NAME, schoolName).commit();
        return getInstance();
    }

    public String getSchoolDescribe() {
        return sharedPreferences.getString(SCHOOL_DESCRIBE, "");
    }

    public SpManager setSchoolDescribe(String schooldescribe) {
        sharedPreferences.edit().putString(SCHOOL_DESCRIBE, schooldescribe).commit();
        return getInstance();
    }

    /**
     * Decodes the JSON array written by setSchoolBackground. An unset or empty value, or text Gson
     * cannot parse, yields an empty fixed-size list, so callers must not add to the result.
     */
    public List<String> getSchoolBackground() {
        String image = sharedPreferences.getString(SCHOOL_BACKGROUND_IAMGE, "");
        List<String> list;
        if (TextUtils.isEmpty(image)) {
            list = Arrays.asList();
        } else {
            try {
                // The raw List.class target makes Gson build elements from their JSON types. The
                // elements come back as strings because setSchoolBackground wrote strings.
                list = new Gson().fromJson(image, List.class);
            } catch (Exception e) {
                list = Arrays.asList();
            }

        }

        return list;
    }

    /**
     * Stores the whole list as one JSON string, replacing any earlier list rather than appending
     * to it.
     */
    public SpManager setSchoolBackground(List<String> url) {
        String shool = new Gson().toJson(url);
        sharedPreferences.edit().putString(SCHOOL_BACKGROUND_IAMGE, shool).commit();
        return getInstance();

    }

    public String getSchoolId() {
        return sharedPreferences.getString(SCHOOL_ID, "");
    }

    public SpManager setSchoolId(String schooId) {
        sharedPreferences.edit().putString(SCHOOL_ID, schooId).commit();
        return getInstance();
    }


    public SpManager setIsReal(String isReal) {
        sharedPreferences.edit().putString(IS_REAL, isReal).commit();
        return getInstance();
    }

    public SpManager setIsTalent(String isTalent) {
        sharedPreferences.edit().putString(IS_TALENT, isTalent).commit();
        return getInstance();
    }

    /**
     * 是否实名认证过了
     *
     * @return
     */
    public boolean isReal() {
        // Any stored value other than "1", including the "0" default, counts as not verified; for
        // example, "2" returns false.
        return sharedPreferences.getString(IS_REAL, "0").equals("1") ? true : false;
    }

    /**
     * 是否达人认证过了
     *
     * @return
     */
    public boolean isTalent() {
        return sharedPreferences.getString(IS_TALENT, "0").equals("1") ? true : false;
    }

    public SpManager setRealName(String realName) {
        sharedPreferences.edit().putString(REAL_NAME, realName).commit();
        return getInstance();
    }

    public String getRealName() {
        return sharedPreferences.getString(REAL_NAME, "");
    }

    public SpManager setIdentity(String identity) {
        sharedPreferences.edit().putString(IDENTITY_NUMBER, identity).commit();
        return getInstance();
    }

    public String getIdentity() {
        return sharedPreferences.getString(IDENTITY_NUMBER, "");
    }

    public SpManager setIdentityImage(List<String> identityimage) {
        String json = new Gson().toJson(identityimage);
        sharedPreferences.edit().putString(IDENTITY_IMAGE, json).commit();
        return getInstance();

    }

    /**
     * Unlike getSchoolBackground, this has no guard. For an unset key, Gson receives empty text
     * and returns null instead of a list, and malformed text makes Gson throw.
     */
    public List<String> getIdentityImae() {
        String json = sharedPreferences.getString(IDENTITY_IMAGE, "");
        return new Gson().fromJson(json, List.class);
    }

    /**
     * 消息  新增粉丝未打开的数量
     *
     * @param
     */
    public void setNotOpenMessageFans(boolean isAdd) {
        // Read-then-write on the stored count: true adds one and false subtracts one. There is no
        // lower bound, so a decrement from 0 stores -1.
        int number = sharedPreferences.getInt(MESSAGE_FANS_NOT_OPEM_NUMBER, 0);
        int finishNume = isAdd == true ? number + 1 : number - 1;
        sharedPreferences.edit().putInt(MESSAGE_FANS_NOT_OPEM_NUMBER, finishNume).commit();

    }

    /**
     * 消息  新增粉丝未打开的数量
     *
     * @return
     */
    public int getNotOpenMessageFansNumber() {
        return sharedPreferences.getInt(MESSAGE_FANS_NOT_OPEM_NUMBER, 0);
    }

    /**
     * 消息   赞  未打开的数量
     *
     * @param isAdd
     */
    public void setNotOpenMessageLike(boolean isAdd) {
        // Same adjustment as the fans counter under its own key; for example, a stored 3 with
        // isAdd false becomes 2.
        int number = sharedPreferences.getInt(MESSAGE_LIKE_NOT_OPEM_NUMBER, 0);
        int finishNume = isAdd == true ? number + 1 : number - 1;
        sharedPreferences.edit().putInt(MESSAGE_LIKE_NOT_OPEM_NUMBER, finishNume).commit();
    }

    /**
     * 消息   赞  未打开的数量
     *
     * @return
     */

    public int getNotOpenMessageLikeNumber() {
        return sharedPreferences.getInt(MESSAGE_LIKE_NOT_OPEM_NUMBER, 0);
    }


    /**
     * 消息   评论  未打开的数量
     *
     * @param
     */
    public void setNotOpenMessagComment(boolean isAdd) {
        // Same adjustment as the fans counter under the comment key, and it can likewise go below
        // zero.
        int number = sharedPreferences.getInt(MESSAGE_COMMENT_NOT_OPEM_NUMBER, 0);
        int finishNume = isAdd == true ? number + 1 : number - 1;
        sharedPreferences.edit().putInt(MESSAGE_COMMENT_NOT_OPEM_NUMBER, finishNume).commit();

    }

    /**
     * 消息   评论  未打开的数量
     *
     * @return
     */

    public int getNotOpenMessageCommentNumber() {
        return sharedPreferences.getInt(MESSAGE_COMMENT_NOT_OPEM_NUMBER, 0);
    }


    /**
     * 消息   通知  未打开的数量
     *
     * @param
     */
    public void setNotOpenMessagNotice(boolean isAdd) {
        // Same adjustment as the fans counter under the notice key; for example, a stored 0 with
        // isAdd true becomes 1.
        int number = sharedPreferences.getInt(MESSAGE_NOTICE_NOT_OPEM_NUMBER, 0);
        int finishNume = isAdd == true ? number + 1 : number - 1;
        sharedPreferences.edit().putInt(MESSAGE_NOTICE_NOT_OPEM_NUMBER, finishNume).commit();

    }

    /**
     * 消息   通知  未打开的数量
     *
     * @return
     */

    public int getNotOpenMessageNoticeNumber() {
        return sharedPreferences.getInt(MESSAGE_NOTICE_NOT_OPEM_NUMBER, 0);
    }

    /**
     * 随机生成 的id
     *
     * @return
     */
    public int getUid() {
        // 0 doubles as the "unset" marker. The first call draws a random value, saves it, and
        // returns it on every later call until clearAll. A draw of 0 is saved as 0 and redrawn on
        // the next call, and Math.abs leaves Integer.MIN_VALUE negative.
        int notuid = sharedPreferences.getInt(UID, 0);
        if (notuid == 0) {
            Random ir = new Random();
            int uid = Math.abs(ir.nextInt());
            sharedPreferences.edit().putInt(UID, uid).commit();
            notuid = uid;
        }

        return notuid;
    }

    public boolean isSettingsPlayPassword() {
        return sharedPreferences.getBoolean(IS_SETTINGS_PAY_PASSWORD, false);
    }

    public SpManager setPlayPasswordState(boolean isSettingsPlayPassword) {
        sharedPreferences.edit().putBoolean(IS_SETTINGS_PAY_PASSWORD, isSettingsPlayPassword).commit();
        return getInstance();
    }

    /**
     * The payment password stays on the server (checkPayPassword); the file keeps no copy of it, and
     * one an earlier version stored is removed. isSettingsPlayPassword tells whether one is set.
     */
    public SpManager setPayPassword(String payPassword) {
        sharedPreferences.edit().remove(PAY_PASSWORD).commit();
        return getInstance();
    }

    public SpManager setVip(int isVip) {
        sharedPreferences.edit().putInt(VIP_KEY, isVip).commit();
        return getInstance();
    }

    public SpManager setIsFind(int isFind) {
        // Converts the server's int into a boolean: only 1 stores true, while 0 or 2, for example,
        // stores false.
        sharedPreferences.edit().putBoolean(IN_FIND_KEY, isFind == 1 ? true : false).commit();
        return getInstance();
    }

    public boolean isFind() {
        return sharedPreferences.getBoolean(IN_FIND_KEY, false);
    }

    public boolean isVip() {
        // Defaults to 1 when unset, so a fresh install or a cleared file reports a non-member;
        // only a stored 2 counts.
        int vipkey = sharedPreferences.getInt(VIP_KEY, 1);
        return vipkey == 2;
    }

    public String getPayPassword() {
        // Once setPayPassword has run, this key is removed and this method returns "".
        return sharedPreferences.getString(PAY_PASSWORD, "");
    }

    public void clearAll() {
        // Removes every key in the file, including uid, so the next getUid call draws a new id and
        // every other getter returns its default.
        sharedPreferences.edit().clear().commit();
    }

    /**
     * Initialization-on-demand holder: the JVM builds spManager once, on the first access from
     * getInstance, and its class-loading rules make that creation thread-safe.
     */
    private static class SpHolder {
        private static final SpManager spManager = new SpManager();
    }
}
