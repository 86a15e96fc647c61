/*
 * Drives a sign-in screen with three modes: account plus password, phone plus SMS code, and a
 * trial mode with its own phone and code fields. It switches modes by showing and hiding layout
 * blocks and tracks the choice in isPassword and isExperience. Every submit is gated on isSelect,
 * the agreement checkbox, and hands its request to a listener object built with this activity.
 * After a token arrives, login stores it and fetches account info, setLoginInfo saves it and
 * fetches the shop list, keyboard events slide the form, and a five-tap gesture (when
 * AppConfig.isDebug is set) stores a server address.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyConfig
import com.hjq.http.EasyHttp
import com.hjq.widget.view.ClearEditText
import com.hjq.widget.view.CountdownView
import com.hjq.widget.view.PasswordEditText
import com.hjq.widget.view.RegexEditText
import com.hjq.widget.view.SubmitButton
import com.lxj.xpopup.XPopup
import com.next.easynavigation.utils.NavigationUtil
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.AccountBasicsInfoApi
import com.sytatec.app.http.api.AgreementInfoApi
import com.sytatec.app.http.api.LoginApi
import com.sytatec.app.http.api.LoginExperApi
import com.sytatec.app.http.api.MineSmsCodeApi
import com.sytatec.app.http.api.ShopListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.manager.InputTextManager
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.EncryptionUtil
import com.sytatec.app.other.KeyboardWatcher
import com.sytatec.app.other.MyTimeUtils

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.aspectj.lang.JoinPoint
import org.json.JSONObject

import me.jessyan.autosize.internal.CustomAdapt

/**
 * 登录
 */
