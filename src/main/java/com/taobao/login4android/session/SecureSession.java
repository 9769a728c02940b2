/*
 * Holds one login session's identity, tokens, expiry times and cookies, and merges a newer
 * snapshot into itself. In update, most strings are replaced only when the incoming value is
 * non-empty. Expiry times, login time, the boolean flag and the cookie count are always copied.
 * The cookie list and the domain array are replaced only when the incoming ones are present.
 * toString builds a debug line with the help of listToString and arrayToString.
 */
package com.taobao.login4android.session;

import android.text.TextUtils;

import com.taobao.login4android.session.cookies.LoginCookie;

import java.util.ArrayList;
import java.util.List;

public class SecureSession {
    
    /**新身份体系User Id**/
    public String mUserId;
    /**新身份体系User Name**/
    public String mUserName;
    /**新身份体系sid信息**/
    public String mSid;
    /**新身份体系昵称信息**/
    public String mNick;
    /**新身份体系头像信息**/
    public String mHeadPicLink;
    
    /**编辑口令**/
    public String mEcode;
    
    /**换票成功返回值**/
    public long mSessionExpiredTime;
    
    /**换票成功返回值**/
    public long mHavanaSsoTokenExpiredTime;

    /**老淘宝User Id**/
    public String mOldUserId;

    /**老淘宝sid信息**/
    public String mOldSid;
    
    /**老淘宝Nick**/
    public String mOldNick;
    
    /**experiad注入的cookie条数**/
    public int mInjectCookieCount;
    
    /**
     * Created empty by the constructor and refilled in place by update, so holders of this
     * reference see the new contents.
     */
    public List<LoginCookie> mCookie;
    
    /**老淘宝相关结束        **/
    
    /**登录时间 **/
    public long mLoginTime;
    
    /** 是否需要启用旧的userid体系 **/
    public boolean mIsCommentUsed;
    
    /**自动登录的token*/
    public String mAutoLoginToken;
    
    /**sso的token*/
    public String mSsoToken;
    
    /**havana的ssoToken*/
    public String mHavanaSsoToken;

    /**sso的domain*/
    public String[] mSsoDomainList;
    
    /** 聚石塔trace**/
 	public String mEventTrace;
    
    public SecureSession() {
        mCookie = new ArrayList<LoginCookie>();
    }
    
