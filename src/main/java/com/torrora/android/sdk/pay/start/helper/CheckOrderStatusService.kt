/*
 * Polls the order-query endpoint on a background HandlerThread for each start intent carrying an
 * "order_number" extra, and reports the outcome as a SendCodeEvent on the default EventBus.
 * onCreate builds the thread and ServiceHandler. onStartCommand wraps each intent in a message,
 * and the handler starts a poll loop and then stops that start id. The loop is one Runnable
 * reposted on the same looper, making at most three queries 1.5 seconds apart.
 */
package com.torrora.android.sdk.pay.start.helper

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Process
import android.util.Log

import org.greenrobot.eventbus.EventBus
import com.sdkcore.common.ApiClient
import com.talbetor.HttpApi
import com.talbetor.SendCodeEvent

import org.json.JSONObject

class CheckOrderStatusService : Service() {
    private lateinit var serviceLooper: Looper
    private lateinit var serviceHandler: ServiceHandler

    private inner class ServiceHandler(looper: Looper) : Handler(looper) {
        /**
         * @param msg obj holds the start Intent carrying the order number (null when the system restarts
         * the service), arg1 the start id
         */
        override fun handleMessage(msg: Message) {
            (msg.obj as Intent?)?.apply {
                handleStart(this)
                // stopSelf with this start id stops the service only if no newer start has
                // arrived. The first poll is already queued on the looper by then.
                stopSelf(msg.arg1)
            }
        }
    }

    /**
     * Returns data.resultCode from the response. A null or non-JSON response, or a missing or
     * non-object data field, gives -1, while data without resultCode gives 0 through optInt. The
     * request blocks the calling thread.
     */
    private fun checkOrder(orderNumber: String): Int {
        val proxy = ApiClient.getInstance()
        val params: MutableMap<String, String> = LinkedHashMap()
        params["orderNo"] = orderNumber
        val response =
                proxy.request("/v1/auth/queryOrder", HttpApi.buildParams(params))
        try {
            val ret = JSONObject(response?.toString() ?: "")
            if (ret.has("data")) {
                val orderData = ret.optJSONObject("data")
                if (orderData != null) {
                    return orderData.optInt("resultCode")
                }
            }
        } catch (ignored: java.lang.Exception) {
            Log.w(TAG, "checkOrder $response")
        }
        return -1
    }

    private fun handleStart(intent: Intent) {
        // Without the extra, nothing is polled, but the start id is still stopped.
        intent.getStringExtra("order_number")?.apply {
            startPolling(this)
        }
    }

    private fun startPolling(orderId: String) {
        // The new Handler shares the service looper, so the queries and their delays run one after
        // another on the background thread, never on the main thread.
        val handler = Handler(serviceLooper)
        handler.post(object : Runnable {
            // The counter lives in this single Runnable instance and survives reposts. Trace with
            // 202 each time: 3 becomes 2 and the query is reposted, 2 becomes 1 and it is
            // reposted, then 1 becomes 0 and the cancel event is posted.
            private var retries = 3

            override fun run() {
                if (retries > 0) {
                    retries--
                    when (checkOrder(orderId)) {
                        // 200 posts the success event and ends the loop.
                        200 -> {
                            Log.d(TAG, "Order completed")
                            EventBus.getDefault().post(SendCodeEvent("action.check_pay_success", orderId))
                        }
                        202 -> { // 轮询
                            if (retries > 0) {
                                handler.postDelayed(this, 1500)
                            } else {
                                EventBus.getDefault().post(SendCodeEvent("action.check_pay_cancel", orderId))
                                Log.d(TAG, "Order check failed after 3 attempts")
                            }
                        }
                        // 201 ends the loop with a log only, and no event is posted.
                        201 -> { // 订单不存在
                            Log.d(TAG, "Order information not found, $orderId")
                        }
                        else -> { // 失败
                            EventBus.getDefault().post(SendCodeEvent("action.check_pay_cancel", orderId))
                            Log.d(TAG, "Order check failed after 3 attempts")
                        }
                    }
                }
            }
        })
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        // The looper is read only after start(), so it is ready for the handler.
        HandlerThread("CheckOrderStatus", Process.THREAD_PRIORITY_BACKGROUND).apply {
            start()
            serviceLooper = looper
            serviceHandler = ServiceHandler(serviceLooper)
        }
    }

    override fun onDestroy() {
        Log.d(TAG, "service done")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "service starting")
        // On a sticky restart the intent is null. handleMessage then skips both polling and
        // stopSelf.
        serviceHandler!!.obtainMessage().also { msg ->
            msg.arg1 = startId
            msg.obj = intent
            serviceHandler.sendMessage(msg)
        }
        // With START_STICKY the system may recreate the service after it is killed and call this
        // method with a null intent.
        return START_STICKY
    }

    companion object {
        private const val TAG = "GSCkOrderStatusService"
    }
}
