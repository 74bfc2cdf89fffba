/*
 * Binds an email and password form inside a given parent view: it looks up the fields and icons,
 * wires listeners that restore hint styling as text changes, and toggles password masking. On
 * construction it loads stored history accounts that pass InputValidator.isValidEmail and prefills
 * the first one. It shows the dropdown trigger only when two or more accounts qualify. The
 * dropdown is a PopupWindow rebuilt from historyAccounts on each open; its rows either fill the
 * email field or delete that entry from AccountStorage and from the list. getEmail and getPassword
 * run validation first, painting error styles, and return an empty string when the input fails.
 */
package com.talbetor

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView

import com.torrora.android.sdk.R
import com.torrora.android.sdk.innerbean.LastLoginInfo

import java.lang.ref.WeakReference

/**
 * Panel for managing account/password input
 */
class AccountInputPanel(
    activity: Activity,
    parentView: View
) {
    // 弱引用Activity
    private var activityRef: WeakReference<Activity>? = null
    
    // UI组件
    private var emailContainer: LinearLayout? = null
    private var emailInput: EditText? = null
    private var emailClearButton: ImageView? = null
    private var emailAlertIcon: ImageView? = null
    private var emailTipsText: TextView? = null
    
    private var passwordContainer: LinearLayout? = null
    private var passwordInput: EditText? = null
    private var passwordTipsText: TextView? = null
    private var passwordAlertIcon: ImageView? = null
    private var passwordClearIcon: ImageView? = null
    private var passwordEyeIcon: ImageView? = null
    
    private var moreAccountsContainer: FrameLayout? = null
    private var moreAccountsIcon: ImageView? = null
    
    // PopupWindow
    private var popupWindow: PopupWindow? = null
    /**
     * Filled once in init with the stored accounts that pass the email check, in stored order.
     * createHistoryView removes entries from this same list on delete, and its size sets the popup
     * height.
     */
    private val historyAccounts: MutableList<String> = mutableListOf()
    
    // 回调
    val callback: Listener? = null

    interface Listener

    /**
     * Replacing the transformation method can move the cursor, so the selection is put back at the
     * end of the current text. The eye icon then shows the closed state.
     */
    fun hidePassword() {
        passwordInput?.transformationMethod = PasswordTransformationMethod.getInstance()
        passwordInput?.setSelection(passwordInput?.text?.length ?: 0)
        passwordEyeIcon?.setImageResource(R.drawable.hw_eye_close)
    }

    /**
     * The eye click handler in init compares the field against this same
     * HideReturnsTransformationMethod instance to decide which way to toggle.
     */
    fun showPassword() {
        passwordInput?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        passwordInput?.setSelection(passwordInput?.text?.length ?: 0)
        passwordEyeIcon?.setImageResource(R.drawable.hw_eye_open)
    }

    /**
     * On failure it shows the alert icon, the tip and the error background; on success it hides
     * the icon and restores the hint and normal background. If the Activity is gone, the colors
     * fall back to Color.YELLOW or Color.WHITE. The success branch leaves the tip's visibility as
     * the text watcher set it.
     */
    private fun validatePassword(): Boolean {
        val password = passwordInput?.text.toString()
        val isValid = InputValidator.isValidPassword(password)
        
        if (!isValid) {
            // 显示错误样式
            passwordAlertIcon?.visibility = View.VISIBLE
            passwordTipsText?.visibility = View.VISIBLE
            passwordTipsText?.setTextColor(
                activityRef?.get()?.resources?.getColor(R.color.hw_alert_content_textColor) ?: Color.YELLOW
            )
            
            // The message depends on whether the field is empty. For example, "" gets the
            // empty-password message, while any non-empty text that fails isValidPassword gets the
            // invalid message.
            if (TextUtils.isEmpty(password)) {
                passwordTipsText?.setText(R.string.gs_common_error_password_empty)
            } else {
                passwordTipsText?.setText(R.string.gs_common_error_password_invalid)
            }
            
            // 设置错误背景
            passwordContainer?.setBackgroundResource(R.drawable.hw_inputbox_bg_error)
        } else {
            // 重置样式
            passwordAlertIcon?.visibility = View.GONE
            passwordTipsText?.setTextColor(
                activityRef?.get()?.resources?.getColor(R.color.hw_inputBox_hint_textColor) ?: Color.WHITE
            )
            passwordTipsText?.setText(R.string.gs_common_msg_password_input_hint)
            
            // 恢复正常背景
            passwordContainer?.setBackgroundResource(R.drawable.hw_inputbox_bg_normal)
        }
        
        return isValid
    }

    /**
     * Mirrors validatePassword for the email field and its alert icon, tip and container.
     */
    private fun validateEmail(): Boolean {
        val email = emailInput?.text.toString()
        val isValid = InputValidator.isValidEmail(email)
        
        if (!isValid) {
            // 显示错误样式
            emailAlertIcon?.visibility = View.VISIBLE
            emailTipsText?.visibility = View.VISIBLE
            emailTipsText?.setTextColor(
                activityRef?.get()?.resources?.getColor(R.color.hw_alert_content_textColor) ?: Color.YELLOW
            )
            
            if (TextUtils.isEmpty(email)) {
                emailTipsText?.setText(R.string.gs_common_error_email_empty)
            } else {
                emailTipsText?.setText(R.string.gs_common_error_email_invalid)
            }
            
            // 设置错误背景
            emailContainer?.setBackgroundResource(R.drawable.hw_inputbox_bg_error)
        } else {
            // 重置样式
            emailAlertIcon?.visibility = View.GONE
            emailTipsText?.setTextColor(
                activityRef?.get()?.resources?.getColor(R.color.hw_inputBox_hint_textColor) ?: Color.WHITE
            )
            emailTipsText?.setText(activityRef?.get()?.resources?.getString(R.string.gs_common_msg_email_input_hint))
            
            // 恢复正常背景
            emailContainer?.setBackgroundResource(R.drawable.hw_inputbox_bg_normal)
        }
        
        return isValid
    }

    /**
     * Uses the decor view's window token, so the keyboard closes whichever field has focus. It
     * runs before the popup opens.
     */
    private fun hideKeyboard(activity: Activity) {
        val imm = activity.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }

    /**
     * Builds a vertical list with one inflated row per account and wraps it in a ScrollView. The
     * caller caps the popup at five rows, so longer lists scroll. Every row shares one
     * LayoutParams: the email container's width when present, otherwise the field's width, and the
     * field's height.
     */
    private fun createHistoryView(activity: Activity, historyAccounts: MutableList<String>, inputField: EditText): View {
        val layout = LinearLayout(activity)
        layout.setBackgroundColor(Color.TRANSPARENT)

        val layoutParams = LinearLayout.LayoutParams(
            if (emailContainer != null) emailContainer!!.width else inputField.width,
            inputField.height
        )

        for (historicalAccount in historyAccounts) {
            val accountItemLayout = activity.layoutInflater.inflate(R.layout.qg_view_login_item,null)

            val historyItemText = accountItemLayout.findViewById<TextView>(R.id.qg_txt_login_item)
            historyItemText.text = historicalAccount

            // 历史行被选中事件
            historyItemText.setOnClickListener {
                // Selecting a row closes the popup and resets the email tip to hint styling, but
                // only when both the alert icon and the tip exist. setText then fires the email
                // TextWatcher as well.
                popupWindow?.dismiss()
                emailAlertIcon?.let {
                    emailTipsText?.let { tips ->
                        it.visibility = View.GONE
                        tips.setTextColor(activity.resources.getColor(R.color.hw_inputBox_hint_textColor))
                        tips.text = activity.resources.getString(R.string.gs_common_msg_email_input_hint)
                    }
                }
                inputField.setText(historyItemText.text.toString())
            }

            // Delete history record event
            val deleteButton = accountItemLayout.findViewById<ImageView>(R.id.qg_img_login_info_delete)
            // Deleting clears the field if it currently shows that account, then removes the row
            // from the layout, from AccountStorage and from the shared list.
            deleteButton.setOnClickListener {
                val itemText = historyItemText.text.toString()
                if (inputField.text.toString() == itemText) {
                    inputField.setText("")
                }
                accountItemLayout.visibility = View.GONE
                layout.removeView(accountItemLayout)
                AccountStorage.removeAccount(itemText)
                historyAccounts.remove(itemText)
                // When the last row is removed, the popup closes and the trigger icon is hidden.
                // Otherwise the popup is resized to min(5, remaining) rows. For example, 7
                // accounts minus one leaves 6, and the height stays at 5 rows; 3 minus one leaves
                // 2, and the height shrinks to 2 rows.
                if (layout.childCount == 0) {
                    moreAccountsIcon?.visibility = View.GONE
                    popupWindow?.dismiss()
                    historyAccounts.clear()
                } else {
                    layout.invalidate()
                    popupWindow?.update(
                        if (emailContainer != null) emailContainer!!.width else inputField.width,
                        inputField.height * 5.coerceAtMost(historyAccounts.size)
                    )
                }
            }

            layout.addView(accountItemLayout, layoutParams)
        }

        val scrollLayout = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layout.orientation = LinearLayout.VERTICAL
        layout.layoutParams = scrollLayout
        // The one-pixel padding leaves the popup background visible around the rows.
        // SHOW_DIVIDER_MIDDLE draws the divider only between rows.
        layout.setPadding(1, 1, 1, 1)
        layout.setBackgroundResource(R.drawable.qg_account_pop_bg)
        layout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        layout.dividerDrawable = activity.resources.getDrawable(R.drawable.qg_input_divider_s)
        layout.invalidate()

        val scrollView = ScrollView(activity)
        scrollView.addView(layout)
        return scrollView
    }



    /**
     * Views are looked up and the listeners attached before the history is loaded, so the prefill
     * setText at the end runs the email TextWatcher. The email filter caps input at 100 characters
     * and the password filter at 20, each together with InputFilterFactory.create().
     */
    init {
        activityRef = WeakReference(activity)
        emailContainer = parentView.findViewById(R.id.ll_email)
        emailInput = parentView.findViewById(R.id.et_email)
        emailClearButton = parentView.findViewById(R.id.iv_email_clear)
        emailAlertIcon = parentView.findViewById(R.id.iv_email_alert)
        emailTipsText = parentView.findViewById(R.id.tv_tips_email)
        
        passwordContainer = parentView.findViewById(R.id.ll_password)
        passwordInput = parentView.findViewById(R.id.et_password)
        passwordTipsText = parentView.findViewById(R.id.tv_tips_password)
        passwordAlertIcon = parentView.findViewById(R.id.iv_password_alert)
        passwordClearIcon = parentView.findViewById(R.id.iv_password_clear)
        passwordEyeIcon = parentView.findViewById(R.id.iv_password_eye)
        
        moreAccountsContainer = parentView.findViewById(R.id.fl_email_more)
        moreAccountsIcon = parentView.findViewById(R.id.iv_email_more)
        
        // 设置焦点变化监听器
        val focusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus && popupWindow != null && popupWindow!!.isShowing) {
                popupWindow?.dismiss()
            }
        }
        
        // Either field gaining focus closes an open history popup, so the popup never stays over a
        // field being edited.
        emailInput?.onFocusChangeListener = focusChangeListener
        passwordInput?.onFocusChangeListener = focusChangeListener
        
        // 邮箱输入框设置
        emailInput?.filters = arrayOf<InputFilter>(InputFilterFactory.create(), InputFilter.LengthFilter(100))
        
        // Tapping the email field also closes the popup, which covers taps when the field already
        // has focus and no focus change fires.
        emailInput?.setOnClickListener {
            if (popupWindow != null && popupWindow!!.isShowing) {
                popupWindow?.dismiss()
            }
        }
        
        emailClearButton?.setOnClickListener {
            emailInput?.setText("")
        }
        
        emailInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit resets the field to hint styling, so an error painted by validateEmail
            // clears once the user types. Empty text hides both the clear button and the tip.
            override fun afterTextChanged(s: Editable?) {
                emailAlertIcon?.visibility = View.GONE
                emailTipsText?.visibility = View.VISIBLE
                emailTipsText?.setTextColor(activity.resources.getColor(R.color.hw_inputBox_hint_textColor))
                emailTipsText?.text = activity.resources.getString(R.string.gs_common_msg_email_input_hint)
                
                if ("" != s.toString()) {
                    emailClearButton?.visibility = View.VISIBLE
                } else {
                    emailClearButton?.visibility = View.GONE
                    emailTipsText?.visibility = View.GONE
                }
            }
        })
        
        // 密码输入框设置
        passwordInput?.filters = arrayOf<InputFilter>(InputFilterFactory.create(), InputFilter.LengthFilter(20))
        
        passwordInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // As for email, any edit clears a prior validation error. The clear and eye icons
            // appear only while the field has text.
            override fun afterTextChanged(s: Editable?) {
                passwordAlertIcon?.visibility = View.GONE
                passwordTipsText?.visibility = View.VISIBLE
                passwordTipsText?.setTextColor(activity.resources.getColor(R.color.hw_inputBox_hint_textColor))
                passwordTipsText?.text = activity.resources.getString(R.string.gs_common_msg_password_input_hint)
                
                if ("" != s.toString()) {
                    passwordClearIcon?.visibility = View.VISIBLE
                    passwordEyeIcon?.visibility = View.VISIBLE
                } else {
                    passwordClearIcon?.visibility = View.GONE
                    passwordEyeIcon?.visibility = View.GONE
                    passwordTipsText?.visibility = View.GONE
                }
                callback
            }
        })
        
        passwordClearIcon?.setOnClickListener {
            passwordInput?.setText("")
        }
        
        // Any transformation method other than HideReturnsTransformationMethod counts as hidden,
        // including whatever the layout set initially. So the first tap reveals the password.
        passwordEyeIcon?.setOnClickListener { view ->
            if (passwordInput?.transformationMethod != HideReturnsTransformationMethod.getInstance()) {
                showPassword()
            } else {
                hidePassword()
            }
        }
        
        // The trigger toggles: it closes an open popup, or builds and shows a new one.
        moreAccountsContainer?.setOnClickListener {
            if (popupWindow != null && popupWindow!!.isShowing) {
                popupWindow?.dismiss()
            } else {
                showHistoryPopup()
            }
        }
        
        // 加载历史账号
        val lastLoginInfo: LastLoginInfo = AccountStorage.lastLoginInfo
        // Example: with stored accounts [a, b, c], where only a and c pass isValidEmail, the list
        // holds two. The trigger becomes visible and a is prefilled. With a single valid account,
        // it is prefilled and the trigger stays hidden. With none, the trigger is hidden.
        if (lastLoginInfo.historyAccount.isEmpty()) {
            moreAccountsContainer?.visibility = View.GONE
        } else {
            for (account in lastLoginInfo.historyAccount) {
                if (InputValidator.isValidEmail(account)) {
                    historyAccounts.add(account)
                }
            }

            
            // 如果没有历史账号，隐藏下拉按钮
            if (historyAccounts.size == 0) {
                moreAccountsContainer?.visibility = View.GONE
            }
            else{
                if (historyAccounts.size == 1){
                    moreAccountsContainer?.visibility = View.GONE
                    emailInput?.setText(historyAccounts[0])
                }else
                {
                    moreAccountsContainer?.visibility = View.VISIBLE
                    moreAccountsContainer?.isClickable = true
                    moreAccountsContainer?.isFocusable = true
                    emailClearButton?.visibility = View.GONE
                    emailInput?.setText(historyAccounts[0])
                }
            }
        }
    }

    /**
     * Returns without showing anything if the Activity has been collected or the email field was
     * not found. Each call creates a new PopupWindow and replaces the reference. Height is the
     * field height times min(5, count); for example, a 120px field with 3 accounts gives 360px,
     * and with 8 accounts gives 600px with scrolling.
     */
    private fun showHistoryPopup() {
        val activity = activityRef?.get() ?: return
        val inputField = emailInput ?: return
        
        hideKeyboard(activity)

        
        // 创建弹出窗口 - 正确设置宽高
        popupWindow = PopupWindow(
            createHistoryView(activity, historyAccounts, inputField),
            if (emailContainer != null) emailContainer!!.width else inputField.width,
            inputField.height * 5.coerceAtMost(historyAccounts.size)
        ).apply {
            // INPUT_METHOD_NOT_NEEDED makes the popup disregard the soft keyboard, which
            // hideKeyboard has just closed.
            inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        }
        
        // 显示弹出窗口
        popupWindow?.showAsDropDown(inputField)
    }

    /**
     * Validation runs here as a side effect, so calling this paints the email field's error or
     * normal styling. It returns "" whenever the check fails.
     */
    fun getEmail(): String {
         return if (validateEmail()) {
                      emailInput?.text.toString()
               } else {
                    ""
               }

    }

    /**
     * Same pattern as getEmail: it paints the password styling and returns "" when isValidPassword
     * fails.
     */
    fun getPassword(): String{
        return  if (validatePassword()) {
            passwordInput?.text.toString()
        } else {
            ""
        }
    }

    /**
     * Lets the host close the history popup, for example when leaving the screen. It does nothing
     * if no popup was ever created.
     */
    public fun dismissPopup(){
        popupWindow?.dismiss()
    }
}
