/*
 * Builds the property map for one analytics event and sends it through EventLogManager. Each
 * builder method stores a value in a field and under a fixed key in propertyMap, then returns this
 * so that calls can be chained before track(). Methods that take no argument copy the current
 * state from SDKConst or CurrentUser at call time, and skip the key when that state is zero or
 * empty; several string setters also skip empty input. The fields serve the getters and cloneNew,
 * and only propertyMap is what track sends.
 */
package com.prinoria.sdk.statistic;

import android.text.TextUtils;

import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.module.login.bean.CurrentUser;

import java.util.HashMap;

public class EventProperty {

    private static final String TAG = "EventProperty";

    public String eventName;

    /**
     * Each field mirrors the value its builder method put in propertyMap, and keeps its default of
     * null, 0 or false when that method was never called or skipped the value.
     */
    private String mFromPage;



    private String mCurrentPrinoRiaId;

    private String mCurrentOpenId;

    private String mPage;

    private int mSendType;

    private int mIsShow;

    private int mThirdPartyType;

    private int mLoginModel;

    private int mLoginType;

    private int mResult;

    private String mClientCode; // 客户端登录结果

    private String mServerCode; // 服务器返回的code

    private String mServerStatus; // 服务器返回的status

    private int mIsRegister; //是否为注册流程

    private String mProductId;

    private String mOrderId;

    private String mChannelProductId;

    private String mOrderData;

    private boolean mIsCaptchaVerify; //是否进行了人机验证

    private String mChannelCode;

    private String mChannelMsg;

    private int mAccountType;

    private String mNonce;

    private String mCheckData;

    private long mCheckPassTime;

    private long mDeleteRequestTs;

    private long mDeleteCommitTs;

    private boolean mIsLatestAgreement;

    /**
     * The map handed to EventLogManager.track. Keys come from the builder methods or from add, and
     * a later write to the same key wins; being package-private, the map can be read or changed
     * directly by code in the same package.
     */
    HashMap<String, Object> propertyMap = new HashMap<>();

    /**
     * The name is not checked, so a null or empty name is passed on as it is when the event is
     * tracked.
     */
    public EventProperty(String eventName) {
        this.eventName = eventName;
    }

    /**
     * 登录模式
     */
    private void addLoginModel() {
        // Zero counts as unset, so no login_model key is written and the field stays as it was.
        if (SDKConst.sLoginModel != 0) {
            mLoginModel = SDKConst.sLoginModel;
            propertyMap.put("login_model", mLoginModel);
        }
    }

    /**
     * 登录类型
     */
    private void addLoginType() {
        // Zero counts as unset here too, so no login_type key is written.
        if (SDKConst.sLoginType != 0) {
            mLoginType = SDKConst.sLoginType;
            propertyMap.put("login_type", mLoginType);
        }
    }

    /**
     * 三方登录类型
     */
    private void addThirdPartyType() {
        if (SDKConst.sThirdPartyType != 0) {
            mThirdPartyType = SDKConst.sThirdPartyType;
            propertyMap.put("thirdparty_type", mThirdPartyType);
        }
    }

    /**
     * Same as the constructor; it allows chained call sites such as
     * obtain(EVENT_SHOW_LOGIN).page(...).track().
     */
    public static EventProperty obtain(String eventName) {
        return new EventProperty(eventName);
    }

    /**
     *
     * @return - 账号类型
     */
    public EventProperty accountType() {
        // Reads SDKConst.sAccountType at call time; a value of zero adds nothing.
        if (SDKConst.sAccountType != 0) {
            mAccountType = SDKConst.sAccountType;
            propertyMap.put("account_type", mAccountType);
        }
        return this;
    }

    /**
     *
     * @param key 自定义key值
     * @param data 自定义属性值
     * @return EventProperty
     */
    public EventProperty add(String key, Object data) {
        // Overwrites any key set earlier, including keys written by the named methods, so
        // add("page", x) after page(y) sends x. The value may be null, which HashMap stores.
        propertyMap.put(key, data);
        return this;
    }

    /**
     *
     * @param channelCode int.channelCode
     * @return channelCode
     */
    public EventProperty channelCode(int channelCode) {
        // The int is stored as its decimal string, so channelCode(7) sends "7" under channel_code.
        mChannelCode = String.valueOf(channelCode);
        propertyMap.put("channel_code", mChannelCode);
        return this;
    }

