/*
 * Receives the outcome of every third-party login that ThirdBindV1Activity starts and turns it
 * into the activity's next step. Success submits a bind through the activity's BindPresenter,
 * while cancel and failure report the event, show a toast and finish the activity with a cancel or
 * -100 fail result.
 */
package com.torrora.android.sdk.activity;

import kotlin.jvm.internal.Intrinsics;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.listener.BindFailedListener;
import com.sdkcore.internal.BindPresenter;
import com.talbetor.SdkListenerHolder;
import com.sdkcore.internal.LoginListener;
import com.sdkcore.internal.LoginReporter;
import com.talbetor.ToastHelper;

public final class LoginCallback extends LoginListener
{
	final ThirdBindV1Activity activity;
	
	@Override
	public void onLoginSuccess( String uid, String userName, String accessToken, String appToken,
			String openType )
	{
		Intrinsics.checkNotNullParameter( uid, "uid" );
		Intrinsics.checkNotNullParameter( userName, "userName" );
		Intrinsics.checkNotNullParameter( accessToken, "accessToken" );
		Intrinsics.checkNotNullParameter( appToken, "appToken" );
		Intrinsics.checkNotNullParameter( openType, "openType" );
		// Reporting comes before the bind request, so a login counts as successful even if the
		// later bind fails.
		LoginReporter.reportLoginSuccess( openType );
		this.activity.showLoading( this.activity.getString( R.string.gs_common_msg_submitting ) );
		BindPresenter presenter = ( BindPresenter ) ThirdBindV1Activity.getPresenter( this.activity );
		// openType travels in the third argument of bind, ahead of both tokens.
		presenter.bind( uid, userName, openType, accessToken, appToken );
	}
	
	@Override
	public void onLoginCancel( String openType )
	{
		Intrinsics.checkNotNullParameter( openType, "openType" );
		LoginReporter.reportLoginCancel( openType );
		ToastHelper.INSTANCE.show( this.activity,
				this.activity.getString( R.string.gs_user_toast_bind_cancel ) );
		this.activity.finishWithCancel();
	}
	
	@Override
	public void onLoginFailed( String openType, String str )
	{
		Intrinsics.checkNotNullParameter( openType, "openType" );
		Intrinsics.checkNotNullParameter( str, "message" );
		LoginReporter.reportLoginFailed( openType, str );
		ToastHelper.INSTANCE.show( this.activity,
				this.activity.getString( R.string.gs_user_toast_bind_failed ) + ' ' + str );
		BindFailedListener listener = SdkListenerHolder.INSTANCE.getBindFailedListener();
		if ( listener != null )
		{
			// Provider-side failures carry no code of their own, so -1 is used for both the
			// external listener and the activity result.
			listener.onFailed( -1, str );
		}
		this.activity.finishWithFail( -1, str );
	}
	
	@Override
	public void onReset()
	{
	}
	
	LoginCallback( ThirdBindV1Activity activity )
	{
		super();
		this.activity = activity;
	}
}
