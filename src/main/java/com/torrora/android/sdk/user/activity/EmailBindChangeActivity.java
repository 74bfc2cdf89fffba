/*
 * Hosts a two-step email flow in one container: a change form first, then a bind form that gets
 * the email and verification code from the first step. Each form is created lazily once per
 * activity and reused, and fragments move between steps by calling the public showStep. Callers
 * start it with request code 508.
 */
package com.torrora.android.sdk.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.account.input.BindEmailFragment;
import com.account.input.ChangeEmailFragment;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.base.BaseActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class EmailBindChangeActivity extends BaseActivity {
	public static final Companion launcher = new Companion(null);

	/**
	 * The providers build a fragment only on the first getValue, so showStep(1) after step 2 puts
	 * back the same ChangeEmailFragment instance.
	 */
	private final Lazy changeFragmentLazy = LazyKt.lazy(ChangeFragmentProvider.INSTANCE);
	private final Lazy bindFragmentLazy = LazyKt.lazy(BindFragmentProvider.INSTANCE);

	private Fragment currentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qg_activity_main);
		// A recreated activity keeps the restored form and its back stack.
		if (savedInstanceState == null) {
			showFragment(getChangeFragment());
		}
	}

	// step 1 shows the change form, step 2 the bind form with the given email and code
	public final void showStep(int step, String email, String verifyCode) {
		// Any step other than 1 or 2 falls through both branches and changes nothing. Calling step
		// 2 again replaces the bind form's arguments, so a second call with a new code hands that
		// code to the same fragment instance.
		if (step != 1) {
			if (step == 2) {
				Fragment fragment = getBindFragment();
				Bundle bundle = new Bundle();
				bundle.putString("email", email);
				bundle.putString("code", verifyCode);
				fragment.setArguments(bundle);
				showFragment(fragment);
			}
		} else {
			showFragment(getChangeFragment());
		}
	}

	private final void showFragment(Fragment fragment) {
		Log.d("QGEmailChangeBindAct", fragment.getClass().getSimpleName());
		// Set before the commit, so it points at the new fragment even if the commit below throws.
		currentFragment = fragment;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.qg_main_content, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The first form is not put on the back stack, so back from it closes the screen.
		if (getSupportFragmentManager().findFragmentById(R.id.qg_main_content) != null) {
			// The check runs before the commit, while the container still holds the previous form.
			transaction.addToBackStack(null);
		}
		try {
			transaction.commit();
		} catch (Exception exception) {
			// A failed commit, such as one after the activity's state has been saved, is logged
			// and dropped instead of crashing the screen.
			Log.e("QGEmailChangeBindAct", "commit fragment ex " + exception.getMessage());
		}
	}

	private final ChangeEmailFragment getChangeFragment() {
		return (ChangeEmailFragment) changeFragmentLazy.getValue();
	}

	private final BindEmailFragment getBindFragment() {
		return (BindEmailFragment) bindFragmentLazy.getValue();
	}

	private static final class ChangeFragmentProvider extends Lambda implements Function0 {
		public static final ChangeFragmentProvider INSTANCE = new ChangeFragmentProvider();

		ChangeFragmentProvider() {
			super(0);
		}

		public final ChangeEmailFragment invoke() {
			return new ChangeEmailFragment();
		}
	}

	private static final class BindFragmentProvider extends Lambda implements Function0 {
		public static final BindFragmentProvider INSTANCE = new BindFragmentProvider();

		BindFragmentProvider() {
			super(0);
		}

		public final BindEmailFragment invoke() {
			return new BindEmailFragment();
		}
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		public final void start(Activity activity) {
			// Request code 508 lets the caller tell this screen apart; nothing here sets a result.
			activity.startActivityForResult(new Intent(activity, EmailBindChangeActivity.class), 508);
		}
	}
}