    /**
     *
     * @param channelMsg String.channelMsg
     * @return channelMsg
     */
    public EventProperty channelMsg(final String channelMsg) {
        // TextUtils.isEmpty covers both null and "", so neither is sent as a blank value.
        if (!TextUtils.isEmpty(channelMsg)) {
            this.mChannelMsg = channelMsg;
            propertyMap.put("channel_msg", this.mChannelMsg);
        }
        return this;
    }

    /**
     *
     * @param channelProductId String.channelProductId
     * @return channelProductId
     */
    public EventProperty channelProductId(final String channelProductId) {
        if (!TextUtils.isEmpty(channelProductId)) {
            this.mChannelProductId = channelProductId;
            propertyMap.put("channel_product_id", this.mChannelProductId);
        }
        return this;
    }

    /**
     *
     * @return - 二次校验校验参数
     */
    public EventProperty checkData() {
        // Uses SDKConst.CHECK_DATA as it stands at this call; a null or empty value adds nothing.
        if (!TextUtils.isEmpty(SDKConst.CHECK_DATA)) {
            mCheckData = SDKConst.CHECK_DATA;
            propertyMap.put("check_data", SDKConst.CHECK_DATA);
        }
        return this;
    }

    /**
     *
     * @return - 二次校验耗时
     */
    public EventProperty checkPassTime(long second) {
        // The value is stored unchanged, with no unit conversion.
        mCheckPassTime = second;
        propertyMap.put("check_pass_time", second);
        return this;
    }

    /**
     *
     * @param clientCode 客户端登录结果
     * @return 登录客户端code
     */
    public EventProperty clientCode(int clientCode) {
        // Sent as a string under gf_c_code, so -1 becomes "-1".
        mClientCode = String.valueOf(clientCode);
        propertyMap.put("gf_c_code", mClientCode);
        return this;
    }

    /**
     * 复制一份EventProperty，但是清除eventName
     * @return EventProperty
     */
    public EventProperty cloneNew() {
        // Copies only the fields into a new object whose eventName is "". propertyMap is not
        // copied, so the clone's getters match this object, but its getProperties() stays empty
        // until its own builder methods run, and an event tracked from it carries the empty name
        // unless eventName is assigned.
        EventProperty clone = new EventProperty("");
        clone.mPage = mPage;
        clone.mFromPage = mFromPage;
        clone.mThirdPartyType = mThirdPartyType;
        clone.mCurrentPrinoRiaId = mCurrentPrinoRiaId;
        clone.mCurrentOpenId = mCurrentOpenId;
        clone.mSendType = mSendType;
        clone.mIsShow = mIsShow;
        clone.mLoginModel = mLoginModel;
        clone.mLoginType = mLoginType;
        clone.mResult = mResult;
        clone.mClientCode = mClientCode;
        clone.mServerCode = mServerCode;
        clone.mServerStatus = mServerStatus;
        clone.mIsRegister = mIsRegister;
        clone.mProductId = mProductId;
        clone.mOrderId = mOrderId;
        clone.mChannelProductId = mChannelProductId;
        clone.mOrderData = mOrderData;
        clone.mIsCaptchaVerify = mIsCaptchaVerify;
        clone.mChannelCode = mChannelCode;
        clone.mChannelMsg = mChannelMsg;
        clone.mAccountType = mAccountType;
        clone.mNonce = mNonce;
        clone.mCheckData = mCheckData;
        clone.mCheckPassTime = mCheckPassTime;
        clone.mDeleteRequestTs = mDeleteRequestTs;
        clone.mDeleteCommitTs = mDeleteCommitTs;
        clone.mIsLatestAgreement = mIsLatestAgreement;
        return clone;
    }

    /**
     *
     * @return - 登录成功的的hgId
     */
    public EventProperty currentPrinoRiaId() {
        // Reads CurrentUser.sHgId at call time and writes the key even when that value is null.
        mCurrentPrinoRiaId = CurrentUser.sHgId;
        propertyMap.put("current_prinoria_id", mCurrentPrinoRiaId);
        return this;
    }

