/*
 * Runs the bind and unbind flow for third-party accounts. The Companion starts this activity for a
 * result with a "type" extra of "bind" or "unbind" and an "openType" login type, and onCreate
 * branches on those two values. A bind starts one provider helper with the shared LoginListener,
 * whose success path asks the BindPresenter to bind; the presenter answers through onBindSuccess,
 * onBindFailed or onBindError. An unbind shows a confirm dialog before presenter.unbind, answered
 * by onUnbindSuccess. Every path ends in one of the finishWith methods, which set the caller's
 * result Intent.
 */
package com.torrora.android.sdk.activity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.http.bean.InitData;
import com.torrora.android.sdk.listener.BindFailedListener;
import com.torrora.android.sdk.mvp.MvpBaseActivity;
import com.torrora.android.sdk.thirdlogin.EpicLoginAct;
import com.torrora.android.sdk.thirdlogin.SteamLoginActivity;
import com.account.input.TwitterLoginHelper;
import com.torrora.android.sdk.thirdlogin.VKLoginHelper;
import com.torrora.android.sdk.user.BindPhoneActivity;
import com.torrora.android.sdk.user.UnBindPhoneActivity;
import com.talbetor.ApiError;
import com.talbetor.BasePresenter;
import com.account.input.FacebookLoginHelper;
import com.sdkcore.internal.BindPresenter;
import com.sdkcore.internal.BindResultEvent;
import com.talbetor.DialogHelper;
import com.sdkcore.internal.EventReporter;
import com.talbetor.SdkListenerHolder;
import com.sdkcore.internal.LoginListener;
import com.sdkcore.internal.MessageEvent;
import com.account.input.PlayGameLoginHelper;
import com.account.input.NaverLoginHelper;
import com.account.input.LineLoginHelper;
import com.account.input.TapTapLoginHelper;
import com.account.input.TikTokLoginHelper;
import com.talbetor.ToastHelper;
import com.sdkcore.internal.UnbindResultEvent;
import com.account.input.GoogleLoginHelper;
import com.account.input.AppleLoginHelper;

import java.util.HashMap;
import java.util.Map;

public final class ThirdBindV1Activity extends MvpBaseActivity<BindPresenter> implements BindPresenter.BindView
{
	/**
	 * Provider helpers are built on first use and kept in fields so onActivityResult and
	 * onUnbindSuccess can reach them later; each stays null if its provider was not used in this
	 * instance.
	 */
	private NaverLoginHelper naverLogin;
	private TwitterLoginHelper twitterLogin;
	private LineLoginHelper lineLogin;
	private FacebookLoginHelper vkLogin;
	private final String     TAG = "GSBindThirdLoginAct";
	
	public static final Companion Companion = new Companion( (DefaultConstructorMarker) null );
	
	/**
	 * Button handler for the onBindError dialog: the fail result with the error's code and message
	 * is only set once the user dismisses the dialog.
	 */
	private static final void handleErrorAction( ThirdBindV1Activity activity, ApiError error, View view )
	{
		activity.finishWithFail( error.getCode(), error.getMessage() );
	}
	
	/**
	 * Called by the presenter after a bind succeeds; result is only checked, and otherAccountName
	 * becomes the bindAccountName extra of the OK result.
	 */
	@Override
	public void onBindSuccess( String result, String otherAccountName )
	{
		Intrinsics.checkNotNullParameter( result, "result" );
		Intrinsics.checkNotNullParameter( otherAccountName, "otherAccountName" );
		dismissLoading();
		finishWithBindAccount( otherAccountName );
		ToastHelper.INSTANCE.show( this, getString( R.string.gs_user_toast_bind_success ) );
	}
	
