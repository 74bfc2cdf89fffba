/*
 * Shows a payment-method chooser that starts hidden behind a loading indicator while the presenter
 * loads pay types. onOrderStatusResult then either forwards straight to one payment screen or
 * reveals the chooser. Routing depends on orderNo from the shared PayManager singleton. Its
 * products list adds one extra button per entry. Every choice starts the next screen and finishes
 * this activity, while a failure reports to the host's pay listener and closes it.
 */
package com.torrora.android.sdk.pay.start.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.torrora.android.sdk.R
import com.torrora.android.sdk.SDKImpl
import com.torrora.android.sdk.mvp.MvpBaseActivity
import com.torrora.android.sdk.pay.onestore.activity.Pay129Activity
import com.torrora.android.sdk.pay.start.presenter.PayStartPresenter
import com.talbetor.DialogHelper
import com.sdkcore.common.PayCallback
import com.talbetor.PayManager
import com.talbetor.SdkProxy
import com.talbetor.ToastHelper

import org.json.JSONObject

/**
 * This activity acts as entry of pay flow
 */
class PayStartActivity : MvpBaseActivity<PayStartPresenter>(), PayStartPresenter.View, DialogHelper.Listener {
    /**
     * The view fields are set only in initViews, and every later access uses safe calls, so a
     * layout without one of these ids skips that step.
     */
    private var googlePlayView: TextView? = null
    private var oneStoreView: TextView? = null
    private var otherPaymentView: TextView? = null
    private var rootLayout: FrameLayout? = null
    private var discountContainer: LinearLayout? = null
    /**
     * The presenter receives this activity as its PayStartPresenter.View.
     */
    override fun createPresenter(): PayStartPresenter {
        return PayStartPresenter(this)
    }

    /**
     * A cancel from the dialog takes the same path as the back key, so it reports the cancel and
     * the close callback too.
     */
    override fun onUserCancel() {
        onBackPressed()
    }

    /**
     * Every exit path (back key, exit button, onUserCancel) reports the cancel with the current
     * productOrderId after closing, then tells the host's PayCloseCallback, if one is set.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val listener: PayCallback = SDKImpl.getInstance().payCancelListener
        val proxy = PayManager.getInstance().orderInfo
        listener.onPayCancel(proxy.productOrderId, "", "user cancel")
        PayManager.getInstance().payCloseCallback?.onClose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hw_activity_paymentmethod)
        // The loading indicator is dismissed only in onOrderStatusResult. onPayError finishes the
        // activity without dismissing it.
        showLoading("")
        initViews()
        // This must come after initViews, because the result handling reads rootLayout and
        // discountContainer.
        presenter.loadPayTypes()
    }

    private fun initViews() {
        rootLayout = findViewById(R.id.fl_root)
        googlePlayView = findViewById(R.id.tv_googlePlay)
        oneStoreView = findViewById(R.id.tv_oneStore)
        otherPaymentView = findViewById(R.id.tv_otherPayment)
        // The root stays invisible until the order result decides between forwarding and showing
        // the chooser, so the buttons never flash before an automatic redirect.
        rootLayout?.setVisibility(View.INVISIBLE)
        discountContainer = findViewById(R.id.tv_discountPayment)
        // The container is visible but empty until updatePaymentButtons appends an item for each
        // product.
        discountContainer?.setVisibility(View.VISIBLE)
        // Each button hands off and calls finish rather than onBackPressed, so choosing a method
        // never reports a cancel, and back from the next screen does not return here.
        googlePlayView?.setOnClickListener(View.OnClickListener { view ->
            SdkProxy.openPayment(this)
            finish()
        })
        oneStoreView?.setOnClickListener(View.OnClickListener { view ->
            Pay129Activity.start(this)
            finish()
        })
        otherPaymentView?.setOnClickListener(View.OnClickListener { view ->
            PayActivity.start(this, "")
            finish()
        })
        // The exit button goes through onBackPressed, so it reports the cancel and closes like the
        // back key.
        findViewById<View>(R.id.ib_exit)!!.setOnClickListener(View.OnClickListener { view -> onBackPressed() })
    }

    override fun onOrderStatusResult(result: JSONObject) {
        dismissLoading()
        val manager = PayManager.getInstance()
        // For example, "4" opens PayActivity with an empty pay type, "2" calls
        // SdkProxy.openPayment and "7" opens Pay129Activity. Any other value, including null,
        // shows the chooser.
        when (manager.orderNo) {
            "4" -> {
                PayActivity.start(this, "")
                finish()
            }
            "2" -> {
                SdkProxy.openPayment(this)
                finish()
            }
            "7" -> {
                Pay129Activity.start(this)
                finish()
            }
            else -> {
                updatePaymentButtons()
                rootLayout?.setVisibility(View.VISIBLE)
            }
        }
    }

    private fun updatePaymentButtons() {
        // "3" leaves only the Google Play button, "8" only the one-store button, and "4" hides
        // both. Other values keep the layout's own visibility.
        when (PayManager.getInstance().orderNo) {
            "3" -> {
                oneStoreView?.setVisibility(View.GONE)
                googlePlayView?.setVisibility(View.VISIBLE)
            }
            "8" -> {
                oneStoreView?.setVisibility(View.VISIBLE)
                googlePlayView?.setVisibility(View.GONE)
            }
            "4" -> {
                googlePlayView?.setVisibility(View.GONE)
                oneStoreView?.setVisibility(View.GONE)
            }
        }
        // Items are appended and never cleared, so a null list adds nothing.
        val products = PayManager.getInstance().products
        if (products != null) {
            for (payType in products) {
                addDiscountItem(payType.showName, payType.params)
            }
        }
    }

    /**
     * The same error text goes to the toast and to onPayFailed with the current productOrderId.
     * Without a listener, only the toast is shown before closing.
     */
    override fun onPayError(error: String) {
        Log.w(TAG, "get payment error:$error")
        ToastHelper.showError(this, error)
        val listener: PayCallback? = SDKImpl.getInstance().payListener
        if (listener != null) {
            val proxy = PayManager.getInstance().orderInfo
            listener.onPayFailed(proxy.productOrderId, "", error)
        }
        finish()
    }

    private fun addDiscountItem(showName: String, payTpye: String) {
        val inflater = layoutInflater
        // Inflating with a null parent means the item's root layout_ attributes are not applied,
        // and addView gives it default layout params.
        val container = inflater.inflate(R.layout.hw_activity_paymentmethod_item_discount, null) as LinearLayout
        val tvDiscount: TextView = container.findViewById<TextView>(R.id.tv_item_discount)!!
        tvDiscount.text = showName
        // The pay type is handed to PayActivity. The generic "other payment" button passes an
        // empty string instead.
        tvDiscount.setOnClickListener(View.OnClickListener {
            Log.d(TAG, "payTpye=$payTpye")
            PayActivity.start(this, payTpye)
            finish()
        })
        discountContainer?.addView(container)
    }

    companion object {
        private const val TAG = "GSPayStartActivity"

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, PayStartActivity::class.java))
        }
    }
}