    /**
     *
     * @param currentOpenId String.currentOpenId
     * @return currentOpenId
     */
    public EventProperty currentOpenId(final String currentOpenId) {
        // There is no emptiness check, so a null or empty id is still written.
        this.mCurrentOpenId = currentOpenId;
        propertyMap.put("current_open_id", this.mCurrentOpenId);
        return this;
    }

    /**
     *
     * @param deleteCommitTs long.deleteCommitTs
     * @return deleteCommitTs
     */
    public EventProperty deleteCommitTs(long deleteCommitTs) {
        // Stored as given, with no range or unit check.
        mDeleteCommitTs = deleteCommitTs;
        propertyMap.put("delete_commit_ts", mDeleteCommitTs);
        return this;
    }

    /**
     *
     * @param deleteRequestTs long.deleteRequestTs
     * @return deleteRequestTs
     */
    public EventProperty deleteRequestTs(long deleteRequestTs) {
        mDeleteRequestTs = deleteRequestTs;
        propertyMap.put("delete_request_ts", mDeleteRequestTs);
        return this;
    }

    /**
     * @param fromPage String.fromPage
     * @return fromPage
     */
    public EventProperty fromPage(final String fromPage) {
        // Unlike the order and product setters, this one still writes null or empty names.
        this.mFromPage = fromPage;
        propertyMap.put("from_page", this.mFromPage);
        return this;
    }

    public int getAccountType() {
        return mAccountType;
    }

    public String getChannelCode() {
        return mChannelCode;
    }

    public String getChannelMsg() {
        return mChannelMsg;
    }

    public String getChannelProductId() {
        return mChannelProductId;
    }

    public String getCurrentPrinoRiaId() {
        return mCurrentPrinoRiaId;
    }

    public String getCurrentOpenId() {
        return mCurrentOpenId;
    }

    public String getFromPage() {
        return mFromPage;
    }

    public boolean getIsCaptchaVerifyValue() {
        return mIsCaptchaVerify;
    }

    public int getIsRegisterValue() {
        return mIsRegister;
    }

    public int getIsShowValue() {
        return mIsShow;
    }

    public String getNonceValue() {
        return mNonce;
    }

