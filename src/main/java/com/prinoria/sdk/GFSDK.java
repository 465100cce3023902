package com.prinoria.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.prinoria.sdk.callback.GFCustomerServiceCallback;
import com.prinoria.sdk.callback.GFInitCallback;
import com.prinoria.sdk.callback.GFLoginCallback;
import com.prinoria.sdk.callback.GFOauth2CodeCallback;
import com.prinoria.sdk.callback.GFPayCallback;
import com.prinoria.sdk.callback.GFProductQueryCallback;
import com.prinoria.sdk.callback.GFPurchasedDLCListCallback;
import com.prinoria.sdk.callback.GFSDKUnreadMessageCallback;
import com.prinoria.sdk.callback.GFUserCenterCallback;
import com.prinoria.sdk.statistic.EventLogManager;
import com.prinoria.sdk.statistic.EventProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GFSDK {
	private GameSDKImpl mGameSDK;

	/**
	 * Holder idiom: INSTANCE is built on the first getInstance() call, and class loading makes
	 * that creation thread-safe without locking.
	 */
	private static class SingletonHolder{
		private static final GFSDK INSTANCE = new GFSDK();
	}

	private GFSDK(){
		mGameSDK = GameSDKImpl.getInstance();
	}


	public static GFSDK getInstance(){
		return SingletonHolder.INSTANCE;
	}


	/**
	 * 登录
	 * @param activity Activity对象
	 * @param listener 回调
	 */
	public int login(@NonNull Context activity, @NonNull GFLoginCallback listener) {
		// The call runs first so its result code can go on the event; autoLogin logs under the
		// same "gf_c_login_start" name, so the two share one event name.
		int code = mGameSDK.login(activity, listener);
		EventProperty.obtain("gf_c_login_start").clientCode(code).track();
		return code;
	}

	/**
	 * 获取自动登录信息
	 */
	public String getAutoLoginInfo(@NonNull Context context) {
		return mGameSDK.getAutoLoginInfo(context);
	}

	/**
	 * 启动自动登录流程
	 * @param activity Activity对象
	 * @param listener 回调
	 */
	public int autoLogin(@NonNull Context activity, @NonNull GFLoginCallback listener) {
		int code = mGameSDK.autoLogin(activity, listener);
		EventProperty.obtain("gf_c_login_start").clientCode(code).track();
		return code;
	}
	/**
	 * 初始化SDK
	 * @param appId 游戏的appId
	 * @param listener 初始化结果回调
	 */
	public int init(@NonNull Context activity, @NonNull String appId, @NonNull GFInitCallback listener) {
		int code = mGameSDK.init(activity, appId, listener);
		EventProperty.obtain("gf_c_init_start").clientCode(code).track();
		return code;
	}
	/**
	 * 获取OAuth2授权码
	 * @param listener 回调
	 */
	public int getOauth2Code(
			@NonNull Context activity, @NonNull String appId, int singleSignType,
			@NonNull GFOauth2CodeCallback listener) {
		return mGameSDK.getOauth2Code(activity, appId, singleSignType, listener);
	}

	public void onDestroy(){
		// Only forwards; the singleton itself stays and is reused by later calls.
		mGameSDK.onDestroy();
	}

	/**
	 * 打开用户中心
	 * @param context 上下文
	 */
	public int openProfile(@NonNull Context context) {
		int code = mGameSDK.openProfile(context);
		EventProperty.obtain("gf_c_accountCenter_start").clientCode(code).track();
		return code;
	}

	public int openProfile(@NonNull Context context,@NonNull GFUserCenterCallback callback){
		int code = mGameSDK.openProfile(context,callback);
		EventProperty.obtain("gf_c_accountCenter_start").clientCode(code).track();
		return code;
	}

	public void setLanguageType(@NonNull String language){
		HashMap<String, Object> data = new HashMap<>();
		// Unlike the other tracked calls, this event is logged before the call and always with
		// code "0", since setLanguageType returns no result code.
		data.put("gf_c_code", "0");
		EventLogManager.getInstance().track("gf_c_setLanguage_start",data);
		mGameSDK.setLanguageType(language);
	}
	/**
	 * 查询游戏商品信息
	 * @param skuIdList 商品列表
	 */
	public int queryProductDetails(@NonNull Context context, @NonNull List<String> skuIdList,List<String> dlcList, @NonNull GFProductQueryCallback callback) {
		// dlcList carries no @NonNull and is passed on unchanged; like the other untracked calls,
		// this logs no event.
		return mGameSDK.queryProductDetails(context, skuIdList,dlcList, callback);
	}

	/**
	 * 单次支付
	 * @param activity activity对象
	 * @param productId 游戏商品Id
	 * @param orderId 订单号
	 * @param listener 支付结果回调
	 */
	public int payByPayment(@NonNull Context activity,@NonNull String productId, @NonNull String orderId, @NonNull GFPayCallback listener) {
		int code = mGameSDK.payByPayment(activity,  productId, orderId, listener);
		// Product and order ids go on the event with the code, so a payment start can be matched
		// to its order.
		EventProperty.obtain("gf_c_pay_start").clientCode(code).productId(productId).orderData(orderId).track();
		return code;
	}

	public int openCustomerService(Context context,Map<String,Object> map) {
		return mGameSDK.openCustomerService(context, map);
	}

	public int requestCustomerServiceUnreadMessageCount(String userId, GFSDKUnreadMessageCallback callback) {
		return mGameSDK.requestCustomerServiceUnreadMessageCount(userId, callback);
	}

	public int registerCustomerServiceCallback(GFCustomerServiceCallback callback) {
		return mGameSDK.registerCustomerServiceCallback(callback);
	}

	public int queryPurchasedDLCList(Context context, GFPurchasedDLCListCallback callback){
		return mGameSDK.queryPurchasedDLCList(context, callback);
	}
    /**
     * 注销
     */
	public int logout(Context context){
		int code = mGameSDK.logout(context);
		// The logout event is tracked whatever code the call returned.
		EventProperty.obtain("gf_c_logout_notify").clientCode(code).loginModel(1).track();
		return code;
	}


}
