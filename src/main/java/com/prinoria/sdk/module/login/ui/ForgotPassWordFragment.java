/*
 * Builds a password-reset dialog entirely in code and runs its flow: the user enters an email,
 * requests a code, types a new password twice and submits. onCreateView makes a full-window root
 * with a centered panel sized from mScreenWidth. It hands that panel to setContentView, which
 * creates every row, stores the four inputs in fields and wires all listeners. A send-code tap
 * goes through onNoDoubleClick to LoginApi.getEmailCode, and a successful reply starts a 60-second
 * CountDownTimer whose presence in mCountdownTimer blocks further requests until onFinish or
 * onDestroyView clears it. The OK tap runs forgotPassword, which checks the fields in a fixed
 * order and calls LoginApi.forgetPass only when every check passes.
 */
package com.prinoria.sdk.module.login.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.BaseFragment;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.module.login.LoginApi;
import com.prinoria.sdk.module.login.LoginManager;
import com.prinoria.sdk.statistic.EventLogManager;
import com.prinoria.sdk.statistic.EventPageTracker;
import com.prinoria.sdk.statistic.EventProperty;
import com.prinoria.sdk.utils.LoadingUtils;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 界面代码全部通过代码生成
 * */
public class ForgotPassWordFragment extends BaseFragment {

	/**
	 * Full-window root returned from onCreateView; its background colour fills the area around the
	 * centered panel.
	 */
	private RelativeLayout rlRoot;
	/**
	 * The hosting activity, captured in onCreateView; every view, resource lookup and toast in
	 * this class uses it, including toasts shown from network callbacks after the dialog has been
	 * dismissed.
	 */
	private Context mContext;
	/**
	 * Id given to the send-code container rather than to tvSendCode itself; onNoDoubleClick
	 * compares clicked view ids against it, and the divider in the code row is placed LEFT_OF it.
	 */
	private static final int SDK_ID_TV_SEND_CODE = R.id.gf_sdk_forget_pass_tv_send_verify_code;
	/**
	 * Id of the OK button, matched in onNoDoubleClick to start forgotPassword.
	 */
	private static final int SDK_ID_BTN_OK = R.id.gf_sdk_forget_pass_btn_ok;
	/**
	 * The four input fields are assigned in setContentView; forgotPassword returns early while any
	 * of them is still null.
	 */
	private EditText edEmail;
	private EditText edEmailVerifyCode;
	private TextView tvSendCode;
	private EditText edPass;
	private EditText edPassConfirm;
	/**
	 * Whether edPass currently shows plain text; starts false to match the password input type,
	 * and is flipped by the eye toggle.
	 */
	private boolean isVisible = false;
	/**
	 * Same as isVisible but for edPassConfirm; the two toggles keep separate state.
	 */
	private boolean isConfirmVisible = false;
	private Button btnOk;
	/**
	 * Set by setRegisterBtnUsed alongside the button colours: true when all four fields have text.
	 */
	private boolean isOk  = false;
	/**
	 * Clear button inside the email row; starts INVISIBLE and is shown from the email focus and
	 * text listeners.
	 */
	private ImageView imClean;
	/**
	 * Non-null while a resend countdown runs and used as the lock that stops another code request.
	 * Created in the getEmailCode success path, set back to null by onFinish and onDestroyView.
	 */
	private CountDownTimer mCountdownTimer;
	@Override
	public String getLogTag() {
		return "ForgotPassWordFragment";
	}

	@Override
	public void onDialogPageResume() {
		super.onDialogPageResume();
		// Records an exposure event each time the dialog page resumes, tagged with this page name
		// and the page EventPageTracker last recorded.
		EventProperty eventProperty = EventProperty.obtain("gf_ui_ForgotPassword_exposure").page("forgotPassword").fromPage(EventPageTracker.getLastPage());
		EventLogManager.getInstance().track(eventProperty);
	}

	@Override
	protected String onDialogPageName() {
		// Same page name string used in every event this class tracks.
		return "forgotPassword";
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// a ^ b equals b only when a is 0, so this returns for every non-zero orientation and only
		// continues when newConfig.orientation is 0. For example orientation 2 against a stored 1
		// gives 3, which differs from 1, so it returns.
		if ((newConfig.orientation ^ SDKConst.mOrientation)!= SDKConst.mOrientation) {
			return;
		}
		if(LoginManager.getInstance().getLoginCallback()!=null){
			// Notifies the registered login callback, if there is one, with code 1 and an empty
			// message before the dialog closes.
			LoginManager.getInstance().getLoginCallback().onGFSDKLoginResult(1,"");
		}
		// dismissAllowingStateLoss is used because a configuration change can arrive after state
		// has been saved, where a plain dismiss would throw.
		dismissAllowingStateLoss();
	}

