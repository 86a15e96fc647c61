/*
 * Shows one staff member's details and lets the user add, edit or delete that staff member. The
 * launch extra editType picks the mode: 0 opens an empty form that is already editable, while 1
 * loads the record by staffId through getInfo, fills the form with setData and starts read-only
 * until Edit is tapped. setFocusable switches the fields and buttons between the read-only and
 * editing layouts and is called each time editStatus changes. Role and store choices come from two
 * popups, built on first use, that write into ids, shopId and shopTitle; the save requests send
 * these together with the form text. A successful save or delete sets RESULT_OK and closes the
 * screen.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.RegexUtils
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeRadioButton
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.hjq.widget.view.SwitchButton
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.AccountBasicsInfoApi
import com.sytatec.app.http.api.MineAddEmployeeDetailsApi
import com.sytatec.app.http.api.MineDeleteEmployeeDetailsApi
import com.sytatec.app.http.api.MineEditEmployeeDetailsApi
import com.sytatec.app.http.api.MineEmployeeDetailsApi
import com.sytatec.app.http.api.MineRoleSelectListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.SelectBean
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AppConfig
import com.sytatec.app.ui.dialog.MessageDialog
import com.sytatec.app.ui.popup.SelectPopupView
import com.sytatec.app.ui.popup.ShopSelectPopupView
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Registers itself as the gender RadioGroup's listener in addClick, so every change of the checked
 * radio button reaches onCheckedChanged.
 */
class MineStaffSettingsDetailsActivity : AppActivity(), RadioGroup.OnCheckedChangeListener {

    /**
     * Only getInfo reads this, and getInfo runs only when editType is 1.
     */
    private var staffId: String = ""
    /**
     * True while the form is editable. The store and role rows ignore taps while it is false, and
     * cancel, edit and the save callbacks set it before calling setFocusable.
     */
    var editStatus: Boolean = false
    /**
     * 0 means add a new staff member and 1 means view or edit an existing one. Both values come
     * from the companion start methods.
     */
    var editType: Int = 0
    /**
     * The record as last loaded or saved. Cancel re-renders the form from it through setData.
     * getInfo is its only loader, so it stays null in add mode.
     */
    var initData: HttpData<MineEmployeeDetailsApi.Bean>? = null
    private var position = 0
    private var selectPopupView: SelectPopupView? = null
    /**
     * Index in shopSelectBeanList of the record's store or of the last store picked in the popup.
     */
    private var shopPosition = 0
    private var shopSelectPopupView: ShopSelectPopupView? = null
    /**
     * Role options for the role popup. They are rebuilt on every role fetch and are all unselected
     * when built.
     */
    var selectBeanList: ArrayList<SelectBean> = ArrayList()
    /**
     * Role ids sent with both save requests. setData replaces it with a copy of the loaded roles,
     * and the role popup's onChange rebuilds it.
     */
    var ids = arrayListOf<Any>()

    /**
     * Store options read from the Hawk cache under AppConfig.shop_list. This same list is handed
     * to the store popup.
     */
    private var shopSelectBeanList: ArrayList<StateSelectBean> = ArrayList()
    /**
     * Stays empty until setData matches the record's store or the user picks one, so an add
     * request sent before a store is picked carries an empty shopId.
     */
    var shopId:String = ""
    var shopTitle:String = ""

    override fun getLayoutId(): Int {
        return R.layout.mine_store_management_details_activity
    }

    override fun initView() {
        // In add mode the launcher puts no staffId extra, so getStringExtra returns null and
        // toString() stores the text "null".
        staffId = this.intent.getStringExtra("staffId").toString()
        editType = this.intent.getIntExtra("editType", 0)
        // Add mode starts editable with the user-id row hidden. Edit mode starts read-only with
        // that row shown, until getInfo fills it.
        if (editType == 0) {
            editStatus = true
            findViewById<LinearLayout>(R.id.ll_user_id).visibility = View.GONE
        } else {
            editStatus = false
            findViewById<LinearLayout>(R.id.ll_user_id).visibility = View.VISIBLE
        }
        setFocusable(editStatus)
    }

