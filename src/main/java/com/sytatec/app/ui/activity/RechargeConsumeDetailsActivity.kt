/*
 * Shows the details of a single recharge or consumption record, looked up by an id handed over
 * through the starting Intent. The id is copied into a field while the view is set up and later
 * sent in one EasyHttp GET request built from VipRechargeConsumeDetailsApi. The success callback
 * fills the screen's text views from the returned Bean and picks a label, icon and amount layout
 * from the record's type. A loading dialog is shown for the life of the request.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.VipRechargeConsumeDetailsApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import okhttp3.Call

class RechargeConsumeDetailsActivity : AppActivity() {

    /**
     * Holds the record id taken from the launching Intent; initVipRechargeDetails sends whatever
     * value it has, so it must be read in initView before the request is made.
     */
    var id: String = ""
    companion object {
        @Log
        fun start(context: Context, id: String?) {
            val intent = Intent(context, RechargeConsumeDetailsActivity::class.java)
            // The key "id" must match the key read back in initView, or the request goes out
            // without the intended id.
            intent.putExtra("id",id)
            context.startActivity(intent)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_recharge_consume_details
    }

    override fun initView() {
        // getStringExtra returns null when the extra is missing, and Kotlin's toString on null
        // yields the four-character string "null", so id is never null here.
        id = intent.getStringExtra("id").toString()
    }

    override fun initData() {
        initVipRechargeDetails()
    }
    private fun initVipRechargeDetails() {
        // Passing this activity to EasyHttp.get and to the callback ties the request and its
        // callbacks to this screen.
        EasyHttp.get(this).api(
            VipRechargeConsumeDetailsApi(
                id
            )
        )
            .request(object : HttpCallback<HttpData<VipRechargeConsumeDetailsApi.Bean>>(this) {
                // showDialog here and hideDialog in onEnd bracket the request, so the dialog
                // closes whether the call succeeds or fails.
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(result: HttpData<VipRechargeConsumeDetailsApi.Bean>) {
                    // If data is null, the safe call gives null and toString turns it into "null",
                    // which is the string PriceUtil.changeF2Y receives; the same holds for every
                    // amount below.
                    findViewById<TextView>(R.id.tv_price_total).setText(PriceUtil.changeF2Y(result.data?.changeAmount.toString()))
                    // With null data these plain fields get a null CharSequence rather than the
                    // text "null", because no toString is applied.
                    findViewById<TextView>(R.id.tv_shop_name).setText((result.data?.shopName))
                    findViewById<TextView>(R.id.tv_vip_name).setText((result.data?.nickname))
                    findViewById<TextView>(R.id.tv_vip_phone).setText((result.data?.mobile))
                    findViewById<TextView>(R.id.tv_vip_card_no).setText((result.data?.cardNo))
                    findViewById<TextView>(R.id.tv_order_no).setText((result.data?.orderNo))
                    findViewById<TextView>(R.id.tv_time).setText((result.data?.payFinishTime))
                    findViewById<TextView>(R.id.tv_shop_assistant).setText((result.data?.userName))
                    findViewById<TextView>(R.id.tv_card_banlance).setText(PriceUtil.changeF2Y((result.data?.balance).toString()))
                    findViewById<TextView>(R.id.tv_remark).setText((result.data?.remark))
                    // The type decides which amount is shown under which title. For example, type
                    // 2 hides the second amount row and shows totalAmount titled 订单金额, while type
                    // 1 shows realAmount titled 实付金额 and giveAmount in the second row. A type
                    // outside 1 to 6, or null data, matches no branch, so these views keep their
                    // layout defaults.
                    when(result.data?.type){
                        // Types 1 and 3 fill the same views the same way and differ only in the
                        // label text.
                        1 -> {
                           // 用户充值
                            findViewById<TextView>(R.id.tv_type).setText("用户充值")
                            findViewById<ImageView>(R.id.iv_image).setImageResource(R.mipmap.img_yellow_full)
                            findViewById<LinearLayout>(R.id.ll_price_two).setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.tv_price_one_title).setText("实付金额")
                            findViewById<TextView>(R.id.tv_price_one).setText(PriceUtil.changeF2Y((result.data?.realAmount).toString()))
                            findViewById<TextView>(R.id.tv_price_two).setText(PriceUtil.changeF2Y((result.data?.giveAmount).toString()))
                        }
                        // Types 2 and 4 share this layout and use totalAmount instead of
                        // realAmount.
                        2 -> {
                           // 用户消费
                            findViewById<TextView>(R.id.tv_type).setText("用户消费")
                            findViewById<ImageView>(R.id.iv_image).setImageResource(R.mipmap.img_yellow_gou)
                            findViewById<LinearLayout>(R.id.ll_price_two).setVisibility(View.GONE)
                            findViewById<TextView>(R.id.tv_price_one_title).setText("订单金额")
                            findViewById<TextView>(R.id.tv_price_one).setText(PriceUtil.changeF2Y((result.data?.totalAmount).toString()))
                        }
                        3 -> {
                            // 商户充值
                            findViewById<TextView>(R.id.tv_type).setText("商户充值")
                            findViewById<ImageView>(R.id.iv_image).setImageResource(R.mipmap.img_yellow_full)
                            findViewById<LinearLayout>(R.id.ll_price_two).setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.tv_price_one_title).setText("实付金额")
                            findViewById<TextView>(R.id.tv_price_one).setText(PriceUtil.changeF2Y((result.data?.realAmount).toString()))
                            findViewById<TextView>(R.id.tv_price_two).setText(PriceUtil.changeF2Y((result.data?.giveAmount).toString()))
                        }
                        4 -> {
                            // 商户核销
                            findViewById<TextView>(R.id.tv_type).setText("商户核销")
                            findViewById<ImageView>(R.id.iv_image).setImageResource(R.mipmap.img_yellow_gou)
                            findViewById<LinearLayout>(R.id.ll_price_two).setVisibility(View.GONE)
                            findViewById<TextView>(R.id.tv_price_one_title).setText("订单金额")
                            findViewById<TextView>(R.id.tv_price_one).setText(PriceUtil.changeF2Y((result.data?.totalAmount).toString()))
                        }
                        // Types 5 and 6 both show realAmount with the return icon and hide the
                        // second amount row.
                        5 -> {
                            // 充值退款
                            findViewById<TextView>(R.id.tv_type).setText("充值退款")
                            findViewById<ImageView>(R.id.iv_image).setImageResource(R.mipmap.img_yellow_return)
                            findViewById<LinearLayout>(R.id.ll_price_two).setVisibility(View.GONE)
                            findViewById<TextView>(R.id.tv_price_one_title).setText("实付金额")
                            findViewById<TextView>(R.id.tv_price_one).setText(PriceUtil.changeF2Y((result.data?.realAmount).toString()))
                        }
                        6 -> {
                            // 消费退款
                            findViewById<TextView>(R.id.tv_type).setText("消费退款")
                            findViewById<ImageView>(R.id.iv_image).setImageResource(R.mipmap.img_yellow_return)
                            findViewById<LinearLayout>(R.id.ll_price_two).setVisibility(View.GONE)
                            findViewById<TextView>(R.id.tv_price_one_title).setText("实付金额")
                            findViewById<TextView>(R.id.tv_price_one).setText(PriceUtil.changeF2Y((result.data?.realAmount).toString()))
                        }
                    }

                }

                // Only the base HttpCallback failure handling runs; no views are filled, so the
                // screen keeps its layout defaults after a failed request.
                override fun onFail(e: Exception) {
                    super.onFail(e)
                }


            })
    }

    override fun addClick() {

    }

}