	@Override
	public void onBindFailed( ApiError error )
	{
		Intrinsics.checkNotNullParameter( error, "error" );
		Log.d( this.TAG, "bindThirdLoginFailed" );
		dismissLoading();
		// The activity is finished from the dialog callback rather than here, so the message stays
		// visible until the user acts.
		DialogHelper.INSTANCE.showMessage( this, getString( R.string.gs_common_title_notification ), error.getMessage(),
			( view) -> {
				ThirdBindV1Activity.closeAfterFailure( this, error, view );
			} );
		// The registered BindFailedListener, if any, is told at once, before the dialog is
		// dismissed, with the same message as the dialog and the result.
		BindFailedListener listener = SdkListenerHolder.INSTANCE.getBindFailedListener();
		if ( listener != null )
		{
			listener.onFailed( error.getCode(), error.getMessage() );
		}
	}
	
	private static final void closeAfterFailure( ThirdBindV1Activity activity, ApiError error,
			View it )
	{
		activity.finishWithFail( error.getCode(), error.getMessage() );
	}
	
	/**
	 * Same dialog-then-finish path as onBindFailed, but the BindFailedListener is not notified.
	 */
	@Override
	public void onBindError( ApiError error )
	{
		Intrinsics.checkNotNullParameter( error, "error" );
		dismissLoading();
		DialogHelper.INSTANCE.showMessage( this, getString( R.string.gs_common_title_notification ), error.getMessage(),
			( view ) ->
			{
				handleErrorAction( this, error, view );
			} );
	}
	
	/**
	 * Factory given to the callback delegate; the LoginCallback it builds routes every provider
	 * outcome back into this activity and its presenter.
	 */
	private static final LoginCallback createCallback( ThirdBindV1Activity activity )
	{
		return new LoginCallback( activity );
	}
	
	@Override
	protected BindPresenter createPresenter()
	{
		return new BindPresenter( this );
	}
	
	public static final class Companion
	{
		/**
		 * The argument is ignored; this only delegates to the private no-argument constructor.
		 */
		public Companion( DefaultConstructorMarker marker )
		{
			this();
		}
		
		private Companion()
		{
		}
		
		/**
		 * Request code 507 lets the caller tell bind results from unbind results (5071); the
		 * result always carries loginType, plus bindAccountName or error_code/error depending on
		 * the outcome.
		 */
		public final void startBind( Activity activity, String loginType )
		{
			Intrinsics.checkNotNullParameter(activity, "activity");
			Intrinsics.checkNotNullParameter( loginType, "loginType" );
			Intent intent = new Intent( activity, ThirdBindV1Activity.class );
			intent.putExtra( "type", "bind" );
			intent.putExtra( "openType", loginType );
			activity.startActivityForResult( intent, 507 );
		}
		
		public final void startUnbind( Activity activity, String loginType )
		{
			Intrinsics.checkNotNullParameter( activity, "activity" );
			Intrinsics.checkNotNullParameter( loginType, "loginType" );
			Intent intent = new Intent( activity, ThirdBindV1Activity.class );
			intent.putExtra( "type", "unbind" );
			intent.putExtra( "openType", loginType );
			activity.startActivityForResult( intent, 5071 );
		}
	}
	