class LoginActivity : AppActivity(), KeyboardWatcher.SoftKeyboardStateListener,
    TextView.OnEditorActionListener, CustomAdapt {

    /**
     * Duration in milliseconds of every keyboard-driven animation below.
     */
    private var animTime = 300

    /**
     * Scale the logo shrinks to while the keyboard is open; it is restored to 1.0 on close.
     */
    private var logoScale = 0.8f
    var isPassword = true //判断是账号密码登录还是手机验证码登录  默认是登录密码
    var isRecord = false //判断是否需要记住密码
    private var isSelect = false //是否勾选了用户协议和隐私协议
    /**
     * Counts consecutive taps on the test-address row that fall inside the fast-click window;
     * reaching five opens the address picker.
     */
    private var click = 0
    /**
     * True while the trial block is shown; it is flipped at the end of the ll_experience_login
     * handler, so the branch taken there reads the state from before the toggle.
     */
    var isExperience = false


    companion object {

        private const val EXPER_LOGIN_PWD = "<EXPER_LOGIN_PWD>"
        private const val INTENT_KEY_IN_PHONE = "phone"
        private const val INTENT_KEY_IN_PASSWORD = "password"

        /**
         * Launches the screen with phone and password extras. A non-Activity context, such as the
         * application context, has no task to join, so FLAG_ACTIVITY_NEW_TASK is added in that
         * case.
         */
        @Log
        fun start(context: Context, phone: String?, password: String?) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_PHONE, phone)
            intent.putExtra(INTENT_KEY_IN_PASSWORD, password)

            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
        }

        /** The body of start(), as the @Log closure LoginActivityCompanionAjcClosure1 calls it. */
        @Suppress("UNUSED_PARAMETER")
        fun start_aroundBody0(companion: Companion, context: Context, phone: String?, password: String?, joinPoint: JoinPoint?) {
            // Takes the same steps as start: builds the same intent, adds the new-task flag for
            // non-Activity contexts and starts it.
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_PHONE, phone)
            intent.putExtra(INTENT_KEY_IN_PASSWORD, password)

            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.login_activity
    }

    /**
     * Sends the Done key of both second input fields to onEditorAction, registers each submit
     * button with its two inputs, then restores remembered credentials.
     */
    override fun initView() {
        findViewById<PasswordEditText>(R.id.et_login_password)?.setOnEditorActionListener(this)
        findViewById<RegexEditText>(R.id.et_register_code)?.setOnEditorActionListener(this)


        // Each submit button is registered as the main view of its two input fields; ?.let skips
        // the registration if the layout has no such button.
        findViewById<SubmitButton>(R.id.btn_commit_password)?.let {
            InputTextManager.with(this)
                .addView(findViewById<ClearEditText>(R.id.et_login_account))
                .addView(findViewById<PasswordEditText>(R.id.et_login_password))
                .setMain(it)
                .build()
        }

        findViewById<SubmitButton>(R.id.btn_commit_phone)?.let {
            InputTextManager.with(this)
                .addView(findViewById<RegexEditText>(R.id.et_login_phone))
                .addView(findViewById<RegexEditText>(R.id.et_register_code))
                .setMain(it)
                .build()
        }

        // The remember flag is read and painted first. Credentials are refilled only when the flag
        // is on and a non-empty account was saved, so a saved password alone is not restored.
        isRecord = Hawk.get(AppConfig.is_Record, false)
        setRecordPassword()
        if (isRecord && !TextUtils.isEmpty(Hawk.get<String>(AppConfig.user_account))) {
            findViewById<ClearEditText>(R.id.et_login_account).setText(Hawk.get<String>(AppConfig.user_account))
            findViewById<PasswordEditText>(R.id.et_login_password).setText(Hawk.get<String>(AppConfig.password))
        }
    }

    /**
     * Paints the remember row from isRecord. Child 0 must be an ImageView and child 1 a TextView,
     * or the casts throw ClassCastException. Selected shows the filled dot and dark text;
     * unselected shows the empty dot and gray text.
     */
    private fun setRecordPassword() {
        if (isRecord) {
            (findViewById<LinearLayout>(R.id.ll_remembe_password).getChildAt(0) as ImageView).setImageDrawable(
                resources.getDrawable(
                    R.mipmap.img_point_select
                )
            )
            (findViewById<LinearLayout>(R.id.ll_remembe_password).getChildAt(1) as TextView).setTextColor(
                resources.getColor(
                    R.color.black_333333
                )
            )
        } else {
            (findViewById<LinearLayout>(R.id.ll_remembe_password).getChildAt(0) as ImageView).setImageDrawable(
                resources.getDrawable(
                    R.mipmap.img_point_unselect
                )
            )
            (findViewById<LinearLayout>(R.id.ll_remembe_password).getChildAt(1) as TextView).setTextColor(
                resources.getColor(
                    R.color.gray_B2B3B4
                )
            )
        }
    }

    override fun initData() {
        // Keyboard callbacks only start arriving once this 500 ms delayed registration has run.
        postDelayed({
            KeyboardWatcher.with(this@LoginActivity)
                .setListener(this@LoginActivity)
        }, 500)
    }

    override fun addClick() {
        // Only flips the remember choice and repaints the row; nothing is written here.
        findViewById<LinearLayout>(R.id.ll_remembe_password).onClick {
            isRecord = !isRecord
            setRecordPassword()
        }
        // Toggles between password and SMS mode. The link text names the mode the user would
        // switch to, not the current one. In SMS mode the remember row's children are hidden, but
        // the row itself stays visible.
        findViewById<TextView>(R.id.tv_change_login_type).onClick {
            if (isPassword) {
                isPassword = false
                findViewById<TextView>(R.id.tv_change_login_type).text = "账号密码登录 >"
                findViewById<LinearLayout>(R.id.ll_login_pasword).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_login_verification_code).visibility = View.VISIBLE
                (findViewById<LinearLayout>(R.id.ll_remembe_password).getChildAt(0) as ImageView).visibility =
                    View.GONE
                (findViewById<LinearLayout>(R.id.ll_remembe_password).getChildAt(1) as TextView).visibility =
                    View.GONE
                findViewById<SubmitButton>(R.id.btn_commit_password).visibility = View.GONE
                findViewById<SubmitButton>(R.id.btn_commit_phone).visibility = View.VISIBLE
            } else {
                isPassword = true

                findViewById<TextView>(R.id.tv_change_login_type).text = "验证码登录 >"
                findViewById<LinearLayout>(R.id.ll_login_pasword).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_login_verification_code).visibility = View.GONE
                (findViewById<LinearLayout>(R.id.ll_remembe_password).getChildAt(0) as ImageView).visibility =
                    View.VISIBLE
                (findViewById<LinearLayout>(R.id.ll_remembe_password).getChildAt(1) as TextView).visibility =
                    View.VISIBLE
                findViewById<SubmitButton>(R.id.btn_commit_password).visibility = View.VISIBLE
                findViewById<SubmitButton>(R.id.btn_commit_phone).visibility = View.GONE
            }
        }
        findViewById<TextView>(R.id.tv_privacy_agreement).onClick {
            toast("隐私协议")
        }

        findViewById<TextView>(R.id.tv_user_agreement).onClick {
            toast("用户协议")
        }

        //登录按钮
        findViewById<SubmitButton>(R.id.btn_commit_password).onClick {
            // Without the agreement ticked, no request is sent and the button is reset.
            if (isSelect) {
                onLoginPassword(findViewById<ClearEditText>(R.id.et_login_account)?.text.toString(), findViewById<PasswordEditText>(R.id.et_login_password)?.text.toString())
            } else {
                toast("请先阅读用户协议和隐私协议并勾选")
                findViewById<SubmitButton>(R.id.btn_commit_password).reset()
            }
        }

        findViewById<SubmitButton>(R.id.btn_commit_phone).onClick {
            if (isSelect) {
                onLoginPhone(
                    findViewById<RegexEditText>(R.id.et_login_phone)?.text.toString(),
                    findViewById<RegexEditText>(R.id.et_register_code).text.toString()
                )
            } else {
                toast("请先阅读用户协议和隐私协议并勾选")
                findViewById<SubmitButton>(R.id.btn_commit_phone).reset()
            }
        }

        // The trial button is gated on the same agreement flag as the two regular buttons.
        findViewById<SubmitButton>(R.id.btn_commit_exper).onClick {
            if (isSelect) {
                onExperLogin()
            } else {
                toast("请先阅读用户协议和隐私协议并勾选")
                findViewById<SubmitButton>(R.id.btn_commit_exper).reset()
            }
        }

        // Toggles isSelect and its check icon; every submit handler and the Done key check this
        // flag.
        findViewById<LinearLayout>(R.id.ll_xy).onClick {
            if (isSelect) {
                findViewById<ImageView>(R.id.iv_select).setImageResource(R.mipmap.img_point_unselect)
                isSelect = false
            } else {
                findViewById<ImageView>(R.id.iv_select).setImageResource(R.mipmap.img_point_select)
                isSelect = true
            }
        }

        //获取验证码
        findViewById<CountdownView>(R.id.cv_register_countdown).onClick {
            // Exactly 11 characters are required. For example, 10 or 12 digits shake the field,
            // show an error and send nothing.
            if (findViewById<RegexEditText>(R.id.et_login_phone).text.toString().length != 11) {
                findViewById<RegexEditText>(R.id.et_login_phone).startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.shake_anim
                    )
                )
                toast(R.string.common_phone_input_error)
                return@onClick
            }
            // Any previous session is dropped before a code is requested. The Authorization header
            // and both stored token parts are removed, so the SMS request goes out without the old
            // credentials.
            EasyConfig.getInstance().removeHeader("Authorization")
            Hawk.delete(AppConfig.tokenHead)
            Hawk.delete(AppConfig.token)
            EasyHttp.post(this@LoginActivity)
                .api(
                    MineSmsCodeApi(
                        findViewById<RegexEditText>(R.id.et_login_phone).text.toString(),
                        MineSmsCodeApi.LOGIN_TYPE
                    )
                )
                .request(SendCodeListener(this@LoginActivity))
        }

        //体验版获取验证码
        findViewById<CountdownView>(R.id.cv_register2_countdown).onClick {
            // Same length check and session cleanup as the regular code button, but for the trial
            // phone field and with its own listener.
            if (findViewById<RegexEditText>(R.id.et_exper_phone).text.toString().length != 11) {
                findViewById<RegexEditText>(R.id.et_exper_phone).startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.shake_anim
                    )
                )
                toast(R.string.common_phone_input_error)
                return@onClick
            }
            EasyConfig.getInstance().removeHeader("Authorization")
            Hawk.delete(AppConfig.tokenHead)
            Hawk.delete(AppConfig.token)
            EasyHttp.post(this@LoginActivity)
                .api(
                    MineSmsCodeApi(
                        findViewById<RegexEditText>(R.id.et_exper_phone).text.toString(),
                        MineSmsCodeApi.LOGIN_TYPE
                    )
                )
                .request(ExperSmsCodeListener(this@LoginActivity))
        }

        //隐私协议
        findViewById<TextView>(R.id.tv_privacy_agreement).onClick {
            // 1 selects the privacy agreement; 2, below, the user agreement.
            getAgreement(1)
        }

        //用户协议
        findViewById<TextView>(R.id.tv_user_agreement).onClick {
            getAgreement(2)
        }

        findViewById<LinearLayout>(R.id.ll_select_test).onClick {
            // Taps count only when AppConfig.isDebug is true; otherwise the row does nothing.
            if (AppConfig.isDebug) {
                selectTestAddress()
            }
        }

        // Leaving trial mode always returns to password mode, whatever was showing before
        // entering, and shows the mode-switch link again.
        findViewById<LinearLayout>(R.id.ll_experience_login).onClick {
            if (isExperience) {
                findViewById<LinearLayout>(R.id.ll_login_pasword).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_login_verification_code).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_remembe_password).visibility = View.VISIBLE
                (findViewById<LinearLayout>(R.id.ll_remembe_password).getChildAt(0) as ImageView).visibility =
                    View.VISIBLE
                (findViewById<LinearLayout>(R.id.ll_remembe_password).getChildAt(1) as TextView).visibility =
                    View.VISIBLE
                findViewById<SubmitButton>(R.id.btn_commit_password).visibility = View.VISIBLE
                findViewById<SubmitButton>(R.id.btn_commit_phone).visibility = View.GONE

                isPassword = true
                findViewById<TextView>(R.id.tv_change_login_type).text = "验证码登录 >"
                findViewById<LinearLayout>(R.id.ll_experience).visibility = View.GONE
                findViewById<SubmitButton>(R.id.btn_commit_exper).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_tiyan_icon).setBackgroundResource(R.mipmap.img_login_bot_exper)
                findViewById<TextView>(R.id.tv_experience).text = "体验版登录"
                findViewById<TextView>(R.id.tv_change_login_type).visibility = View.VISIBLE

            } else {
                // Entering trial mode hides both regular forms, the remember row and both regular
                // buttons, shows the trial fields and button, and hides the mode-switch link.
                findViewById<LinearLayout>(R.id.ll_login_pasword).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_login_verification_code).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_remembe_password).visibility = View.GONE
                findViewById<SubmitButton>(R.id.btn_commit_password).visibility = View.GONE
                findViewById<SubmitButton>(R.id.btn_commit_phone).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_experience).visibility = View.VISIBLE
                findViewById<SubmitButton>(R.id.btn_commit_exper).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_tiyan_icon).setBackgroundResource(R.mipmap.img_login_bot_release)
                findViewById<TextView>(R.id.tv_experience).text = "正式商户登录"
                findViewById<TextView>(R.id.tv_change_login_type).visibility = View.GONE
            }
            isExperience = !isExperience
        }
    }

    /**
     * 登录密码
     * @param account
     * @param pwd
     */
    fun onLoginPassword(account: String, pwd: String) {
        // Two 16-character random strings serve as key and IV for encoding the JSON body into
        // payData. The same two values plus the current time go into a second JSON that
        // publicEncrypt turns into headTimeKey. Both results are set on the LoginApi.
        val jsonStrKey = EncryptionUtil.generateRandomString(16)
        val jsonStrKeyVI = EncryptionUtil.generateRandomString(16)
        var payData = ""
        var headTimeKey = ""
        try {
            var bean = JSONObject()
            // grant_type and account_type are read from a fresh LoginApi, while the request object
            // itself gets its grant type from setGrantType below.
            bean.put("grant_type", LoginApi().grant_type)
            bean.put("account_type", LoginApi().account_type)
            // Both inputs are trimmed, so surrounding spaces never reach the encoded body.
            bean.put("usernameOrMobile", account.trim())
            bean.put("password", pwd.trim())
            payData = EncryptionUtil.encode(jsonStrKey, jsonStrKeyVI, bean.toString())
            try {
                //做个头加密参数
                val headAuth = JSONObject()
                headAuth.put("Key", jsonStrKey)
                headAuth.put("KeyVI", jsonStrKeyVI)
                // Time in milliseconds since the epoch, sealed together with the key and IV.
                headAuth.put("time", System.currentTimeMillis())
                headTimeKey = EncryptionUtil.publicEncrypt(headAuth.toString())

            } catch (e: Exception) {

            }
        } catch (e: Exception) {
        }

        hideKeyboard(currentFocus)
        EasyHttp.post(this)
            .api(
                LoginApi().apply {
                    secretKey(payData)
                    key(headTimeKey)
                    setGrantType("usernameOrMobile_password")
                }
            )
            .request(LoginPasswordListener(this))
    }


    /**
     * 登录手机验证码
     * @param phone 手机号
     * @param code 验证码
     */
    fun onLoginPhone(phone: String, code: String) {
        // Only an 11-character phone passes. Here the button shows an error for 1000 ms instead of
        // being reset, while an empty code stops with a toast only.
        if (phone.length != 11) {
            findViewById<RegexEditText>(R.id.et_login_phone)?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake_anim))
            findViewById<SubmitButton>(R.id.btn_commit_phone)?.showError(1000)
            toast(R.string.common_phone_input_error)
            return
        }

        if (TextUtils.isEmpty(code)) {
            toast("请输入验证码")
            return
        }

        hideKeyboard(currentFocus)
        EasyHttp.post(this)
            .api(
                LoginApi().apply {
                    // Phone and code are sent as given, without the trimming and encoding used on
                    // the password path.
                    mobile(phone)
                    smsCode(code)
                    setGrantType("mobile_smsCode")
                }
            )
            .request(LoginPhoneListener(this))
    }

    //体验版登录
    private fun onExperLogin() {
        // Checks the trial fields like onLoginPhone, except that an empty code also resets the
        // button.
        if (findViewById<RegexEditText>(R.id.et_exper_phone)?.text.toString().length != 11) {
            findViewById<RegexEditText>(R.id.et_exper_phone)?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake_anim))
            findViewById<SubmitButton>(R.id.btn_commit_exper)?.showError(1000)
            toast(R.string.common_phone_input_error)
            return
        }

        if (TextUtils.isEmpty(findViewById<RegexEditText>(R.id.et_exper_code).text.toString())) {
            toast("请输入验证码")
            findViewById<SubmitButton>(R.id.btn_commit_exper)?.reset()
            return
        }

        hideKeyboard(currentFocus)
        EasyHttp.post(this)
            .api(
                LoginExperApi().apply {
                    // The trial phone is sent as usernameOrMobile, with the code as the verify
                    // code.
                    setUsernameOrMobile(findViewById<RegexEditText>(R.id.et_exper_phone)?.text.toString())
                    setVerifyCode(findViewById<RegexEditText>(R.id.et_exper_code)?.text.toString())
                    setGrantType("mobile_smsCode")
                }
            )
            .request(ExperLoginListener(this))
    }


    /**
     * 这里是登录成功了
     */
    fun login(data: LoginApi.Bean?, isPassword: Boolean) {
        //设置一个全程的请求头 在以后的所有请求中都会带着这个请求头，现在登录之后的所有接口都需要这个请求头
        EasyConfig.getInstance().addHeader("Authorization", "${data?.tokenType} ${data?.accessToken}")
        // Token type and access token are stored apart in Hawk as the two parts of the header
        // value; both SMS-code handlers delete these keys.
        Hawk.put(AppConfig.token, data!!.accessToken)
        Hawk.put(AppConfig.tokenHead, data.tokenType)
        // Account info is the first request sent after the new header is set. isPassword is passed
        // on so the result marks the button of the right mode.
        EasyHttp.post(this).api(AccountBasicsInfoApi())
            .request(LoginInfoListener(this, isPassword))

    }

    /**
     * Marks the button of the mode that logged in as succeeded, plus the trial button whenever it
     * exists.
     */
    fun setLoginInfo(data: HttpData<AccountBasicsInfoApi.Bean>?, isPassword: Boolean) {
        if (isPassword) {
            findViewById<SubmitButton>(R.id.btn_commit_password).showSucceed()
        } else {
            findViewById<SubmitButton>(R.id.btn_commit_phone).showSucceed()
        }
        findViewById<SubmitButton>(R.id.btn_commit_exper)?.showSucceed()

        // Scans menuTreeVos for the entry whose routerName is buttonMenu and, inside its buttons,
        // the one named costPrice, saving its selected value as stock_permission. Any null on that
        // path throws inside the try and is caught, so no value is written; for example, a
        // buttonMenu entry with null buttons saves nothing.
        try {
            for (i in 0 until data!!.data?.menuTreeVos!!.size) {
                if (data!!.data?.menuTreeVos!![i].routerName == "buttonMenu") {
                    for (j in 0 until data!!.data?.menuTreeVos!![i].buttons!!.size) {  // j 下标
                        if (data!!.data?.menuTreeVos!![i].buttons!![j]?.routerName!! == "costPrice") {  //进货金额
                            Hawk.put(
                                "stock_permission",
                                data!!.data?.menuTreeVos!![i].buttons!![j]?.selected!!
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }

        // Saved whatever the scan found; the shop list request follows.
        Hawk.put(AppConfig.basics_info, data!!.data)
        getShopList()


    }


    /**
     * 获取商户店铺列表信息
     */
    private fun getShopList() {
        EasyHttp.get(this)
            .api(ShopListApi())
            .request(ShopListListener(this@LoginActivity))
    }

    /************************************* 获取协议【隐私协议】️【用户隐私】**********************************/
    /**
     * 隐私协议
     */
    private fun getAgreement(i: Int) {
        // 1 gives the privacy title and any other value the service title. The title builds
        // AgreementInfoApi, and i is passed on to the listener.
        val title = if (i == 1) {
            "友家隐私协议"
        } else {
            "友家服务协议"
        }
        EasyHttp.get(this)
            .api(AgreementInfoApi(title))
            .request(AgreementListener(this@LoginActivity, i))
    }


    override fun onSoftKeyboardOpened(keyboardHeight: Int) {
        //界面整体
        findViewById<LinearLayout>(R.id.ll_login_body)?.let {
            val animator: ObjectAnimator
            animator = if (isPassword) {
                ObjectAnimator.ofFloat(
                    it,
                    "translationY",
                    0f,
                    -(findViewById<SubmitButton>(R.id.btn_commit_password)?.height?.toFloat() ?: 0f)
                )
            } else {
                ObjectAnimator.ofFloat(it, "translationY", 0f, -(findViewById<SubmitButton>(R.id.btn_commit_phone)?.height?.toFloat() ?: 0f))
            }
            animator.duration = animTime.toLong()
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()
        }

        //Logo图标
        findViewById<AppCompatImageView>(R.id.iv_login_logo)?.let {
            // Pivot at bottom center, so the logo shrinks toward its base while rising by the same
            // button height.
            it.pivotX = it.width / 2f
            it.pivotY = it.height.toFloat()

            val set = AnimatorSet()

            var anim1 = ObjectAnimator.ofFloat(
                it, "scaleX",
                1.0f, logoScale.toFloat()
            )
            var anim2 = ObjectAnimator.ofFloat(
                it, "scaleY",
                1.0f, logoScale.toFloat()
            )

            val anim3: ObjectAnimator
            anim3 = if (isPassword) {
                ObjectAnimator.ofFloat(it, "translationY", 0f, -(findViewById<SubmitButton>(R.id.btn_commit_password)?.height?.toFloat() ?: 0f))
            } else {
                ObjectAnimator.ofFloat(it, "translationY", 0f, -(findViewById<SubmitButton>(R.id.btn_commit_phone)?.height?.toFloat() ?: 0f))
            }


            // Move and both scales start together and share animTime.
            set.play(anim3).with(anim1).with(anim2)
            set.duration = animTime.toLong()
            set.start()
        }
    }

    override fun onSoftKeyboardClosed() {
        findViewById<LinearLayout>(R.id.ll_login_body)?.let {
            // Animates back from wherever the body currently sits, so a body caught mid-slide
            // still ends at 0.
            val animator = ObjectAnimator.ofFloat(it, "translationY", it.translationY, 0f)
            animator.duration = animTime.toLong()
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()
        }
        findViewById<AppCompatImageView>(R.id.iv_login_logo)?.let {
            // 以底部中点为基准点进行缩放

            it.pivotX = it.width / 2f
            it.pivotY = it.height.toFloat()

            // A logo that was never moved needs no restore. Returning here also skips the rescale,
            // which relies on scale and translation changing together.
            if (it.translationY == 0f) return

            val set = AnimatorSet()

            var anim1 = ObjectAnimator.ofFloat(
                it, "scaleX",
                logoScale.toFloat(), 1.0f
            )
            var anim2 = ObjectAnimator.ofFloat(
                it, "scaleY",
                logoScale.toFloat(), 1.0f
            )
            var anim3 = ObjectAnimator.ofFloat(it, "translationY", it.translationY, 0f)

            set.play(anim3).with(anim1).with(anim2)
            set.duration = animTime.toLong()
            set.start()
        }
    }

    /**
     * Done on either second field clicks the current mode's button, but only when the agreement is
     * ticked and the button is enabled. Returning false in the other cases leaves the field's
     * default Done handling in place.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE && isSelect) {
            if (isPassword) {
                findViewById<SubmitButton>(R.id.btn_commit_password)?.let {
                    if (!it.isEnabled) {
                        return false
                    }
                    it.performClick()
                    return true
                }
            } else {
                findViewById<SubmitButton>(R.id.btn_commit_phone)?.let {
                    if (!it.isEnabled) {
                        return false
                    }
                    it.performClick()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Keeps the base status bar setup and only sets a white navigation bar.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig() // 指定导航栏背景颜色
            .navigationBarColor(R.color.white);
    }


    /***********************************测试环境切换**********************************/
    //选择地址
    private fun selectTestAddress() {
        // Taps that MyTimeUtils reports as fast under the change key, with a 3000 ms window, count
        // up. Five open the picker and reset the count, and any slower tap resets it to 0.
        if (MyTimeUtils.isFastDoubleClick("change", 3000)) {
            click++
            if (click >= 5) {
                showPromptDialog()
                click = 0
            }
        } else click = 0
    }

    //弹出提示框
    private fun showPromptDialog() {
        // The list cannot be dismissed by tapping outside. Picking an entry only stores its text
        // under INTERFACE_ADDRESS; this handler does not touch the current EasyHttp setup.
        XPopup.Builder(context)
            .maxHeight(NavigationUtil.dip2px(this, 270f))
            .dismissOnTouchOutside(false)
            .isDestroyOnDismiss(true)
            .asCenterList(
                "请选择地址",
                arrayOf(
                    "http://203.0.113.238:32677",
                    "http://api-test.service.example",   //测试
                    "http://api-uat.service.example",    //预发
                    "http://api.service.example",    //生产
                    "https://api.service.example",    //生产
                )
            ) { position: Int, text: String ->
                Hawk.put("INTERFACE_ADDRESS", text)
            }
            .show()
    }

    /*****************************屏幕适配*****************************/
    override fun getSizeInDp(): Float {
        // AutoSize scales the layout to a 667 dp height, because isBaseOnWidth returns false.
        return 667f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }
}