    public String getOrderData() {
        return mOrderData;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPage() {
        return mPage;
    }

    public String getProductId() {
        return mProductId;
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller show up in what track sends.
     */
    public HashMap<String, Object> getProperties() {
        return propertyMap;
    }

    public int getResultValue() {
        return mResult;
    }

    public int getSendType() {
        return mSendType;
    }

    public String getServerCode() {
        return mServerCode;
    }

    public String getServerStatus() {
        return mServerStatus;
    }

    /**
     *
     * @return  - 是否进行了人机验证
     */
    public EventProperty isCaptchaVerify() {
        // Reads SDKConst.IS_CAPTCHA_VERIFY at call time; false is written too, unlike the zero
        // checks elsewhere.
        mIsCaptchaVerify = SDKConst.IS_CAPTCHA_VERIFY;
        propertyMap.put("is_captcha_verify", mIsCaptchaVerify);
        return this;
    }

    /**
     *
     * @return - 是否同意最新用户协议
     */
    public EventProperty isLatestAgreement() {
        // Always written, including when the value is false.
        mIsLatestAgreement = CurrentUser.sLatestUserAgreement;
        propertyMap.put("is_latest_agreement", mIsLatestAgreement);
        return this;
    }

    /**
     *
     * @param isRegister int.isRegister
     * @return isRegister
     */
    public EventProperty isRegister(int isRegister) {
        // Any int is written, including 0.
        mIsRegister = isRegister;
        propertyMap.put("is_register", isRegister);
        return this;
    }

    /**
     *
     * @param isShow int.isShow
     * @return isShow
     */
    public EventProperty isShowVerify(int isShow) {
        mIsShow = isShow;
        propertyMap.put("is_show", isShow);
        return this;
    }

    /**
     *
     * @param loginModel 是否用三方登录
     * @return loginModel
     */
    public EventProperty loginModel(int loginModel) {
        // Unlike loginModelAndLoginTypeAndThirdPartyType, this writes the given value even when it
        // is 0.
        mLoginModel = loginModel;
        propertyMap.put("login_model", loginModel);
        return this;
    }

    /**
     * 登录模式 loginModel = 1时校验 loginType, loginType > 2 时校验 thirdPartyType
     * @return EventProperty.loginModel&loginType&thirdPartyType
     */
    public EventProperty loginModelAndLoginTypeAndThirdPartyType() {
        // Keys are added in a chain: login_model when SDKConst.sLoginModel is non-zero; login_type
        // only when the model is 1 and the type is non-zero; thirdparty_type only when, on top of
        // that, the type is above 2 and the third-party type is non-zero. Example: model 1, type 3
        // and third party 2 give all three keys; model 1 with type 2 gives two; model 2 gives only
        // login_model.
        addLoginModel();
        if (SDKConst.sLoginModel == 1) {
            addLoginType();
            if (SDKConst.sLoginType > 2) {
                addThirdPartyType();
            }
        }
        return this;
    }

    /**
     *
     * @return - nonce 随机数
     */
    public EventProperty nonce() {
        // A null or empty SDKConst.NONCE adds nothing.
        if (!TextUtils.isEmpty(SDKConst.NONCE)) {
            mNonce = SDKConst.NONCE;
            propertyMap.put("nonce", mNonce);
        }
        return this;
    }

    /**
     *
     * @param orderData String.orderData
     * @return orderData
     */
    public EventProperty orderData(String orderData) {
        // Null or empty order data is skipped.
        if (!TextUtils.isEmpty(orderData)) {
            this.mOrderData = orderData;
            propertyMap.put("order_data", this.mOrderData);
        }
        return this;
    }

    /**
     *
     * @param orderId String.orderId
     * @return orderId
     */
    public EventProperty orderId(String orderId) {
        // The key is gf_order_id, and null or empty ids are skipped.
        if (!TextUtils.isEmpty(orderId)) {
            this.mOrderId = orderId;
            propertyMap.put("gf_order_id", this.mOrderId);
        }
        return this;
    }

    public EventProperty page(final String page) {
        this.mPage = page;
        this.propertyMap.put("page", this.mPage);
        return this;
    }

    /**
     *
     * @param productId String.productId
     * @return productId
     */
    public EventProperty productId(String productId) {
        // Null or empty product ids are skipped.
        if (!TextUtils.isEmpty(productId)) {
            this.mProductId = productId;
            propertyMap.put("product_id", this.mProductId);
        }
        return this;
    }

    /**
     *
     * @param result int.result
     * @return result
     */
    public EventProperty result(int result) {
        mResult = result;
        propertyMap.put("result", result);
        return this;
    }

    /**
     *
     * @return - 邮箱验证码发送成功的类型
     */
    public EventProperty sendType() {
        // Reads SDKConst.SEND_EMAIL_TYPE and skips it when it is 0, whereas sendType(int) writes 0
        // as well. Both write send_type, so whichever runs later wins.
        if (SDKConst.SEND_EMAIL_TYPE != 0) {
            mSendType = SDKConst.SEND_EMAIL_TYPE;
            propertyMap.put("send_type", mSendType);
        }
        return this;
    }

    /**
     *
     * @param sendType int.sendType
     * @return sendCodeSuccessType
     */
    public EventProperty sendType(int sendType) {
        mSendType = sendType;
        propertyMap.put("send_type", sendType);
        return this;
    }

    /**
     *
     * @param serverCode int.serverCode
     * @return serverCode
     */
    public EventProperty serverCode(int serverCode) {
        // The shared SDKConst.HTTP_CODE is checked, not the argument: while it is -100,
        // serverCode(500) adds nothing; otherwise the code is stored as a string under gf_s_code.
        if (SDKConst.HTTP_CODE != -100) {
            mServerCode = String.valueOf(serverCode);
            propertyMap.put("gf_s_code", mServerCode);
        }
        return this;
    }

    /**
     *
     * @param serverStatus int.serverStatus
     * @return serverStatus
     */
    public EventProperty serverStatus(int serverStatus) {
        // Sent as a string under gf_s_status, so 2 becomes "2".
        mServerStatus = String.valueOf(serverStatus);
        propertyMap.put("gf_s_status", mServerStatus);
        return this;
    }

    /**
     * Sends through the EventLogManager singleton, and nothing reaches the client before
     * EventLogManager.init has created it. The same object can be tracked again, and each call
     * sends the map as it stands then.
     */
    public void track() {
        EventLogManager.getInstance().track(this);
    }
}