	/**
	 * getCallback reads this delegate through getValue; it is built from a lambda so the
	 * LoginCallback can capture this activity.
	 */
	private final Lazy lazyCallback = LazyKt.lazy( () -> createCallback( this ) );
	/**
	 * Stays empty when the openType extra is missing, which sends a bind down the plugin branch.
	 */
	private String loginType = "";
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.qg_activity_main );
		String type = getIntent().getStringExtra( "type" );
		// Missing extras become empty strings so the branching below never sees null; an empty
		// type ends in finishWithCancel.
		this.type = ( type == null ) ? "" : type;
		String openType = getIntent().getStringExtra( "openType" );
		if ( openType == null )
		{
			openType = "";
		}
		this.loginType = openType;
		// Each bind branch starts one provider flow, whose outcome comes back through the shared
		// LoginCallback, through onActivityResult, or both.
		if ( Intrinsics.areEqual( "bind", this.type ) )
		{
			if ( Intrinsics.areEqual( "6", this.loginType ) )
			{
				bindVkLogin();
			}
			else if ( Intrinsics.areEqual( "16", this.loginType ) )
			{
				bindApple();
			}
			else if ( Intrinsics.areEqual( "8", this.loginType ) )
			{
				bindGoogle();
			}
			else if ( Intrinsics.areEqual( "9", this.loginType ) )
			{
				bindNaver();
			}
			else if ( Intrinsics.areEqual( "10", this.loginType ) )
			{
				bindTwitter();
			}
			else if ( Intrinsics.areEqual( "11", this.loginType ) )
			{
				bindLine();
			}
			else if ( Intrinsics.areEqual( "14", this.loginType ) )
			{
				bindVk();
			}
			else if ( Intrinsics.areEqual( "17", this.loginType ) )
			{
				bindPlayGame();
			}
			else if ( Intrinsics.areEqual( "21", this.loginType ) )
			{
				bindTapTap();
			}
			else if ( Intrinsics.areEqual( "27", this.loginType ) )
			{
				bindTikTok();
			}
			else if ( Intrinsics.areEqual( "31", this.loginType ) )
			{
				bindKakao();
			}
			else if ( Intrinsics.areEqual( "33", this.loginType ) )
			{
				bindEpic();
			}
			else if ( Intrinsics.areEqual( "39", this.loginType ) )
			{
				// Steam binding runs in its own activity; its result is routed in onActivityResult
				// together with the callback.
				SteamLoginActivity.Companion.start( this );
			}
			else if ( Intrinsics.areEqual( "23", this.loginType ) )
			{
				BindPhoneActivity.Companion.start( this );
			}
			else
			{
				// Any other login type is handed to the registered plugins
				Map< String, Object > map = MapsKt.mapOf( TuplesKt.to( "bind_third", "true" ),
						TuplesKt.to( "activity", this ), TuplesKt.to( "listener", getCallback() ) );
				// The map carries this activity and the callback so a plugin handler can run the
				// login and report through the same LoginCallback.
				EventReporter.INSTANCE.post( map );
			}
		}
		else if ( Intrinsics.areEqual( "unbind", this.type ) )
		{
			// Login type "43" gets its own warning text; every other type shares the generic
			// unbind warning.
			String actionWarning = Intrinsics.areEqual( "43", this.loginType ) ? getString(
					R.string.gs_user_warning_unbind_fido ) : getString(
					R.string.gs_user_warning_unbind );
			Intrinsics.checkNotNull( actionWarning );
			DialogHelper.INSTANCE.showConfirm( this, getString( R.string.gs_common_title_warning ),
					actionWarning,
					new DialogHelper.ConfirmListener()
					{
						@Override
						public void onConfirm()
						{
							Log.d( getTag( ThirdBindV1Activity.this ),
									"unbind " + getLoginType( ThirdBindV1Activity.this ) );
							// This type is handed to its own activity, so no loading indicator or
							// presenter call happens on that path.
							if ( Intrinsics.areEqual( "23", getLoginType( ThirdBindV1Activity.this ) ) )
							{
								UnBindPhoneActivity.Companion.start( ThirdBindV1Activity.this );
							}
							else
							{
								ThirdBindV1Activity.this.showLoading();
								// For type "6" a fresh FacebookLoginHelper is stored before unbinding so
								// that onUnbindSuccess finds it and calls its logout.
								if ( Intrinsics.areEqual( getLoginType( ThirdBindV1Activity.this ), "6" ) )
								{
									FacebookLoginHelper login = new FacebookLoginHelper();
									login.init( getCallbackOf( ThirdBindV1Activity.this ) );
									setVkLogin( ThirdBindV1Activity.this, login );
								}
								BindPresenter presenter = ( BindPresenter ) getPresenter( ThirdBindV1Activity.this );
								String loginType = getLoginType( ThirdBindV1Activity.this );
								// A successful answer from the presenter arrives in
								// onUnbindSuccess.
								presenter.unbind( "", loginType );
							}
						}
						
						@Override
						public void onCancel()
						{
							// Declining the warning returns a cancel result without any server
							// call.
							ThirdBindV1Activity.this.finishWithCancel();
						}
					} );
		}
		else if ( Intrinsics.areEqual( "loading", this.type ) )
		{
			// This type only shows a loading indicator and leaves the activity open until another
			// path finishes it.
			showLoading( "" );
		}
		else
		{
			finishWithCancel();
		}
	}
	
	private String type = "";
	
	private final void bindApple()
	{
		Log.d( this.TAG, "bindApple" );
		AppleLoginHelper.login( this, getCallback() );
	}
	
	private final void bindPlayGame()
	{
		Log.d( this.TAG, "bindPlayGame" );
		PlayGameLoginHelper.INSTANCE.login( this, getCallback() );
	}
	
	/**
	 * The helper is reused across calls so init runs once per activity; bindNaver, bindTwitter and
	 * bindVkLogin follow the same pattern.
	 */
	private final void bindLine()
	{
		Log.d( this.TAG, "bindLine" );
		if ( this.lineLogin == null )
		{
			LineLoginHelper lineLogin = new LineLoginHelper();
			lineLogin.init( this, getCallback() );
			this.lineLogin = lineLogin;
		}
		LineLoginHelper login = this.lineLogin;
		if ( login != null )
		{
			login.login( this );
		}
	}
	
	private final LoginListener getCallback()
	{
		return ( LoginListener ) lazyCallback.getValue();
	}
	
	private final void bindNaver()
	{
		Log.d( this.TAG, "bindNaver" );
		if ( this.naverLogin == null )
		{
			NaverLoginHelper naverLogin = new NaverLoginHelper();
			naverLogin.init( this, getCallback() );
			this.naverLogin = naverLogin;
		}
		NaverLoginHelper login = this.naverLogin;
		if ( login != null )
		{
			login.login( this );
		}
	}
	
	private final void bindTikTok()
	{
		Log.d( this.TAG, "bindTikTok" );
		TikTokLoginHelper.login( this );
	}
	
	private final void bindKakao()
	{
		Log.d( this.TAG, "bindKakao" );
	}
	
	private final void bindEpic()
	{
		Log.d( this.TAG, "bindEpic" );
		EpicLoginAct.Companion.start( this );
	}
	
	private final void bindTapTap()
	{
		Log.d( this.TAG, "bindTapTap" );
		TapTapLoginHelper.login( this, getCallback() );
	}
	
	private final void bindVk()
	{
		Log.d( this.TAG, "bindVk" );
		VKLoginHelper.INSTANCE.login( this );
	}
	
	/**
	 * Unlike the other stored helpers, FacebookLoginHelper.init takes only the callback, not the
	 * activity.
	 */
	private final void bindVkLogin()
	{
		if ( this.vkLogin == null )
		{
			FacebookLoginHelper vkLogin = new FacebookLoginHelper();
			vkLogin.init( getCallback() );
			this.vkLogin = vkLogin;
		}
		FacebookLoginHelper login = this.vkLogin;
		if ( login != null )
		{
			login.login( this );
		}
	}
	
	private final void bindTwitter()
	{
		Log.d( this.TAG, "bindTwitter" );
		if ( this.twitterLogin == null )
		{
			TwitterLoginHelper twitterLogin = new TwitterLoginHelper();
			twitterLogin.init( this, getCallback() );
			this.twitterLogin = twitterLogin;
		}
		TwitterLoginHelper login = this.twitterLogin;
		if ( login != null )
		{
			login.login( this );
		}
	}
	
	// Accessors used by the unbind dialog and LoginCallback
	public static final LoginListener getCallbackOf( ThirdBindV1Activity activity )
	{
		return activity.getCallback();
	}
	
	public static final String getTag( ThirdBindV1Activity activity )
	{
		return activity.TAG;
	}
	
	/**
	 * Returns the base-typed presenter field; callers cast it to BindPresenter.
	 */
	public static final BasePresenter getPresenter( ThirdBindV1Activity activity )
	{
		return activity.presenter;
	}
	
	public static final void setVkLogin( ThirdBindV1Activity activity, FacebookLoginHelper vkLogin )
	{
		activity.vkLogin = vkLogin;
	}
	
	public static final String getLoginType( ThirdBindV1Activity activity )
	{
		return activity.loginType;
	}
	
	private final void bindGoogle()
	{
		Log.d( this.TAG, "bindGoogle" );
		GoogleLoginHelper.INSTANCE.login( this, getCallback() );
	}
	
	@Override
	public void finishWithCancel()
	{
		Intent intent = new Intent();
		intent.putExtra( "loginType", this.loginType );
		setResult( RESULT_CANCELED, intent );
		finish();
	}
	
	@Override
	public void finishWithFail( int errorCode, String errorMsg )
	{
		Intent intent = new Intent();
		intent.putExtra( "loginType", this.loginType );
		intent.putExtra( "error_code", errorCode );
		intent.putExtra( "error", errorMsg );
		// -100 is a custom result code, distinct from OK (-1) and cancel (0), and carries
		// error_code and error.
		setResult( -100, intent );
		finish();
	}
	
	/**
	 * Shared OK exit for bind and unbind; a null name, as passed after an unbind, just omits
	 * bindAccountName.
	 */
	public final void finishWithBindAccount( String str )
	{
		Intent intent = new Intent();
		intent.putExtra( "loginType", this.loginType );
		if ( str != null )
		{
			intent.putExtra( "bindAccountName", str );
		}
		finishWithOK( intent );
	}
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent intent )
	{
		// The result is forwarded to every helper that exists, without filtering by request code,
		// so helpers also receive results for requests they did not start.
		super.onActivityResult( requestCode, resultCode, intent );
		FacebookLoginHelper vk = this.vkLogin;
		if ( vk != null )
		{
			vk.onActivityResult( requestCode, resultCode, intent );
		}
		TwitterLoginHelper twitter = this.twitterLogin;
		if ( twitter != null )
		{
			twitter.onActivityResult( requestCode, resultCode, intent );
		}
		LineLoginHelper line = this.lineLogin;
		if ( line != null )
		{
			line.onActivityResult( requestCode, resultCode, intent );
		}
		SteamLoginActivity.Companion.handleResult( requestCode, resultCode, intent, getCallback() );
		EventReporter.INSTANCE.onActivityResult( this, requestCode, resultCode, intent );
		// The Google helper only sees results when InitData.getShowGoogleLogin() is true.
		if ( InitData.Companion.getShowGoogleLogin() )
		{
			GoogleLoginHelper.INSTANCE.onActivityResult( this, requestCode, resultCode, intent );
		}
		String str = "";
		// Only request codes 1024 and 1211 are handled directly below; any other code returns
		// after the forwarding above.
		if ( requestCode != 1024 )
		{
			// VK login result
			if ( requestCode != 1211 )
			{
				return;
			}
			// uid falls back to -1 when the extra is absent, and a null Intent
			// leaves uid null, which String.valueOf turns into the text "null".
			if ( resultCode == RESULT_OK )
			{
				Long uid = intent != null ? Long.valueOf(
						intent.getLongExtra( "uid", -1L ) ) : null;
				String token = intent != null ? intent.getStringExtra( "token" ) : null;
				Log.d( this.TAG, "vk login success uid=" + uid );
				LoginListener callback = getCallback();
				String valueOf = String.valueOf( uid );
				callback.onLoginSuccess( valueOf, "", token, "", "14" );
				return;
			}
			else if ( resultCode != RESULT_CANCELED )
			{
				if ( intent != null )
				{
					String stringExtra = intent.getStringExtra( "error" );
					if ( stringExtra != null )
					{
						str = stringExtra;
					}
				}
				getCallback().onLoginFailed( "14", str );
				return;
			}
			else
			{
				getCallback().onLoginCancel( "14" );
				return;
			}
		}
		// TikTok login result
		if ( resultCode == RESULT_OK )
		{
			String token = intent != null ? intent.getStringExtra(
					"Access_Token" ) : null;
			String codeVerifier = intent != null ? intent.getStringExtra(
					"Code_Verifier" ) : null;
			Log.d( this.TAG, "tiktok login success" );
			LoginListener callback = getCallback();
			// The uid argument is the literal text "null", and the code verifier is passed in the
			// appToken slot of the callback.
			callback.onLoginSuccess( "null", "", token, codeVerifier, "27" );
			return;
		}
		else if ( resultCode != RESULT_CANCELED )
		{
			if ( intent != null )
			{
				String stringExtra = intent.getStringExtra( "error" );
				if ( stringExtra != null )
				{
					str = stringExtra;
				}
			}
			getCallback().onLoginFailed( "27", str );
			return;
		}
		else
		{
			getCallback().onLoginCancel( "27" );
		}
		
	}
	
	@Override
	public void onUnbindSuccess( String result )
	{
		Intrinsics.checkNotNullParameter( result, "result" );
		// For type "43" the method returns before dismissing loading or finishing, so the activity
		// stays open on that path.
		if ( Intrinsics.areEqual( "43", this.loginType ) )
		{
			return;
		}
		dismissLoading();
		// Provider logouts run inside try, so a throwing helper only skips the remaining ones; the
		// finally block still returns the OK result.
		try
		{
			GoogleLoginHelper.INSTANCE.logout( this, null );
			FacebookLoginHelper vk = this.vkLogin;
			if ( vk != null )
			{
				vk.logout();
			}
			TwitterLoginHelper twitter = this.twitterLogin;
			if ( twitter != null )
			{
				twitter.logout();
			}
			LineLoginHelper line = this.lineLogin;
			if ( line != null )
			{
				line.logout();
			}
			NaverLoginHelper naver = this.naverLogin;
			if ( naver != null )
			{
				naver.logout( this );
			}
			InitData.Companion.getShowEpicLogin();
			Map< String, Object > map = new HashMap< >();
			// Posts an unbindSuccess flag to the same EventReporter used for plugin binds.
			map.put( "unbindSuccess", true );
			EventReporter.INSTANCE.post( map );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		finally
		{
			Log.d( this.TAG, "unbind completed" );
			finishWithBindAccount( null );
		}
		ToastHelper.INSTANCE.show( this, getString( R.string.gs_user_toast_unbind_success ) );
	}
	
	@Subscribe( threadMode = ThreadMode.MAIN )
	public final void onBindResultEvent( BindResultEvent event )
	{
		Intrinsics.checkNotNullParameter( event, "event" );
		// A bind finished outside this screen: handled like an unbind's result below.
		int status = event.status;
		if ( status == 0 )
		{
			finishWithBindAccount( event.accountName );
		}
		else if ( status == 1 )
		{
			finishWithCancel();
		}
		else if ( status == 2 )
		{
			finishWithFail( event.errorCode, event.errorMessage );
		}
	}
	
	@Subscribe( threadMode = ThreadMode.MAIN )
	public final void onUnBindResultEvent( UnbindResultEvent event )
	{
		Intrinsics.checkNotNullParameter( event, "event" );
		// Status 0 finishes OK with the event's account name, 1 cancels, 2 fails with the event's
		// code and message; any other status leaves the activity open.
		int status = event.status;
		if ( status == 0 )
		{
			finishWithBindAccount( event.accountName );
		}
		else if ( status != 1 )
		{
			if ( status == 2 )
			{
				finishWithFail( event.errorCode, event.errorMessage );
			}
		}
		else
		{
			finishWithCancel();
		}
	}
	
	@Subscribe( threadMode = ThreadMode.MAIN )
	public final void onMessageEvent( MessageEvent event )
	{
		Intrinsics.checkNotNullParameter( event, "event" );
		// A provider sign-in finished outside this screen; its account is bound as LoginCallback
		// binds one.
		BindPresenter bindPresenter = this.presenter;
		showLoading( getString( R.string.gs_common_msg_submitting ) );
		bindPresenter.bind( event.uid, event.userName, event.openType, event.accessToken, event.appToken );
	}
}