    override fun initData() {
        // The cached store list may begin with an "all stores" (全部门店) entry, which is dropped
        // because a staff member belongs to one concrete store.
        shopSelectBeanList.addAll(Hawk.get(AppConfig.shop_list))
        val isNotEmpty = CollectionUtils.isNotEmpty(shopSelectBeanList)
        if (isNotEmpty && shopSelectBeanList[0].title.contains("全部门店")) {
            shopSelectBeanList.removeAt(0)
        }
        // Marks the first remaining store as selected, which is what the store popup sees when it
        // first opens. An empty list is skipped by getOrNull.
        shopSelectBeanList.getOrNull(0)?.isSelect = true
        if (editType == 1) getInfo()
    }

    override fun addClick() {
        findViewById<RadioGroup>(R.id.rg_gender).setOnCheckedChangeListener(this)
        // In add mode, cancel simply closes the screen. In edit mode, it discards the edits by
        // re-rendering initData and returns to read-only.
        findViewById<ShapeTextView>(R.id.stv_cancel).onClick {
            if (editType == 0) this@MineStaffSettingsDetailsActivity.finish()
            else {
                setData()
                editStatus = false
                setFocusable(editStatus)
            }
        }

        //删除
        findViewById<ShapeTextView>(R.id.stv_delete).onClick {
            // Asks for confirmation before deleting. The message shows the loaded userName, and
            // confirming sends the loaded userId to getDeleteInfo.
            MessageDialog.Builder(getContext()).setTitle("删除员工").setMessage("确认删除 ${initData?.data?.userName}")
                .setConfirm(getString(R.string.common_confirm)).setCancel(getString(R.string.common_cancel))
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        getDeleteInfo(initData?.data?.userId.toString())
                    }

                    override fun onCancel(dialog: BaseDialog?) {

                    }
                }).show()
        }

        //保存
        findViewById<ShapeTextView>(R.id.stv_save).onClick {
            // editType decides whether the form is sent as an update of the loaded record or as a
            // new staff member.
            if (editType == 1) getEditInfo()
            else getAddInfo()
        }
        //编辑
        findViewById<ShapeTextView>(R.id.stv_edit).onClick {
            editStatus = true
            setFocusable(editStatus)
        }
        //状态
        findViewById<SwitchButton>(R.id.sb_receipt).onClick {
            // The state label (正常 normal / 冻结 frozen) is hidden while editing, but it is updated
            // here so that it is already correct when the form returns to read-only.
            if (findViewById<SwitchButton>(R.id.sb_receipt).isChecked) {
                findViewById<TextView>(R.id.tv_state).text = "正常"
            } else {
                findViewById<TextView>(R.id.tv_state).text = "冻结"
            }
        }
        // 所属门店
        findViewById<LinearLayout>(R.id.ll_belong).onClick {
            if (editStatus) showStoreSelectPopupView()
        }
        // 权限
        findViewById<LinearLayout>(R.id.ll_jurisdiction).onClick {
            if (editStatus) getRoleSelectLisInfo()
        }
        // 修改员工密码
        findViewById<LinearLayout>(R.id.ll_edit_password).onClick {

            // The password screen receives the mobile and userId from the loaded record, not the
            // values currently typed in the form.
            EditStaffPasswordActivity.start(this@MineStaffSettingsDetailsActivity, initData?.data?.mobile.toString(), initData?.data?.userId.toString())
        }
    }

    /**
     * Applies editStatus to the form. Name, phone, mail and the state switch become editable or
     * locked, and each part is swapped for its read-only counterpart, for example the gender radio
     * group for the gender label. In edit mode the delete button ends up shown only while
     * read-only; in editing mode Cancel and Save replace the Edit button.
     */
    fun setFocusable(edit: Boolean) {
        findViewById<EditText>(R.id.et_staff_code).requestFocus()
        // The staff code field holds the userId and is locked in both modes, so the id that
        // getEditInfo sends is always the loaded one.
        findViewById<EditText>(R.id.et_staff_code).isFocusable = false
        findViewById<EditText>(R.id.et_staff_code).isFocusableInTouchMode = false
        findViewById<EditText>(R.id.et_staff_name).requestFocus()
        findViewById<EditText>(R.id.et_staff_name).isFocusable = edit
        findViewById<EditText>(R.id.et_staff_name).isFocusableInTouchMode = edit
        findViewById<EditText>(R.id.et_staff_phone).requestFocus()
        findViewById<EditText>(R.id.et_staff_phone).isFocusable = edit
        findViewById<EditText>(R.id.et_staff_phone).isFocusableInTouchMode = edit
        findViewById<EditText>(R.id.et_staff_mail).requestFocus()
        findViewById<EditText>(R.id.et_staff_mail).isFocusable = edit
        findViewById<EditText>(R.id.et_staff_mail).isFocusableInTouchMode = edit
        findViewById<SwitchButton>(R.id.sb_receipt).isEnabled = edit
        if (!edit && editType == 1) findViewById<ShapeTextView>(R.id.stv_delete).visibility = View.VISIBLE
        else findViewById<ShapeTextView>(R.id.stv_delete).visibility = View.GONE
        if (edit) {
            // The arrow icons are shown only in editing mode, matching the store and role rows,
            // which open their popups only while editStatus is true.
            findViewById<ImageView>(R.id.iv_right_one).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_right_two).visibility = View.VISIBLE
            findViewById<RadioGroup>(R.id.rg_gender).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_staff_gender).visibility = View.INVISIBLE
            findViewById<SwitchButton>(R.id.sb_receipt).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_state).visibility = View.GONE
            // Password change is offered only when editing an existing staff member, since a new
            // one has no userId yet.
            findViewById<LinearLayout>(R.id.ll_edit_password).visibility = if (editType == 1) View.VISIBLE else View.GONE
            findViewById<ShapeTextView>(R.id.stv_cancel).visibility = View.VISIBLE
            findViewById<ShapeTextView>(R.id.stv_save).visibility = View.VISIBLE
            findViewById<ShapeTextView>(R.id.stv_edit).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_right_one).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_right_two).visibility = View.GONE
            findViewById<RadioGroup>(R.id.rg_gender).visibility = View.GONE
            findViewById<TextView>(R.id.tv_staff_gender).visibility = View.VISIBLE
            findViewById<SwitchButton>(R.id.sb_receipt).visibility = View.GONE
            findViewById<TextView>(R.id.tv_state).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_edit_password).visibility = View.GONE
            findViewById<ShapeTextView>(R.id.stv_delete).visibility = View.VISIBLE
            findViewById<ShapeTextView>(R.id.stv_cancel).visibility = View.GONE
            findViewById<ShapeTextView>(R.id.stv_save).visibility = View.GONE
            findViewById<ShapeTextView>(R.id.stv_edit).visibility = View.VISIBLE
        }
    }

    /**
     * Copies the checked radio button's text into the read-only gender label, so the label matches
     * the choice once the form is locked. Any id other than rb_gender_one, including -1 when
     * nothing is checked, shows the second option's text.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // 这里演示如何判断具体的按钮被选中，也可以通过点击事件进行判断
        when (checkedId) {
            R.id.rb_gender_one -> {
                findViewById<TextView>(R.id.tv_staff_gender).text = findViewById<ShapeRadioButton>(R.id.rb_gender_one).text
            }
            else -> {
                findViewById<TextView>(R.id.tv_staff_gender).text = findViewById<ShapeRadioButton>(R.id.rb_gender_two).text
            }
        }
    }

    /**
     * 获取信息
     */
    private fun getInfo() {
        // Loads the record for staffId behind a progress dialog. On success it keeps the record in
        // initData and renders it, and on failure it leaves the form empty.
        EasyHttp.get(this).api(MineEmployeeDetailsApi(staffId)).request(object : HttpCallback<HttpData<MineEmployeeDetailsApi.Bean>>(this) {
            override fun onStart(call: Call) {
                showDialog()
            }

            override fun onEnd(call: Call) {
                hideDialog()
            }

            override fun onSucceed(data: HttpData<MineEmployeeDetailsApi.Bean>) {
                initData = data
                setData()
            }
        })
    }

    /**
     * Renders initData into the form and syncs shopId, shopTitle and ids with it. Both the first
     * load and cancel call it, so it must work with the current values in initData.
     */
    fun setData() {
        //处理数据
        val isNotEmpty = CollectionUtils.isNotEmpty(shopSelectBeanList)
        // Repeats the "all stores" check from initData(). It removes an entry only when the first
        // title contains that text, so on the already trimmed list it normally does nothing.
        if (isNotEmpty && shopSelectBeanList[0].title.contains("全部门店")) {
            shopSelectBeanList.removeAt(0)
        }
        if (shopSelectBeanList.size > 0) {
            // Each store's status is compared with the record's shopId. The loop does not break,
            // so if several entries match, the last one sets shopPosition, shopId and shopTitle.
            for (h in shopSelectBeanList.indices) {
                if (shopSelectBeanList[h].status == initData?.data?.shopId) {
                    shopPosition = h
                    shopId = initData?.data?.shopId!!
                    shopTitle = initData?.data?.shopName.toString()
                }
            }
        }
        // The selection mark always goes to the first store, not to shopPosition.
        shopSelectBeanList.getOrNull(0)?.isSelect = true


        findViewById<EditText>(R.id.et_staff_code).setText(initData?.data?.userId.toString())
        findViewById<EditText>(R.id.et_staff_name).setText(initData?.data?.userName)
        findViewById<EditText>(R.id.et_staff_phone).setText(initData?.data?.mobile)
        findViewById<EditText>(R.id.et_staff_mail).setText(initData?.data?.email)
        // gender true means female (女, second radio button), and anything else, including null,
        // means male (男). The save requests send rb_gender_two.isChecked, so the same encoding
        // goes back to the server.
        if (initData?.data?.gender == true) {
            findViewById<TextView>(R.id.tv_staff_gender).setText("女")
            findViewById<ShapeRadioButton>(R.id.rb_gender_two).isChecked = true
        } else {
            findViewById<TextView>(R.id.tv_staff_gender).setText("男")
            findViewById<ShapeRadioButton>(R.id.rb_gender_one).isChecked = true
        }
        // ids gets its own copy of roleIds, so the role picker's changes stay out of the loaded
        // record until a save, and cancel restores the loaded roles.
        this.ids = ArrayList(initData?.data?.roleIds!!)
        findViewById<TextView>(R.id.tv_jurisdiction).setText(initData?.data!!.roleName)
        // The store label takes the title from the cached list entry whose status equals the
        // record's shopId. If no entry matches, the label keeps its previous text.
        if (shopSelectBeanList.size > 0) {
            for (h in shopSelectBeanList.indices) {
                if (shopSelectBeanList[h].status == initData?.data!!.shopId) {
                    findViewById<TextView>(R.id.tv_belong).setText(shopSelectBeanList[h].title)
                    break
                }
            }
        }

        // status true shows 正常 (normal) with the switch on. false or null shows 冻结 (frozen) with
        // the switch off.
        if (initData?.data?.status == true) {
            findViewById<TextView>(R.id.tv_state).setText("正常")
            findViewById<SwitchButton>(R.id.sb_receipt).isChecked = true
        } else {
            findViewById<TextView>(R.id.tv_state).setText("冻结")
            findViewById<SwitchButton>(R.id.sb_receipt).isChecked = false
        }

        val userInfo: AccountBasicsInfoApi.Bean? = Hawk.get(AppConfig.basics_info)
        // Both ids are compared as strings. When the loaded staff member is the logged-in account,
        // the delete button is dimmed to 40% and made unclickable, and the state switch's
        // setRequestClick is set to false, so the user's own account keeps delete and the state
        // switch locked.
        if (initData?.data?.userId.toString() == (userInfo?.userId).toString()) {
            findViewById<ShapeTextView>(R.id.stv_delete).alpha = 0.4F
            findViewById<ShapeTextView>(R.id.stv_delete).isClickable = false
            findViewById<SwitchButton>(R.id.sb_receipt).setRequestClick(false)
        } else {
            findViewById<ShapeTextView>(R.id.stv_delete).alpha = 1F
            findViewById<ShapeTextView>(R.id.stv_delete).isClickable = true
            findViewById<SwitchButton>(R.id.sb_receipt).setRequestClick(true)
        }
    }

    /**
     * 编辑员工信息
     */
    private fun getEditInfo() {
        // Phone is required and must pass RegexUtils.isMobileSimple. Mail is optional, but if it
        // is filled in it must pass RegexUtils.isEmail. Each failure shows a toast and sends
        // nothing.
        if (!RegexUtils.isMobileSimple(findViewById<EditText>(R.id.et_staff_phone).text.toString())) {
            ToastUtils.show("请输入正确的手机号码")
            return
        }

        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_staff_mail).text.toString()) && !RegexUtils.isEmail(findViewById<EditText>(R.id.et_staff_mail).text.toString())) {
            ToastUtils.show("请输入正确的邮箱地址")
            return
        }

        // The staff code field carries the loaded userId, which identifies the record being
        // updated. Gender, status, roles and store come from the current controls and fields.
        EasyHttp.post(this).api(
            MineEditEmployeeDetailsApi(
                findViewById<EditText>(R.id.et_staff_mail).text.toString(),
                findViewById<ShapeRadioButton>(R.id.rb_gender_two).isChecked,
                findViewById<EditText>(R.id.et_staff_code).text.toString(),
                findViewById<EditText>(R.id.et_staff_phone).text.toString(),
                ids,
                shopId,
                findViewById<SwitchButton>(R.id.sb_receipt).isChecked,
                findViewById<EditText>(R.id.et_staff_name).text.toString()
            )
        ).request(object : HttpCallback<HttpData<Void>>(this) {
            override fun onStart(call: Call) {
                showDialog()
            }

            override fun onEnd(call: Call) {
                hideDialog()
            }

            override fun onSucceed(data: HttpData<Void>) {
                // Writes the saved values back into initData, so the record matches what the
                // server accepted, before the form locks and the screen closes.
                initData?.data?.userName = findViewById<EditText>(R.id.et_staff_name).text.toString()
                initData?.data?.mobile = findViewById<EditText>(R.id.et_staff_phone).text.toString()
                initData?.data?.email = findViewById<EditText>(R.id.et_staff_mail).text.toString()
                initData?.data?.gender = findViewById<ShapeRadioButton>(R.id.rb_gender_two).isChecked
                initData?.data?.roleIds = ids
                initData?.data?.shopId = shopId
                initData?.data?.shopName = shopTitle
                initData?.data?.status = findViewById<SwitchButton>(R.id.sb_receipt).isChecked

                editStatus = false
                setFocusable(editStatus)
                ToastUtils.show("员工信息修改成功")
                // Returns RESULT_OK with the launching intent, so the caller that used requestCode
                // 1 learns that the staff data changed.
                this@MineStaffSettingsDetailsActivity.setResult(RESULT_OK, this@MineStaffSettingsDetailsActivity.intent)
                this@MineStaffSettingsDetailsActivity.finish()
            }
        })
    }

    /**
     * 新增员工信息
     */
    private fun getAddInfo() {
        if (!RegexUtils.isMobileSimple(findViewById<EditText>(R.id.et_staff_phone).text.toString())) {
            ToastUtils.show("请输入正确的手机号码")
            return
        }
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_staff_mail).text.toString()) && !RegexUtils.isEmail(findViewById<EditText>(R.id.et_staff_mail).text.toString())) {
            ToastUtils.show("请输入正确的邮箱地址")
            return
        }
        // Same fields as the edit request but without a user id. The server assigns the id and
        // returns it as the response data.
        EasyHttp.post(this).api(
            MineAddEmployeeDetailsApi(
                findViewById<EditText>(R.id.et_staff_mail).text.toString(),
                findViewById<ShapeRadioButton>(R.id.rb_gender_two).isChecked,
                findViewById<EditText>(R.id.et_staff_phone).text.toString(),
                ids,
                shopId,
                findViewById<SwitchButton>(R.id.sb_receipt).isChecked,
                findViewById<EditText>(R.id.et_staff_name).text.toString()
            )
        ).request(object : HttpCallback<HttpData<Int>>(this) {
            override fun onStart(call: Call) {
                showDialog()
            }

            override fun onEnd(call: Call) {
                hideDialog()
            }

            override fun onSucceed(data: HttpData<Int>) {
                // initData is loaded only by getInfo in edit mode. In the add flow these safe-call
                // assignments find it null and write nothing.
                initData?.data?.userId = data.data!!
                initData?.data?.userName = findViewById<EditText>(R.id.et_staff_name).text.toString()
                initData?.data?.mobile = findViewById<EditText>(R.id.et_staff_phone).text.toString()
                initData?.data?.email = findViewById<EditText>(R.id.et_staff_mail).text.toString()
                initData?.data?.gender = findViewById<ShapeRadioButton>(R.id.rb_gender_two).isChecked
                initData?.data?.roleIds = ids
                initData?.data?.shopId = shopId
                initData?.data?.shopName = shopTitle
                initData?.data?.status = findViewById<SwitchButton>(R.id.sb_receipt).isChecked

                editStatus = false
                setFocusable(editStatus)
                ToastUtils.show("员工新增成功")
                this@MineStaffSettingsDetailsActivity.setResult(RESULT_OK, this@MineStaffSettingsDetailsActivity.intent)
                this@MineStaffSettingsDetailsActivity.finish()
            }
        })
    }


    /**
     * 获取员工权限列表
     */
    private fun getRoleSelectLisInfo() {
        // Fetches the role list anew each time the role row is tapped, then opens the popup on
        // success. A failure shows a retry toast after the library's own handling.
        EasyHttp.get(this).api(MineRoleSelectListApi()).request(object : HttpCallback<HttpData<MineRoleSelectListApi.Bean>>(this) {
            override fun onStart(call: Call) {
                showDialog()
            }

            override fun onEnd(call: Call) {
                hideDialog()
            }

            override fun onSucceed(result: HttpData<MineRoleSelectListApi.Bean>) {
                // The list is cleared and refilled in place, not replaced, so the popup built on
                // first use still holds the same list object after later fetches.
                selectBeanList.clear()
                // Each role becomes an unselected SelectBean with its roleName as the shown title
                // and its roleId as text in str1, which onChange parses back to an Int.
                for (i in 0 until result.data!!.size) {
                    this@MineStaffSettingsDetailsActivity.selectBeanList.add(
                        SelectBean(
                            result.data!![i]!!.roleName, false,
                            result.data!![i]!!.roleId.toString()
                        )
                    )
                }
                showSelectPopupView()
            }

            override fun onFail(e: Exception?) {
                super.onFail(e)
                ToastUtils.show("员工权限列表获取失败，请重试！！！")
            }
        })
    }

    /**
     * 删除员工信息
     */
    private fun getDeleteInfo(userId: String) {
        // Sends the delete as a GET for the given userId. On success it reports RESULT_OK and
        // closes the screen; on failure it shows a retry toast.
        EasyHttp.get(this).api(MineDeleteEmployeeDetailsApi(userId)).request(object : HttpCallback<HttpData<Any>>(this) {
            override fun onStart(call: Call) {
                showDialog()
            }

            override fun onEnd(call: Call) {
                hideDialog()
            }

            override fun onSucceed(result: HttpData<Any>) {
                ToastUtils.show("员工删除成功")
                this@MineStaffSettingsDetailsActivity.setResult(RESULT_OK, this@MineStaffSettingsDetailsActivity.intent)
                this@MineStaffSettingsDetailsActivity.finish()
            }

            override fun onFail(e: java.lang.Exception?) {
                super.onFail(e)
                ToastUtils.show("员工删除失败，请重试！！！")
            }
        })
    }

    /**
     * Shows the role picker, or a "no role data" toast (暂无权限数据) when the fetch returned no roles.
     * The popup is built only on the first call and reused after that.
     */
    fun showSelectPopupView() {
        if (CollectionUtils.isEmpty(selectBeanList)) {
            toast("暂无权限数据")
            return
        }
        if (selectPopupView == null) {
            // The show and dismiss callbacks both set the row's arrow icon to the same resource.
            selectPopupView = XPopup.Builder(getContext()).setPopupCallback(object : SimpleCallback() {
                override fun onShow(popupView: BasePopupView) {
                    super.onShow(popupView)
                    findViewById<ImageView>(R.id.iv_right_one).setImageResource(R.mipmap.icon_mine_enter)
                }

                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                    findViewById<ImageView>(R.id.iv_right_one).setImageResource(R.mipmap.icon_mine_enter)
                }
            }).asCustom(SelectPopupView(getContext(), true, "请选择员工权限", selectBeanList)) as SelectPopupView
            selectPopupView?.OnSelectCallBack(object : SelectPopupView.OnSelectCallBack {
                // Every entry in the list handed to onChange contributes its parsed str1 id to ids
                // and its title to the role label.
                override fun onChange(bean: ArrayList<SelectBean>, pos: Int) {
                    this@MineStaffSettingsDetailsActivity.position = position
                    ids.clear()
                    for (h in bean.indices) {
                        ids.add(bean[h]?.str1?.toInt()!!)
                    }
                    // The titles are joined with a comma after each one and the final comma is cut
                    // off. For example, roles Admin and Cashier give "Admin,Cashier," and then
                    // "Admin,Cashier".
                    var title = ""
                    for (i in bean.indices) {
                        title += "${bean[i].showTitle},"
                    }
                    // 去掉末尾的逗号
                    title = title.substring(0, title.length - 1)
                    findViewById<TextView>(R.id.tv_jurisdiction).setText(title)
                }
            })
        }
        selectPopupView?.show()
    }

    /**
     * Shows the store picker over shopSelectBeanList, or a "no store data" toast (暂无门店数据) when the
     * list is empty. Like the role popup, it is built once and reused.
     */
    private fun showStoreSelectPopupView() {
        if (CollectionUtils.isEmpty(shopSelectBeanList)) {
            toast("暂无门店数据")
            return
        }
        if (shopSelectPopupView == null) {
            shopSelectPopupView = XPopup.Builder(getContext()).setPopupCallback(object : SimpleCallback() {
                override fun onShow(popupView: BasePopupView) {
                    super.onShow(popupView)
                    findViewById<ImageView>(R.id.iv_right_two).setImageResource(R.mipmap.icon_mine_enter)
                }

                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                    findViewById<ImageView>(R.id.iv_right_two).setImageResource(R.mipmap.icon_mine_enter)
                }
            }).asCustom(ShopSelectPopupView(getContext(), "请选择门店", shopSelectBeanList)) as ShopSelectPopupView
            shopSelectPopupView?.OnSelectCallBack(object : ShopSelectPopupView.OnSelectCallBack {
                // The picked store's id and title become shopId and shopTitle, which the next save
                // sends, and the title is shown in the store row.
                override fun onChange(str: String?, title: String?, pos: Int?) {
                    this@MineStaffSettingsDetailsActivity.shopPosition = pos!!
                    shopId = str.toString()
                    shopTitle = title.toString()
                    findViewById<TextView>(R.id.tv_belong).setText("$shopTitle")
                }
            })
        }
        shopSelectPopupView?.show()
    }

    companion object {
        @Log
        fun start(context: Activity) {
            val starter = Intent(context, MineStaffSettingsDetailsActivity::class.java)
            starter.putExtra("editType", 0)
            context.startActivityForResult(starter, 1)
        }

        @Log
        fun start(context: Activity, staffId: String) {
            val starter = Intent(context, MineStaffSettingsDetailsActivity::class.java)
            starter.putExtra("staffId", staffId)
            starter.putExtra("editType", 1)
            context.startActivityForResult(starter, 1)
        }
    }
}