    public void update(SecureSession sessinModel) {
        // A null model leaves this session unchanged.
        if (sessinModel != null) {

            // A null or empty incoming string keeps the current value, so update can add or
            // replace a string field but never clear it.
            if (!TextUtils.isEmpty(sessinModel.mUserId)) {
                this.mUserId = sessinModel.mUserId;
            }

            if (!TextUtils.isEmpty(sessinModel.mSid)) {
                this.mSid = sessinModel.mSid;
            }
            
            // The expiry times are copied unconditionally, so an incoming 0 overwrites a stored
            // expiry.
            this.mSessionExpiredTime = sessinModel.mSessionExpiredTime;

            this.mHavanaSsoTokenExpiredTime = sessinModel.mHavanaSsoTokenExpiredTime;
            
            if (!TextUtils.isEmpty(sessinModel.mEcode)) {
                this.mEcode = sessinModel.mEcode;
            }
            
            if (!TextUtils.isEmpty(sessinModel.mNick)) {
            	this.mNick = sessinModel.mNick;
            }
            
            if (!TextUtils.isEmpty(sessinModel.mUserName)) {
            	this.mUserName = sessinModel.mUserName;
            }
            
            // This flag and the login time are copied as they are, with no emptiness check.
            this.mIsCommentUsed = sessinModel.mIsCommentUsed;
            
            this.mLoginTime = sessinModel.mLoginTime;
            
            if (!TextUtils.isEmpty(sessinModel.mHeadPicLink)) {
            	this.mHeadPicLink = sessinModel.mHeadPicLink;
            }


            
            if (!TextUtils.isEmpty(sessinModel.mOldSid)) {
                this.mOldSid = sessinModel.mOldSid;
            }
            
            if (!TextUtils.isEmpty(sessinModel.mOldUserId)) {
                this.mOldUserId = sessinModel.mOldUserId;
            }
            
            if (!TextUtils.isEmpty(sessinModel.mOldNick)) {
                this.mOldNick = sessinModel.mOldNick;
            }
            
            // The count is always copied, even when the cookie list below is null and keeps its
            // old entries.
            this.mInjectCookieCount = sessinModel.mInjectCookieCount;
            
            // A non-null list replaces all current cookies, so an empty incoming list clears them.
            // The same LoginCookie objects are then shared with the source.
            if (sessinModel.mCookie != null) {
                this.mCookie.clear();
                this.mCookie.addAll(sessinModel.mCookie);
            }
            
            if (!TextUtils.isEmpty(sessinModel.mAutoLoginToken)) {
                this.mAutoLoginToken = sessinModel.mAutoLoginToken;
            }
            
            if (!TextUtils.isEmpty(sessinModel.mSsoToken)) {
                this.mSsoToken = sessinModel.mSsoToken;
            }
            
            if( !TextUtils.isEmpty(sessinModel.mHavanaSsoToken) ) {
                this.mHavanaSsoToken = sessinModel.mHavanaSsoToken;
            }
            
            // A null or empty incoming array keeps the old domains. Otherwise the entries are
            // copied into a new array, so later changes to the source array do not affect this
            // session.
            if( sessinModel.mSsoDomainList != null && sessinModel.mSsoDomainList.length > 0 ) {
                this.mSsoDomainList = new String[sessinModel.mSsoDomainList.length];
                for( int i = 0; i < sessinModel.mSsoDomainList.length; ++i ) {
                    this.mSsoDomainList[i] = sessinModel.mSsoDomainList[i];
                }
            }
            
            if(!TextUtils.isEmpty(sessinModel.mEventTrace)) {
            	this.mEventTrace = sessinModel.mEventTrace;
            }

        }
    }
    
    @Override
    public String toString() {
        // Lists every field, including the ids, tokens and ecode, with oldNick printed twice.
        return "<userid=" + mUserId + ",name=" + mUserName + ",sid=" + mSid + ",headpic=" + mHeadPicLink + ",sessionExpire="
                + mSessionExpiredTime + ",ecode=" + mEcode + ",nick=" + mNick + ",mLoginTime=" + mLoginTime + ",mIsCommentUsed="
                + mIsCommentUsed + ",oldSid=" + mOldSid + ",oldNick=" + mOldNick + ",oldUSerId=" + mOldUserId
                + ",mInjectCookieCount=" + mInjectCookieCount + ",oldNick=" + mOldNick + ",mAutoLoginToken=" + mAutoLoginToken 
                + ",ssoToken=" + mSsoToken + ",mHavanaSsoToken=" + mHavanaSsoToken + ",havanaExpire=" + mHavanaSsoTokenExpiredTime + ",mSsoDomainList=" 
                + arrayToString(mSsoDomainList) + ",eventTrace = " + mEventTrace
                + ",cookie=" + listToString(mCookie) + ">";
    }
    
    /**
     * Each cookie's text is followed by "$", so two cookies a and b give "<a$b$>", an empty list
     * gives "<>" and null gives "<null>".
     */
    public String listToString(List<LoginCookie> list) {
        if (list == null) {
            return "<null>";
        }
        String res = "<";
        for (LoginCookie coo : list) {
            res += coo.toString() + "$";
        }
        return res + ">";
    }
    
    /**
     * Each entry is followed by a comma, e.g. {"x","y"} gives "[x,y,]", an empty array gives "[]"
     * and null gives "[null]".
     */
    public String arrayToString(String[] aar) {
        if( aar == null ) {
            return "[null]";
        }
        String res = "[";
        for( String a : aar ) {
            res += a + ",";
        }
        
        return res + "]";
    }
}
