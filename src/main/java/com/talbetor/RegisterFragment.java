/*
 * Builds the registration screen: onCreateView inflates the layout, initViews sets widget
 * visibility from init data and config and wraps the layout in a RegisterForm, and bindListeners
 * hooks the exit button and agreement checkbox. Register and send-code clicks validate the form
 * and forward to the host, held since onAttach as a weak RegisterListener reference. Send-code
 * results arrive as EventBus events that start a countdown or reset the form. The agreement state
 * is shared by the checkbox, the agreed field and AgreementPrefs, and onStart calls initForm once
 * per pendingInit flag.
 */
package com.talbetor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.http.bean.InitData;
import com.torrora.android.sdk.http.bean.ProductConfig;
import com.torrora.android.sdk.http.bean.regInvite;

import java.lang.ref.WeakReference;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterFragment extends BaseFragment2 {
    /**
     * Inflated root, set in onCreateView; every view lookup reads it, and a read while it is still
     * null throws through Intrinsics.
     */
    private View parentView;
    /**
     * Weak reference to the attached context when it implements RegisterListener, so the fragment
     * does not keep the host from being collected; it stays null for any other host, and then
     * register and send-code clicks do nothing.
     */
    private WeakReference listenerRef;
    /**
     * Last known agreement state, loaded from AgreementPrefs in initViews and compared in
     * onAgreeChanged to skip writes that would not change anything.
     */
    private boolean agreed;
    private CheckBox agreeCheckBox;
    private LinearLayout referralCodeLayout;
    private EditText referralCodeInput;
    /**
     * Starts true so the first onStart calls initForm; onStart clears it, and setPendingInit(true)
     * makes the next onStart call initForm again.
     */
    private boolean pendingInit = true;
    /**
     * Null until initViews runs, and every use checks for null.
     */
    private RegisterForm formHelper;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public final void setPendingInit(boolean pendingInit) {
        this.pendingInit = pendingInit;
    }
    
    /**
     * Must run after parentView is set: finds the agreement, referral and code widgets, decides
     * their visibility from init data and config, and builds the RegisterForm with its click
     * handlers.
     */
    private final void initViews() {
        View root = this.parentView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("parentView");
            root = null;
        }
        this.agreeCheckBox = root.findViewById(R.id.cb_agree);
        root = this.parentView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("parentView");
            root = null;
        }
        this.referralCodeInput = root.findViewById(R.id.et_referral_code);
        root = this.parentView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("parentView");
            root = null;
        }
        this.referralCodeLayout = root.findViewById(R.id.ll_referral_code);
        root = this.parentView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("parentView");
            root = null;
        }
        TextView userAgreementView = root.findViewById(R.id.tv_user_agreement);
        root = this.parentView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("parentView");
            root = null;
        }
        LinearLayout llCodeLayout = root.findViewById(R.id.ll_code);
        // The verification-code row shows only when regMailVerify is on; onRegisterClicked reads
        // the same flag when it decides whether a code is required.
        if (GsDataManager.INSTANCE.getInitData().getProductConfig().getRegMailVerify()) {
            if (llCodeLayout != null) {
                llCodeLayout.setVisibility(View.VISIBLE);
            }
        } else if (llCodeLayout != null) {
            llCodeLayout.setVisibility(View.GONE);
        }

        // Restores the saved agreement before bindListeners attaches the checkbox listener, so
        // this setChecked does not trigger a save.
        this.agreed = AgreementPrefs.isAgreed(this.requireContext());
        CheckBox checkBox = this.agreeCheckBox;
        if (checkBox != null) {
            checkBox.setChecked(this.agreed);
        }
        // When either agreement flag is set, the checkbox and its text are hidden and the box is
        // forced checked, because onRegisterClicked refuses to proceed while it is unchecked; the
        // forced value is not saved since no listener is attached yet.
        if (SDKImpl.getInstance().getAgreement().showServicesAndPrivacyPolicy()
                || SDKImpl.getInstance().getAgreement().showLoginServicesAndPrivacyPolicy()) {
            if (this.agreeCheckBox != null) {
                this.agreeCheckBox.setVisibility(View.GONE);

            }
            if (userAgreementView != null) {
                userAgreementView.setVisibility(View.GONE);
            }
            if (this.agreeCheckBox != null) {
                this.agreeCheckBox.setChecked(true);
            }


        } else {
            LinkTextHelper.setAgreementLink(this.requireActivity(), userAgreementView);

        }

        View formRoot = this.parentView;
        if (formRoot == null) {
            Intrinsics.throwUninitializedPropertyAccessException("parentView");
            formRoot = null;
        }
        // The form wraps the same root, so its account, password and code getters read the widgets
        // inflated here.
        RegisterForm form = new RegisterForm(this.requireActivity(), formRoot);


        form.setOnSendCodeClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                RegisterFragment.onSendCodeClicked(RegisterFragment.this, view);
            }
        });
        form.setOnRegisterClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onRegisterClicked(RegisterFragment.this, view);
            }
        });
        this.formHelper = form;

        // Missing init data, product config or regInvite hides the referral row exactly as a
        // closed invite does.
        InitData initData = GsDataManager.INSTANCE.getInitData();
        ProductConfig productConfig = initData != null ? initData.getProductConfig() : null;
        regInvite regInvite = productConfig != null ? productConfig.getRegInvite() : null;
        if (regInvite != null && regInvite.isOpen()) {
            LinearLayout referralCodeLayout = this.referralCodeLayout;
            if (referralCodeLayout != null) {
                referralCodeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            LinearLayout referralCodeLayout = this.referralCodeLayout;
            if (referralCodeLayout != null) {
                referralCodeLayout.setVisibility(View.GONE);
            }
        }

        View logoRoot = this.parentView;
        if (logoRoot == null) {
            Intrinsics.throwUninitializedPropertyAccessException("parentView");
            logoRoot = null;
        }
        View logoView = logoRoot.findViewById(R.id.iv_login_logo);
        View titleRoot = this.parentView;
        if (titleRoot == null) {
            Intrinsics.throwUninitializedPropertyAccessException("parentView");
            titleRoot = null;
        }
        View titleView = titleRoot.findViewById(R.id.tv_title);
        // Logo and title are mutually exclusive: logoVisible true shows the logo and hides the
        // title, false does the reverse.
        if (logoView != null) {
            int visibility =
                    (ConfigHolder.getInstance().logoVisible) ? View.VISIBLE : View.GONE;
            logoView.setVisibility(visibility);
        }
        if (titleView != null) {
            int visibility =
                    (ConfigHolder.getInstance().logoVisible) ? View.GONE : View.VISIBLE;
            titleView.setVisibility(visibility);
        }
    }

    /**
     * Wires the exit button to the activity's back handling and the agreement checkbox to
     * onAgreeChanged; a widget absent from the layout is skipped.
     */
    private final void bindListeners() {
        View root = this.parentView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("parentView");
            root = null;
        }

        View exitView = root.findViewById(R.id.ib_exit);
        if (exitView != null) {
            exitView.setOnClickListener((new View.OnClickListener() {
                public final void onClick(View view) {
                    onBackClicked(RegisterFragment.this, view);
                }
            }));
        }
        CheckBox checkBox = this.agreeCheckBox;
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener((new CompoundButton.OnCheckedChangeListener() {
                public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onAgreeChanged(RegisterFragment.this, buttonView, isChecked);
                }
            }));
        }
    }

    /**
     * Gate order: a missing or unchecked checkbox shows the agreement toast; an empty account or
     * password, or an empty code while regMailVerify is on, returns with no message; otherwise the
     * listener receives account, password, code and invite code.
     */
    private static final void onRegisterClicked(RegisterFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (fragment.agreeCheckBox != null && fragment.agreeCheckBox.isChecked()) {
            RegisterForm form = fragment.formHelper;
            String account = form != null ? form.getAccount() : null;
            if (account != null && account.length() != 0) {
                form = fragment.formHelper;
                String password = form != null ? form.getPassword() : null;
                if (password != null && password.length() != 0) {
                    // Stays null when regMailVerify is off, so the listener then gets a null code.
                    String VCode = null;
                    GsDataManager dataManager = GsDataManager.INSTANCE;
                    if (dataManager.getInitData().getProductConfig().getRegMailVerify()) {
                        RegisterForm verifyForm = fragment.formHelper;
                        String verifyCode = verifyForm != null ? verifyForm.getVerifyCode() : null;
                        if (verifyCode == null || verifyCode.length() == 0) {
                            return;
                        }
                        VCode = verifyCode;
                    }

                    InitData initData = dataManager.getInitData();
                    ProductConfig productConfig = initData != null ? initData.getProductConfig() : null;
                    regInvite regInvite = productConfig != null ? productConfig.getRegInvite() : null;

                    boolean inputPwd;
                    // The referral field is read only when the invite is open; otherwise
                    // inviteCode stays empty, so a closed invite gives onRegister(account,
                    // password, code, "").
                    if (regInvite != null && regInvite.isOpen()) {

                        inputPwd = false;
                    } else {
                        inputPwd = true;
                    }

                    String inviteCode = "";
                    if (!inputPwd) {
                        EditText referralCodeInput = fragment.referralCodeInput;
                        String codeInput = String.valueOf(referralCodeInput != null ? referralCodeInput.getText() : null);
                        inviteCode = codeInput;
                    }
                    // When the host was collected or never implemented RegisterListener, the click
                    // ends here without feedback.
                    WeakReference byName = fragment.listenerRef;
                    if (byName != null) {
                        RegisterListener listener = (RegisterListener) byName.get();
                        if (listener != null) {
                            listener.onRegister(account, password, VCode, inviteCode);
                        }
                    }
                }
            }
        } else {
            ToastHelper.INSTANCE.showToast(fragment.getActivity(), SDKImpl.getInstance().getContext()
                    .getString(R.string.sdk_agreement_content3));
        }
    }

    /**
     * Asks the listener to send a code with type 1 for the entered account; no other field is
     * checked here.
     */
    private static final void onSendCodeClicked(RegisterFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        RegisterForm form = fragment.formHelper;
        String account = form != null ? form.getAccount() : null;
        // Skipped when the account is null or StringsKt.isBlank returns true for it.
        if (account != null && !StringsKt.isBlank(account)) {
            WeakReference reference = fragment.listenerRef;
            if (reference != null) {

                RegisterListener listener = (RegisterListener) reference.get();
                if (listener != null) {
                    listener.onSendCode(account, 1);
                }
            }
        }
    }

    private static final void onBackClicked(RegisterFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Hands the exit to the activity's back handling rather than removing the fragment itself.
        fragment.requireActivity().onBackPressed();
    }

    /**
     * Writes to AgreementPrefs only when the state actually changes, keeping the agreed field and
     * the stored value in step.
     */
    private static final void onAgreeChanged(RegisterFragment fragment, CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (fragment.agreed != isChecked) {
            fragment.agreed = isChecked;
            AgreementPrefs.saveAgreed(fragment.requireContext(), isChecked);
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Only a context that implements RegisterListener is kept; any other host leaves
        // listenerRef null.
        if (context instanceof RegisterListener) {
            this.listenerRef = new WeakReference(context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.hw_fragment_register, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        // Stored before initViews and bindListeners, which both read parentView.
        this.parentView = inflate;

        // AccountApi is initialised each time the view is created.
        AccountApi.INSTANCE.init();
        // initViews must come before bindListeners: it assigns agreeCheckBox, which bindListeners
        // reads, and sets the checkbox before its listener exists.
        this.initViews();
        this.bindListeners();
        View root = this.parentView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("parentView");
            root = null;
        }
        return root;

    }

    /**
     * Runs on the main thread because it touches the form's views; the status string picks the
     * action, and any status other than the two below is ignored.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onSendEmailCodeResult(SendCodeEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Log.d("GSRegisterFragment", "onSendEmailCodeResult: " + event.status);
        String status = event.status;
        if (Intrinsics.areEqual(status, "send_code.success")) {
            RegisterForm form = this.formHelper;
            if (form != null) {
                // A successful send starts the form's countdown with 60.
                form.startCountdown(60);
            }

        } else if (Intrinsics.areEqual(status, "send_code.failed")) {
            RegisterForm form = this.formHelper;
            if (form != null) {
                // A failed send calls resetSendCode instead of counting down.
                form.resetSendCode();
            }
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // If the form is still null the flag is cleared anyway, so initForm is skipped for this
        // round.
        if (this.pendingInit) {
            RegisterForm form = this.formHelper;
            if (form != null) {
                form.initForm();
            }
            this.pendingInit = false;
        }
    }

    /**
     * Factory holder; the DefaultConstructorMarker constructor only delegates to the private one.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * Returns a new fragment with pendingInit true and no listener until it is attached.
         */
        public final RegisterFragment newInstance() {
            return new RegisterFragment();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
