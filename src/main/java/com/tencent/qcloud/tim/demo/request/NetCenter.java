/*
 * Singleton entry point for this group of backend requests. Each public method wraps one request
 * class in an anonymous MyRequestRunnable and hands it, with its tag, to the inherited execute.
 * When that runnable runs, it builds a new request and calls its execute, so the URL comes from
 * NetConfig.IP at that moment. Methods take either URL parameters or body parameters and pass null
 * for the other.
 */
package com.tencent.qcloud.tim.demo.request;

import com.tencent.qcloud.tim.demo.net.MyRequestRunnable;
import com.tencent.qcloud.tim.demo.net.ParamsArrayList;
import com.tencent.qcloud.tim.demo.net.callback.IRequestUICallBack;
import com.tencent.qcloud.tim.demo.net.request.BaseRequestCenter;

public class NetCenter extends BaseRequestCenter {
	private static volatile NetCenter mInstance;

	private NetCenter() {
		// 保护私有，不允许用户new
	}

	public static NetCenter getInstance() {

		// Double-checked locking on the volatile field: only the first caller constructs the
		// instance.
		if (mInstance == null) {
			synchronized (NetCenter.class) {
				if (mInstance == null) {
					mInstance = new NetCenter();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 查询验证码
	 */
	public void getVerifyCodeRequest(final String requestID, final String tag, final ParamsArrayList bodyParams, final IRequestUICallBack callback) {

		// Body-only call: null is given for URL parameters, and the tag and callback go into the
		// runnable too.
		execute(tag, new MyRequestRunnable(requestID, tag, null, bodyParams, callback) {
			@Override
			public void run() {
				// A new request is built on every run; the IRequestUICallBack argument also
				// satisfies request constructors that take an IRequestCallBack.
				GetVerifyCodeRequest task = new GetVerifyCodeRequest(callback);
				task.execute(requestID, tag, urlParams, bodyParams);
			}
		});
	}

	/**
	 * 版本检测
	 */
	public void checkVersion(final String requestID, final String tag, final ParamsArrayList urlParams, final IRequestUICallBack callback) {

		// URL-only call to CheckVersionRequest, which parses the result into a CheckVersionModel
		// before it reaches the callback.
		execute(tag, new MyRequestRunnable(requestID, tag, urlParams, null, callback) {
			@Override
			public void run() {
				CheckVersionRequest task = new CheckVersionRequest(callback);
				task.execute(requestID, tag, urlParams, bodyParams);
			}
		});
	}

	/**
	 * 修改头像
	 */
	public void updateAvatar(final String requestID, final String tag, final ParamsArrayList bodyParams, final IRequestUICallBack callback) {

		// Body-only call to UpdateAvatarRequest, which reports any result as a success.
		execute(tag, new MyRequestRunnable(requestID, tag, null, bodyParams, callback) {
			@Override
			public void run() {
				UpdateAvatarRequest task = new UpdateAvatarRequest(callback);
				task.execute(requestID, tag, urlParams, bodyParams);
			}
		});
	}

	/**
	 * 修改昵称
	 */
	public void updateNickName(final String requestID, final String tag, final ParamsArrayList bodyParams, final IRequestUICallBack callback) {

		// Body-only call to UpdateNickNameRequest.
		execute(tag, new MyRequestRunnable(requestID, tag, null, bodyParams, callback) {
			@Override
			public void run() {
				UpdateNickNameRequest task = new UpdateNickNameRequest(callback);
				task.execute(requestID, tag, urlParams, bodyParams);
			}
		});
	}

	/**
	 * 关于我们
	 */
	public void getAbout(final String requestID, final String tag, final ParamsArrayList urlParams, final IRequestUICallBack callback) {

		// URL-only call to GetAboutRequest; the callback receives an AboutModel.
		execute(tag, new MyRequestRunnable(requestID, tag, urlParams, null, callback) {
			@Override
			public void run() {
				GetAboutRequest task = new GetAboutRequest(callback);
				task.execute(requestID, tag, urlParams, bodyParams);
			}
		});
	}

	/**
	 * 关于声明
	 */
	public void getStatement(final String requestID, final String tag, final ParamsArrayList urlParams, final IRequestUICallBack callback) {

		// URL-only call to GetStatementRequest; the callback receives the raw response string.
		execute(tag, new MyRequestRunnable(requestID, tag, urlParams, null, callback) {
			@Override
			public void run() {
				GetStatementRequest task = new GetStatementRequest(callback);
				task.execute(requestID, tag, urlParams, bodyParams);
			}
		});
	}

	/**
	 * 注销
	 */
	public void cancellationRequest(final String requestID, final String tag, final ParamsArrayList bodyParams, final IRequestUICallBack callback) {
		// Body-only call to CancellationRequest, which turns exceptions into an UNKNOWN failure
		// report.
		execute(tag, new MyRequestRunnable(requestID, tag, null, bodyParams, callback) {
			@Override
			public void run() {
				CancellationRequest task = new CancellationRequest(callback);
				task.execute(requestID, tag, urlParams, bodyParams);
			}
		});
	}

	/**
	 * 用户协议
	 */
	public void getUserAgreement(final String requestID, final String tag, final ParamsArrayList urlParams, final IRequestUICallBack callback) {
		// URL-only call to GetUserAgreementRequest; the callback receives an AboutModel.
		execute(tag, new MyRequestRunnable(requestID, tag, urlParams, null, callback) {
			@Override
			public void run() {
				GetUserAgreementRequest task = new GetUserAgreementRequest(callback);
				task.execute(requestID, tag, urlParams, bodyParams);
			}
		});
	}

	/**
	 * 隐私政策
	 */
	public void getPrivacyAgreement(final String requestID, final String tag, final ParamsArrayList urlParams, final IRequestUICallBack callback) {
		// URL-only call to GetPrivacyAgreementRequest; it also yields an AboutModel.
		execute(tag, new MyRequestRunnable(requestID, tag, urlParams, null, callback) {
			@Override
			public void run() {
				GetPrivacyAgreementRequest task = new GetPrivacyAgreementRequest(callback);
				task.execute(requestID, tag, urlParams, bodyParams);
			}
		});
	}

}