	@Override
	protected boolean onBackPressed() {
		//点击返回

		handlerDialogDismiss("onBackPressed");
		// Returning true reports the back press as handled, after the dialog has been asked to
		// close.
		return true;
	}

	@Override
	public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
		super.onMultiWindowModeChanged(isInMultiWindowMode);
		// Only entering multi-window mode closes the dialog; leaving it does nothing here.
		if (isInMultiWindowMode) {
			if(LoginManager.getInstance().getLoginCallback()!=null){
				LoginManager.getInstance().getLoginCallback().onGFSDKLoginResult(1,"");
			}
			dismissAllowingStateLoss();
		}
	}
	
    @Override
    public void onResume() {
        super.onResume();
    }

	@Override
	public void onDestroyView() {
		// The timer's onTick and onFinish write into tvSendCode, so it is cancelled before the
		// view tree goes away; nulling the field also lets a recreated view request a code again.
		if (mCountdownTimer != null) {
			mCountdownTimer.cancel();
			mCountdownTimer = null;
		}
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base result is discarded; this method builds and returns its own view tree.
		super.onCreateView(inflater, container, savedInstanceState);
		//手动创建布局
		mContext = this.getActivity();

		rlRoot = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams layMain = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rlRoot.setLayoutParams(layMain);
		rlRoot.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
		RelativeLayout rlMain = new RelativeLayout(mContext);
		// The panel is 0.41 of the screen width wide and 0.98 of that tall: a 1000 px wide screen
		// gives about 410 by 401 px.
		RelativeLayout.LayoutParams layoutMain = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41), (int) ((mScreenWidth * 0.41) * 0.98));
		layoutMain.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Switches the root to software rendering for it and its children.
		rlRoot.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		rlRoot.addView(rlMain, layoutMain);
		// setContentView fills rlMain, so every form view lives inside the centered panel; it uses
		// mContext, which is why the assignment above must come first.
		setContentView(rlMain);
		return rlRoot;
	}

	@Override
	public void onNoDoubleClick(View view) {
		// Both the OK button and the send-code container register this fragment as their click
		// listener, so they are told apart by view id.
		int id = view.getId();
		if (id == SDK_ID_BTN_OK) {
			EventProperty eventProperty = EventProperty.obtain("gf_c_ForgotPassword_click").page("forgotPassword").fromPage(EventPageTracker.getLastPage());
			eventProperty.track();
			// Whether a reset request is actually sent is decided by the checks inside
			// forgotPassword.
			forgotPassword();

		} else if (id == SDK_ID_TV_SEND_CODE){
			// Ignores taps while a countdown runs. The timer only exists once a successful reply
			// has arrived, which is why the callback checks it again before creating one.
			if(mCountdownTimer!= null) return;
			String email = edEmail.getText().toString().trim();
			//查看邮箱是否正确
			if (!Util.isEmail(email)) {
				edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
				Util.ToastMessage(mContext,Local.getInstance().getGfSdkEmailFailed());
			}else {
				// Stored in a static field on SDKConst before the click event is built and the
				// request sent, and it stays set for any later reader.
				SDKConst.SEND_EMAIL_TYPE = 2;
				EventProperty eventProperty = EventProperty.obtain("gf_c_clickEmailCode").page("forgotPassword").fromPage(EventPageTracker.getLastPage()).sendType();
				EventLogManager.getInstance().track(eventProperty);
				// The loading indicator is dismissed first thing in the callback, on every result
				// path.
				LoadingUtils.getInstance().showLoading(mContext);

				LoginApi.getInstance().getEmailCode(mContext, edEmail.getText().toString().trim(), 7, new GFSDKCallback() {
					@Override
					public void onResult(int code, String msg) {
						LoadingUtils.getInstance().dismissLoading();
						// Code 0 means a reply arrived; msg then holds JSON whose own status
						// decides the outcome, and only status 0 starts the countdown.
						if (code == 0) {
							Util.ResponseData responseData = Util.getResponseFromJson(msg);
							if (responseData != null) {
								if (responseData.getStatus() == 0) {
									// A second reply can arrive when two taps were made before the
									// first reply, so a timer that is already running is kept
									// rather than replaced.
									if(mCountdownTimer!= null) return;
									// Counts 60 seconds with one tick per second; each tick
									// replaces the label in tvSendCode with the remaining seconds.
									mCountdownTimer = new CountDownTimer(60000, 1000) {

										@Override
										public void onTick(long millisUntilFinished) {
											SpannableStringBuilder s = new SpannableStringBuilder();
											// Whole seconds left, truncated: 45300 ms gives 45,
											// 9800 ms gives 9.
											long num = millisUntilFinished / 1000;
											s.append(String.valueOf((int) num)).append(Local.getInstance().getGfSdkLoginFewS());
											// 创建ForegroundColorSpan对象
											ForegroundColorSpan secondColorSpan = new ForegroundColorSpan(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
											ForegroundColorSpan headerColorSpan = new ForegroundColorSpan(getColorFromResUtils("gf_sdk_count_down_text_color"));
											// The digits get the countdown colour and the rest the
											// secondary colour. From 10 up the first span covers
											// two characters (for 45, indices 0 to 2); below 10 it
											// covers one (for 9, indices 0 to 1). The split
											// assumes at most two digits, which holds for a
											// 60-second timer.
											if (num >= 10) {
												s.setSpan(headerColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
												s.setSpan(secondColorSpan, 2, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
											}else {
												s.setSpan(headerColorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
												s.setSpan(secondColorSpan, 1, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
											}

											tvSendCode.setText(s);

										}

										@Override
										public void onFinish() {
											// Clearing the field re-opens the send-code tap
											// guarded at the top of this branch.
											mCountdownTimer = null;
											tvSendCode.setText(Local.getInstance().getGfSdkReSendCode());
											// Restores the same pressed and default colour list
											// that setContentView applies, together with the
											// resend label.
											tvSendCode.setTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{0}},
													new int[]{getColorFromResUtils("gf_sdk_count_down_text_press_color"), getColorFromResUtils("gf_sdk_count_down_text_color")}
											));
										}

									};
									mCountdownTimer.start();
								} else {
									// 打印服务器返回错误信息
									if (!TextUtils.isEmpty(responseData.getMsg())) {
										// A non-zero status shows the server's message when there
										// is one, else the generic network error.
										Util.ToastMessage(mContext,responseData.getMsg());
									} else {
										// 默认网络异常
										Util.ToastMessage(mContext,Local.getInstance().getGfSdkNetworkError());
									}
								}
							}else {
								// A code-0 reply that Util.getResponseFromJson cannot turn into a
								// response object is treated as a network error.
								Util.ToastMessage(mContext,Local.getInstance().getGfSdkNetworkError());
							}
						} else if(code == 100000){
							// 默认网络异常
							Util.ToastMessage(mContext,Local.getInstance().getGfSdkNetworkError());
						}else{
							// Any other code: msg is parsed as JSON whose body field holds another
							// response string, and that response's message is shown. A parse
							// failure or an empty message leaves errorMsg empty and falls back to
							// the network-error toast.
							String errorMsg = "";
							try {
								JSONObject jsonObject = new JSONObject(msg);
								String retCode = jsonObject.optString("body");
								Util.ResponseData responseData = Util.getResponseFromJson(retCode);
								if (responseData != null) {
									errorMsg = responseData.getMsg();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (!TextUtils.isEmpty(errorMsg)) {
								Util.ToastMessage(mContext,errorMsg);
							} else {
								// 默认网络异常
								Util.ToastMessage(mContext,Local.getInstance().getGfSdkNetworkError());
							}
						}

					}

				});


			}
		}    }

	private void forgotPassword() {
		// Returns silently while the form has not been built yet.
		if(edEmail == null || edPass == null || edPassConfirm ==null||edEmailVerifyCode ==null) return;
		String email = edEmail.getText().toString().trim();
		String email_pass = edPass.getText().toString().trim();
		String email_pass_confirmation = edPassConfirm.getText().toString().trim();
		String email_code = edEmailVerifyCode.getText().toString().trim();
		//重置错误标记
		edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
		edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
		//重置错误标记
		edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
		edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
		// Checks run in a fixed order and stop at the first failure, so one press reports one
		// problem: email empty, email format, code empty, code format, password empty, password
		// format, confirmation empty, confirmation format, then equality. Each failure marks its
		// field and shows its own toast.
		if (!TextUtils.isEmpty(email)) {
			//查看邮箱是否正确
			if (Util.isEmail(email)) {
				if (!TextUtils.isEmpty(email_code)) {
					//查看邮箱验证码格式
					if(Util.isVerifyCode(email_code)){
						if (!TextUtils.isEmpty(email_pass)) {
							if (Util.isPassWord(email_pass)) {
								if (!TextUtils.isEmpty(email_pass_confirmation)) {
									if (Util.isPassWord(email_pass_confirmation)) {
										// Both values were trimmed when read, so leading or
										// trailing spaces never cause a mismatch, and the trimmed
										// password is what gets sent.
										if (email_pass_confirmation.equals(email_pass)) {
											//重置错误标记
											edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
											edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
											//重置错误标记
											edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
											edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
											LoadingUtils.getInstance().showLoading(mContext);
											// Only the email, the new password and the code are
											// sent; the confirmation is checked locally and
											// nowhere else.
											LoginApi.getInstance().forgetPass(mContext, email, email_pass, email_code, new GFSDKCallback() {

												@Override
												public void onResult(int code, String msg) {
													LoadingUtils.getInstance().dismissLoading();
													// On success the dialog closes first, then the toast
													// is shown through the activity context captured in
													// onCreateView.
													if (code == 0) {
														//改密成功
														dismissAllowingStateLoss();
														Util.ToastMessage(mContext,Local.getInstance().getGfSdkToastChangePassSuccess());
													} else {
														// Unlike the code request, a failed reset shows msg
														// exactly as received, with no JSON parsing.
														if (!TextUtils.isEmpty(msg)) {
															Util.ToastMessage(mContext,msg);
														} else {
															// 默认网络异常
															Util.ToastMessage(mContext,Local.getInstance().getGfSdkNetworkError());
														}
													}
												}

											});
										}else {
											//  重置密码和重置密码不一致
											edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
											// A mismatch marks both password fields.
											edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
											Util.ToastMessage(mContext,Local.getInstance().getGfSdkPassConfirmationFailed());
										}
									}else {
										//重置密码格式错误
										Util.ToastMessage(mContext,Local.getInstance().getGfSdkPassFailed());
										//密码
										edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
									}
								}else {
									//重置密码为空
									Util.ToastMessage(mContext,Local.getInstance().getGfSDkToastConfirmPass());
									edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
								}
							}else {
								//重置密码格式错误
								Util.ToastMessage(mContext,Local.getInstance().getGfSdkPassFailed());
								edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
							}
						}else {
							//验证密码为空
							Util.ToastMessage(mContext,Local.getInstance().getGfSdkToastInputPassWord());
							edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
						}
					}else{
						//验证码格式错误
						edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
						Util.ToastMessage(mContext,Local.getInstance().getGfSdkVerifyCodeWrong());
					}
				} else {
					//验证码为空
					edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
					Util.ToastMessage(mContext,Local.getInstance().getGfSdkToastVerifyCodeError());
				}
			}else {
				//错误的邮箱
				edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
				Util.ToastMessage(mContext,Local.getInstance().getGfSdkEmailFailed());
			}
		}else {
			//邮箱为空
			edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_error"));
			Util.ToastMessage(mContext,Local.getInstance().getGfSdkEditEmailHint());
		}
	}


	//销毁浮窗
	private void handlerDialogDismiss(String type){
		// Logs which path asked to close the dialog; the system back press and the header back
		// arrow both come through here.
		log("handlerDialogDismiss from="+type);
		dismissAllowingStateLoss();
	}

	/**
	 * Changes only colours, background and isOk; the OK button stays clickable in both states.
	 */
	private void setRegisterBtnUsed(Boolean isUsed) {
		if(isUsed) {
			btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
			btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_login_button"));
			isOk = true;
		}else {
			btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
			btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_login_dark"));
			isOk = false;
		}
	}
	/**
	 * Builds the whole form inside rel: a header with title and back arrow, then a content area
	 * holding the email row with its clear icon, the code row with a 6-digit field and send-code
	 * area, two password rows with eye toggles, and the OK button. Rows are stacked with BELOW
	 * rules on view ids, and the text watchers are attached last because each reads all four
	 * fields.
	 */
	public void setContentView(RelativeLayout rel) {
		RelativeLayout relativeLayout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams paramsRel = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rel.addView(relativeLayout, paramsRel);
		RelativeLayout acountRl = new RelativeLayout(mContext);
		// Inner panel uses the same 0.41 by 0.98 sizing as rlMain and carries the panel
		// background.
		RelativeLayout.LayoutParams acountLp = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41), (int) ((mScreenWidth * 0.41) * 0.98));
		acountRl.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_bg"));
		relativeLayout.addView(acountRl, acountLp);
		// The rule is added after addView, but to the same LayoutParams object the view now holds,
		// so it still applies at the next layout.
		acountLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		//Top
		RelativeLayout rlTop = new RelativeLayout(mContext);
		// 		背景
		rlTop.setId(R.id.gf_sdk_forget_pass_rl_top);
		// Header height is a fifth of the panel width: about 82 px on a 1000 px wide screen.
		RelativeLayout.LayoutParams rlTopLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)((mScreenWidth*0.41)*0.2));
		acountRl.addView(rlTop);
		rlTop.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tip_logo_small"));
		//forget_password
		rlTop.setLayoutParams(rlTopLp);
		// Bold title centered in the header, raised slightly by its bottom margin.
		TextView tvForeget = new TextView(mContext);
		RelativeLayout.LayoutParams tvForegetLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tvForegetLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvForegetLp.setMargins(0, 0, 0, calPxByScreenWidth(6));
		tvForeget.setLayoutParams(tvForegetLp);
		tvForeget.getPaint().setFakeBoldText(true);
		tvForeget.setText(Local.getInstance().getGfSdkForgotPassword());
		tvForeget.setTextSize(TypedValue.COMPLEX_UNIT_PX,sp2Pixel(14));
		tvForeget.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
		rlTop.addView(tvForeget);
		//back
		RelativeLayout rlBack = new RelativeLayout(mContext);
		rlBack.setGravity(Gravity.CENTER);
		// Back tap area is 0.06 of the screen width and the full header height, pinned to the
		// left; the arrow inside is 0.03 wide and square.
		RelativeLayout.LayoutParams rlBackLp = new RelativeLayout.LayoutParams((int)(mScreenWidth*0.06), ViewGroup.LayoutParams.MATCH_PARENT);
		rlBackLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlBack.setLayoutParams(rlBackLp);
		rlTop.addView(rlBack,rlBackLp);
		ImageView imgBack = new ImageView(mContext);
		RelativeLayout.LayoutParams imgBackLp = new RelativeLayout.LayoutParams((int)(mScreenWidth*0.03), (int)(mScreenWidth*0.03));
		imgBack.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_btn_back"));
		imgBackLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgBackLp.setMargins(0, 0, 0, calPxByScreenWidth(6));
		rlBack.addView(imgBack, imgBackLp);
		// Tapping the back arrow closes the dialog the same way a back press does.
		rlBack.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View view) {
				handlerDialogDismiss("top left arrow back");
			}
		});

		RelativeLayout rlContainer = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams rlContainerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Placed under the header by id, which relies on rlTop having been given its id above.
		rlContainerLp.addRule(RelativeLayout.BELOW, R.id.gf_sdk_forget_pass_rl_top);
		rlContainer.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
		acountRl.addView(rlContainer,rlContainerLp);
		//account_container
		RelativeLayout rlAcountCon = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams rlAcountConLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Side margins are a tenth of the panel width: about 41 px each on a 410 px panel.
		rlAcountConLp.setMargins((int) (((mScreenWidth * 0.41)) * 0.1), calPxByScreenWidth(22), (int) (((mScreenWidth * 0.41)) * 0.1), 0);
		rlContainer.addView(rlAcountCon,rlAcountConLp);

		RelativeLayout rlEmail = new RelativeLayout(mContext);
		rlEmail.setId(R.id.gf_sdk_forget_pass_rl_email);
		// The email row and the OK button share this height, while the other rows are 0.11 of the
		// panel width.
		RelativeLayout.LayoutParams rlEmailLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
		rlAcountCon.addView(rlEmail,rlEmailLp);
		edEmail = new EditText(mContext);
		edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_input_bg"));
		// Right padding of a tenth of the panel width keeps typed text clear of the clear icon.
		edEmail.setPadding((int) (((mScreenWidth * 0.41)) * 0.04), 0, (int) (((mScreenWidth * 0.41)) * 0.1), 0);
		edEmail.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
		edEmail.setImeOptions(EditorInfo.IME_ACTION_DONE);
		edEmail.setHint(Local.getInstance().getGfSdkEmail());
		edEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
		edEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		edEmail.setHintTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
		// setTextCursorDrawable(int) exists only from API 29, so older devices keep the default
		// cursor; the same check repeats for every field.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			edEmail.setTextCursorDrawable(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_input_cursor"));
		}
		RelativeLayout.LayoutParams edEmailLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rlEmail.addView(edEmail, edEmailLp);

		imClean = new ImageView(mContext);
		RelativeLayout.LayoutParams imCleanLp = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
		imCleanLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imCleanLp.addRule(RelativeLayout.CENTER_VERTICAL);
		imCleanLp.setMargins(0, 0, calPxByScreenWidth(28), 0);
		imClean.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_icon_clean"));
		imClean.setVisibility(View.INVISIBLE);
		rlEmail.addView(imClean, imCleanLp);
		// Emptying the text fires the email watcher, which hides this icon and switches the OK
		// button to its disabled look.
		imClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				edEmail.setText("");
			}
		});

		//邮箱验证码CODE
		RelativeLayout rlVeriCon = new RelativeLayout(mContext);
		rlVeriCon.setId(R.id.gf_sdk_forget_pass_rl_verify_code);
		RelativeLayout.LayoutParams rlEmailCodeConLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)((mScreenWidth * 0.41) * 0.11));
		rlEmailCodeConLp.addRule(RelativeLayout.BELOW, R.id.gf_sdk_forget_pass_rl_email);
		rlEmailCodeConLp.setMargins(0, calPxByScreenWidth(30), 0, 0);
		rlAcountCon.addView(rlVeriCon, rlEmailCodeConLp);
		edEmailVerifyCode = new EditText(mContext);
		edEmailVerifyCode.setId(R.id.gf_sdk_forget_pass_et_verify_code);
		edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
		// Right padding of 0.27 of the panel width keeps digits clear of the send-code area, which
		// is 0.23 wide, and the divider beside it.
		edEmailVerifyCode.setPadding((int) (((mScreenWidth * 0.41)) * 0.04), 0, (int) (((mScreenWidth * 0.41)) * 0.27), 0);
		edEmailVerifyCode.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
		edEmailVerifyCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
		edEmailVerifyCode.setHint(Local.getInstance().getGfSdkEmailVerifyCode());
		edEmailVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
		edEmailVerifyCode.setHintTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
		edEmailVerifyCode.setMaxWidth((int)((mScreenWidth * 0.41)*0.5));
		// setFilters replaces any existing filters, capping input at 6 characters; the number
		// input type below gives a numeric keyboard.
		edEmailVerifyCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});// 设置最大输入长度为6

		edEmailVerifyCode.setInputType(InputType.TYPE_CLASS_NUMBER);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			edEmailVerifyCode.setTextCursorDrawable(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_input_cursor"));
		}
		RelativeLayout.LayoutParams edEmailCodeLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rlVeriCon.addView(edEmailVerifyCode,edEmailCodeLp);
		TextView tvListJump = new TextView(mContext);
		tvListJump.setBackgroundColor(getColorFromResUtils("gf_sdk_divider_color"));
		// The divider is about 1 by 14 px on a 410 px panel.
		RelativeLayout.LayoutParams tvListJumpLp = new RelativeLayout.LayoutParams((int)((mScreenWidth * 0.41)*0.003),(int)((mScreenWidth * 0.41)*0.035));
		tvListJumpLp.addRule(RelativeLayout.CENTER_VERTICAL);
		// LEFT_OF names a sibling added after this view; RelativeLayout resolves rules at layout
		// time, so the order of addView does not matter.
		tvListJumpLp.addRule(RelativeLayout.LEFT_OF,SDK_ID_TV_SEND_CODE);
		rlVeriCon.addView(tvListJump,tvListJumpLp);

		RelativeLayout rlSendCode = new RelativeLayout(mContext);
		rlSendCode.setId(SDK_ID_TV_SEND_CODE);
		// Clicks go to this fragment and are routed by id in onNoDoubleClick.
		rlSendCode.setOnClickListener(this);
		RelativeLayout.LayoutParams rlSendCodeLayoutParam = new RelativeLayout.LayoutParams((int) ((mScreenWidth * 0.41) * 0.23), ViewGroup.LayoutParams.MATCH_PARENT);
		rlSendCodeLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
		rlSendCodeLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlVeriCon.addView(rlSendCode, rlSendCodeLayoutParam);
		tvSendCode = new TextView(mContext);
		RelativeLayout.LayoutParams layCodeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layCodeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvSendCode.setText(Local.getInstance().getGfSdkSendCode());
		// State lists match in order: the first entry gives the pressed colour, and the second,
		// whose spec is 0, matches every other state, so pressed must stay first.
		tvSendCode.setTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{0}},
				new int[]{getColorFromResUtils("gf_sdk_count_down_text_press_color"), getColorFromResUtils("gf_sdk_count_down_text_color")}));
		tvSendCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
		rlSendCode.addView(tvSendCode, layCodeParams);

		//密码
		RelativeLayout rlPass = new RelativeLayout(mContext);
		// Password row sits below the code row with the same height and spacing.
		RelativeLayout.LayoutParams rlPassLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)((mScreenWidth*0.41)*0.11));
		rlPass.setId(R.id.gf_sdk_forget_pass_rl_pass);
		rlPassLp.addRule(RelativeLayout.BELOW, R.id.gf_sdk_forget_pass_rl_verify_code);
		rlPassLp.setMargins(0, calPxByScreenWidth(30), 0, 0);
		rlPassLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlPass.setLayoutParams(rlPassLp);
		rlAcountCon.addView(rlPass);

		edPass = new EditText(mContext);
		edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_input_bg"));
		edPass.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
		edPass.setImeOptions(EditorInfo.IME_ACTION_DONE);
		edPass.setPadding((int) (((mScreenWidth * 0.41)) * 0.04), 0, (int) (((mScreenWidth * 0.41)) * 0.14), 0);
		edPass.setHint(Local.getInstance().getGfSdkDigitPasswordNew());
		edPass.setSingleLine(true);
		edPass.setEllipsize(TextUtils.TruncateAt.END);
		edPass.setHint(Local.getInstance().getGfSdkDigitPassword());
		edPass.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
		// Starts masked, which matches isVisible being false.
		edPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		edPass.setTypeface(Typeface.SANS_SERIF);
		edPass.setHintTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			edPass.setTextCursorDrawable(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_input_cursor"));
		}
		RelativeLayout.LayoutParams edPassLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rlPass.addView(edPass, edPassLp);

		RelativeLayout rlImgPass = new RelativeLayout(mContext);
		// The toggle area is 0.045 of the screen width, and the field's right padding of 0.14 of
		// the panel width is about 0.057 of the screen, so on a 1000 px screen text stops at 57 px
		// from the edge while the toggle takes 45.
		RelativeLayout.LayoutParams rlImgPassLp = new RelativeLayout.LayoutParams((int)((mScreenWidth*0.045)), ViewGroup.LayoutParams.MATCH_PARENT);
		rlImgPassLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlPass.addView(rlImgPass,rlImgPassLp);

		ImageView imgPass = new ImageView(mContext);
		RelativeLayout.LayoutParams imgPassLp = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
		imgPassLp.addRule(RelativeLayout.CENTER_VERTICAL);
		imgPassLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imgPassLp.setMargins(0, 0, calPxByScreenWidth(28), 0);
		rlImgPass.addView(imgPass,imgPassLp);
		imgPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_pass_show"));

		rlImgPass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips between plain and masked display and swaps the icon to match.
				isVisible = !isVisible;
				if (isVisible) {
					// 设置为 HideReturnsTransformationMethod 实例，显示密码
					edPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					imgPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_pass_dismiss"));
				} else {
					// 设置为 PasswordTransformationMethod 实例，隐藏密码
					edPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
					imgPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_pass_show"));

				}
				// 将光标移动到文本末尾，以便用户可以继续输入
				if (edPass != null && !TextUtils.isEmpty(edPass.getText())) {
					edPass.setSelection(edPass.getText().length());
				}
			}
		});

		//密码确认
		RelativeLayout rlPassConfirm = new RelativeLayout(mContext);
		// Confirmation row sits below the password row with the same layout.
		RelativeLayout.LayoutParams rlPassConfirmLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)((mScreenWidth*0.41)*0.11));
		rlPassConfirm.setId(R.id.gf_sdk_forget_pass_rl_pass_confirm);
		rlPassConfirmLp.addRule(RelativeLayout.BELOW, R.id.gf_sdk_forget_pass_rl_pass);
		rlPassConfirmLp.setMargins(0, calPxByScreenWidth(30), 0, 0);
		rlPassConfirmLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlPassConfirm.setLayoutParams(rlPassConfirmLp);
		rlAcountCon.addView(rlPassConfirm);

		edPassConfirm = new EditText(mContext);
		edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,  "gf_sdk_input_bg"));
		edPassConfirm.setPadding((int) (((mScreenWidth * 0.41)) * 0.04), 0, (int) (((mScreenWidth * 0.41)) * 0.14), 0);
		edPassConfirm.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
		edPassConfirm.setImeOptions(EditorInfo.IME_ACTION_DONE);
		edPassConfirm.setHint(Local.getInstance().getGFSdkSecondConfirmation());
		edPassConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
		edPassConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		edPassConfirm.setTypeface(Typeface.SANS_SERIF);
		edPassConfirm.setHintTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			edPassConfirm.setTextCursorDrawable(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_cursor"));
		}
		RelativeLayout.LayoutParams edPassConfirmLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rlPassConfirm.addView(edPassConfirm, edPassConfirmLp);

		RelativeLayout rlImgPassConfirm = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams rlImgPassConfirmLp = new RelativeLayout.LayoutParams((int)((mScreenWidth*0.045)), ViewGroup.LayoutParams.MATCH_PARENT);
		rlImgPassConfirmLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlPassConfirm.addView(rlImgPassConfirm,rlImgPassConfirmLp);

		ImageView imgPassConfirm = new ImageView(mContext);
		RelativeLayout.LayoutParams imgPassConfirmConfirmLp = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
		imgPassConfirmConfirmLp.addRule(RelativeLayout.CENTER_VERTICAL);
		imgPassConfirmConfirmLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imgPassConfirmConfirmLp.setMargins(0, 0, calPxByScreenWidth(28), 0);
		rlImgPassConfirm.addView(imgPassConfirm,imgPassConfirmConfirmLp);
		imgPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_pass_show"));

		// Same toggle as the password row, driven by isConfirmVisible.
		rlImgPassConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isConfirmVisible = !isConfirmVisible;
				if (isConfirmVisible) {
					// 设置为 HideReturnsTransformationMethod 实例，显示密码
					edPassConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					imgPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_pass_dismiss"));
				} else {
					// 设置为 PasswordTransformationMethod 实例，隐藏密码
					edPassConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
					imgPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_pass_show"));

				}
				// 将光标移动到文本末尾，以便用户可以继续输入
				if (edPassConfirm != null && !TextUtils.isEmpty(edPassConfirm.getText())) {
					edPassConfirm.setSelection(edPassConfirm.getText().length());
				}
			}
		});

		btnOk = new Button(mContext);
		btnOk.setId(SDK_ID_BTN_OK);
		// Placed below the confirmation row; it uses the email row's height.
		RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
		btnLp.setMargins(0, calPxByScreenWidth(30), 0, 0);
		btnLp.addRule(RelativeLayout.BELOW, R.id.gf_sdk_forget_pass_rl_pass_confirm);
		btnLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Starts in the disabled colours, matching isOk being false, since all fields begin empty.
		btnOk.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
		btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
		btnOk.setText(Local.getInstance().getGfSdkBtnOk());
		btnOk.setGravity(Gravity.CENTER);
		btnOk.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_btn_login_dark"));
		rlAcountCon.addView(btnOk, btnLp);
		btnOk.setOnClickListener(this);

		// The clear icon appears on focus only when there is text, and always hides when focus
		// leaves.
		edEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				hideUI();
				if (hasFocus) {
					// EditText获得焦点时，显示ImageView
					if (!TextUtils.isEmpty(edEmail.getText())) {
						imClean.setVisibility(View.VISIBLE);
					}
				} else {
					// EditText失去焦点时，隐藏ImageView
					imClean.setVisibility(View.INVISIBLE);
				}
			}
		});
		//添加文本变化监听器
		edEmail.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Any edit clears a red error background left by the last validation; the other
				// three watchers do the same for their fields.
				edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				hideUI();
				// EditText内容改变时，更新显示隐藏
				if (!TextUtils.isEmpty(charSequence)) {
					imClean.setVisibility(View.VISIBLE);
				} else {
					imClean.setVisibility(View.INVISIBLE);
				}
				// The button look follows whether all four fields have text, with the watched
				// field read from charSequence and the others from their EditTexts. With three
				// fields filled, typing a first character in the fourth switches to the enabled
				// look, and deleting it switches back.
				setRegisterBtnUsed(!TextUtils.isEmpty(charSequence)&&!TextUtils.isEmpty(edEmailVerifyCode.getText())&&!TextUtils.isEmpty(edPass.getText())&&!TextUtils.isEmpty(edPassConfirm.getText()));

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		edEmailVerifyCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				edEmailVerifyCode.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				hideUI();
				// Same all-four-non-empty rule, with the code field taken from charSequence.
				setRegisterBtnUsed(!TextUtils.isEmpty(charSequence)&&!TextUtils.isEmpty(edEmail.getText())&&!TextUtils.isEmpty(edPass.getText())&&!TextUtils.isEmpty(edPassConfirm.getText()));

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		edPass.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				hideUI();
				// Same rule, with the password field taken from charSequence.
				setRegisterBtnUsed(!TextUtils.isEmpty(charSequence)&&!TextUtils.isEmpty(edEmailVerifyCode.getText())&&!TextUtils.isEmpty(edEmail.getText())&&!TextUtils.isEmpty(edPassConfirm.getText()));

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		edPassConfirm.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				edPassConfirm.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				hideUI();
				// Same rule, with the confirmation field taken from charSequence.
				setRegisterBtnUsed(!TextUtils.isEmpty(charSequence)&&!TextUtils.isEmpty(edEmailVerifyCode.getText())&&!TextUtils.isEmpty(edPass.getText())&&!TextUtils.isEmpty(edEmail.getText()));
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

	}

}
