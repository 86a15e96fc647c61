/*
 * Runs a form screen that either adds a new member or shows and edits an existing one, chosen by
 * the isAdd extra passed to start. In add mode the shop name comes from values kept in Hawk. In
 * edit mode initVipInfo loads the member, fills the form and stores the result in vipBean, which
 * the later edit request reads. Saving checks the input, then posts an add or edit request. On
 * success it sends the same event as in the other mode and closes the screen.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.layout.ShapeRadioGroup
import com.hjq.shape.view.ShapeRadioButton
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.hjq.widget.view.RegexEditText
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.AccountBasicsInfoApi
import com.sytatec.app.http.api.VipAddVipApi
import com.sytatec.app.http.api.VipEditVipApi
import com.sytatec.app.http.api.VipInfoApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class VipAddEditActivity : AppActivity(), RadioGroup.OnCheckedChangeListener {

    /**
     * Read from the intent in initView. It picks the title, the shop source, the save checks and
     * which request is sent.
     */
    var isAdd = false

    /**
     * Set only by a successful load in edit mode. initVipEditVip reads its memberId and avatarUrl.
     */
    var vipBean: VipInfoApi.Bean? = null

    var memberId = ""

    /**
     * Gender code sent in both requests: "0" for rb_sex_one and "1" for rb_sex_two. It starts at
     * "0", so a form saved without touching the radio group sends "0".
     */
    var sex = "0"

    companion object {
        @Log
        fun start(context: Context, isAdd: Boolean, memberId: String?) {
            val intent = Intent(context, VipAddEditActivity::class.java)
            intent.putExtra("isAdd", isAdd)
            intent.putExtra("memberId", memberId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_add_edit
    }

    override fun initView() {
        isAdd = intent.getBooleanExtra("isAdd", false)
        // A missing extra still gives a non-null string here, because toString is called on the
        // nullable result.
        memberId = intent.getStringExtra("memberId").toString()
        // Registered here so that checking a radio button in code during the edit-mode load also
        // updates sex.
        findViewById<ShapeRadioGroup>(R.id.rg_sex).setOnCheckedChangeListener(this)
    }

    override fun initData() {
        if (isAdd) {
            setTitle("新增会员")
            // When the stored shop_id is "0", the name comes from basics_info if it has a
            // non-empty shopName, and otherwise from shop_name. initVipAddVip makes the same
            // choice for the shop id it sends.
            if ("0" == Hawk.get<String>(AppConfig.shop_id)) {
                if (!StringUtils.isEmpty(Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.shopName)) {
                    findViewById<TextView>(R.id.tv_shopName).text =
                        Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.shopName
                } else {
                    findViewById<TextView>(R.id.tv_shopName).text =
                        Hawk.get<String>(AppConfig.shop_name)
                }
            } else {
                findViewById<TextView>(R.id.tv_shopName).text = Hawk.get<String>(AppConfig.shop_name)
            }
        } else {
            setTitle("会员信息")
            initVipInfo()
            // The phone cannot be changed while editing, but its loaded value is still sent in the
            // edit request.
            findViewById<RegexEditText>(R.id.et_phone).isEnabled = false
        }
    }

    override fun addClick() {
        findViewById<TextView>(R.id.tv_birthday).onClick {
            // Hides the keyboard first so it does not cover the picker.
            KeyboardUtils.hideSoftInput(this@VipAddEditActivity)
            showTime()
        }
        findViewById<ShapeTextView>(R.id.tv_cancle).onClick {
            finish()
        }
        findViewById<ShapeTextView>(R.id.tv_save).onClick {
            // The name is required only when editing. A new member may be saved with an empty
            // name.
            if (!isAdd && TextUtils.isEmpty(findViewById<EditText>(R.id.et_name).text.toString())) {
                // The field's hint is shown as the error message.
                ToastUtils.show(findViewById<EditText>(R.id.et_name).hint.toString())
                return@onClick
            }
            if (TextUtils.isEmpty(findViewById<RegexEditText>(R.id.et_phone).text.toString())) {
                ToastUtils.show(findViewById<RegexEditText>(R.id.et_phone).hint.toString())
                return@onClick
            }
            // Runs only after the emptiness check above, so an empty phone shows the hint rather
            // than this format message.
            if (!RegexUtils.isMobileSimple(findViewById<RegexEditText>(R.id.et_phone).text.toString())) {
                ToastUtils.show("手机号码格式不正确")
                return@onClick
            }
            // An empty email is accepted. A non-empty one must pass RegexUtils.isEmail before the
            // request is sent.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_email).text.toString()) || RegexUtils.isEmail(
                    findViewById<EditText>(
                        R.id.et_email
                    ).text.toString()
                )
            ) {
                if (isAdd) {
                    initVipAddVip()
                } else {
                    initVipEditVip()
                }
            } else {
                ToastUtils.show("邮箱格式不正确")
            }
        }
    }

    private fun initVipInfo() {
        EasyHttp.get(this).api(VipInfoApi().setMemberId(memberId))
            .request(object : HttpCallback<HttpData<VipInfoApi.Bean?>>(this@VipAddEditActivity) {
                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onEnd(call: Call?) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<VipInfoApi.Bean?>?) {
                    // A null body leaves the form empty and vipBean unset.
                    if (data?.data != null) {
                        vipBean = data.data!!
                        findViewById<TextView>(R.id.tv_shopName).text = data.data!!.sourceShopName
                        findViewById<EditText>(R.id.et_name).setText(data.data!!.nickname)
                        findViewById<RegexEditText>(R.id.et_phone).setText(data.data!!.mobile)
                        // Only gender 0 or 1 checks a button. Any other value leaves both
                        // unchecked and sex keeps its current value.
                        if (data.data!!.gender == 0) {
                            findViewById<ShapeRadioButton>(R.id.rb_sex_one).isChecked = true
                        } else if (data.data!!.gender == 1) {
                            findViewById<ShapeRadioButton>(R.id.rb_sex_two).isChecked = true
                        }
                        findViewById<TextView>(R.id.tv_birthday).text = data.data!!.birthDate
                        findViewById<EditText>(R.id.et_email).setText(data.data!!.email)
                        findViewById<EditText>(R.id.et_remark).setText(data.data!!.remark)
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }
            })
    }

    private fun initVipAddVip() {
        // For example, with shop_id "0" and basics_info holding a non-empty shopName and shopId 5,
        // the source is "5". With any other shop_id, the stored shop_id itself is sent.
        val shopId: String = if ("0" == Hawk.get<String>(AppConfig.shop_id)) {
            if (!StringUtils.isEmpty(Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.shopName)) {
                Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.shopId.toString()
            } else {
                Hawk.get(AppConfig.shop_id)
            }
        } else {
            Hawk.get(AppConfig.shop_id)
        }
        // Every value is read from the form when save is pressed. The birthday is the label text,
        // which the date picker sets.
        EasyHttp.post(this).api(VipAddVipApi().setSource(shopId)
            .setNickname(findViewById<EditText>(R.id.et_name).text.toString())
            .setMobile(findViewById<RegexEditText>(R.id.et_phone).text.toString())
            .setGender(sex)
            .setBirthDate(findViewById<TextView>(R.id.tv_birthday).text.toString())
            .setEmail(findViewById<EditText>(R.id.et_email).text.toString())
            .setRemark(findViewById<EditText>(R.id.et_remark).text.toString()))
            .request(object : HttpCallback<HttpData<Void?>>(this@VipAddEditActivity) {
                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onEnd(call: Call?) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<Void?>?) {
                    // Same event as the edit success, so listeners handle both the same way.
                    EventBusUtil.sendEvent(Event(1118482, ""))
                    finish()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }
            })
    }

    private fun initVipEditVip() {
        EasyHttp.post(this)
            .api(
                VipEditVipApi()
                    .setNickName(findViewById<EditText>(R.id.et_name).text.toString())
                    .setMobile(findViewById<RegexEditText>(R.id.et_phone).text.toString())
                    .setGender(sex)
                    .setAvatarUrl(if (vipBean != null && !TextUtils.isEmpty(vipBean!!.avatarUrl)) vipBean?.avatarUrl else "")
                    .setBirthDate(findViewById<TextView>(R.id.tv_birthday).text.toString())
                    .setEmail(findViewById<EditText>(R.id.et_email).text.toString())
                    .setMemberId(vipBean!!.memberId)
                    .setRemark(findViewById<EditText>(R.id.et_remark).text.toString())
            )
            .request(object : HttpCallback<HttpData<Void?>>(this@VipAddEditActivity) {
                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onEnd(call: Call?) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<Void?>?) {
                    EventBusUtil.sendEvent(Event(1118482, ""))
                    finish()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }
            })
    }

    /**
     * Builds a new picker on each tap. The chosen date is written only to the birthday label,
     * which the save requests read.
     */
    private fun showTime() {
        val picker = DatePicker(this)

        picker.setBodyWidth(240)

        val wheel = picker.wheelLayout
        // year-month-day mode
        wheel.setDateMode(0)
        wheel.setDateLabel("年", "月", "日")

        // Limits choices to roughly the last hundred years up to today, so a future birthday
        // cannot be picked.
        wheel.setRange(DateEntity.yearOnFuture(-100), DateEntity.today())
        wheel.setDefaultValue(DateEntity.today())

        picker.setOnDatePickedListener { year: Int, month: Int, day: Int ->
            findViewById<TextView>(R.id.tv_birthday).text = "$year-${PriceUtil.addZero(month)}-${
                PriceUtil.addZero(
                    day
                )
            }"
        }
        picker.show()
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // An id not listed here leaves sex unchanged.
        when (checkedId) {
            R.id.rb_sex_two -> {
                sex = "1"
            }
            R.id.rb_sex_one -> {
                sex = "0"
            }
        }
    }
}
