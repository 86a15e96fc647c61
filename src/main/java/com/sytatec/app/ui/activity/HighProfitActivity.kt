/*
 * Screen that reads an id from its launching intent, posts it to the high-profit API, and adds one
 * HighProfitFragment per returned item into up to four fixed containers. The response only decides
 * how many fragments appear; each one is built from the same id plus its slot index. The request
 * sends the id read in initView, so that read has to happen before initData runs. Tapping the
 * title bar closes the screen.
 */
package com.sytatec.app.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.HighProfitApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.adapter.TitlePagerAdapter
import com.sytatec.app.ui.fragment.HighProfitFragment

import kotlinx.android.synthetic.main.activity_high_profit.*

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 *    desc   : 高收益
 */
class HighProfitActivity : AppActivity() {

    var titlePagerAdapter: TitlePagerAdapter? = null
    var fragments: ArrayList<Fragment> = ArrayList()
    var titleList: ArrayList<String> = ArrayList()
    /**
     * Comes from the "id" extra and stays null if the extra is missing, in which case null is sent
     * to the API and the fragments.
     */
    var id: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_high_profit
    }

    override fun initView()
    {
        ImmersionBar.setTitleBar(this, ll_title_top)
        id = intent.getStringExtra("id")
    }

    override fun initData()
    {
        getBrandListData()
    }

    @SuppressLint("CommitTransaction")
    private fun getBrandListData()
    {
        EasyHttp.post(this)
            .api(HighProfitApi().setId(id))
            .request(object :
                HttpCallback<HttpData<HighProfitApi.Bean>>(this) {

                // The dialog stays up from the start of the request until onEnd hides it.
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<HighProfitApi.Bean>)
                {

                    // All slots are added in one transaction, so they are committed together.
                    val transaction = supportFragmentManager.beginTransaction()

                    // One fragment per returned item, up to four slots
                    if ((data.data?.size ?: 0) >= 1) {
                        transaction.add(R.id.frameLayout, HighProfitFragment.newInstance(id, 0))
                    }
                    // Example: with three items, the first three checks pass, so frameLayout to
                    // frameLayout3 get indices 0 to 2 and frameLayout4 stays empty; a null or
                    // empty list adds nothing.
                    if ((data.data?.size ?: 0) >= 2) {
                        transaction.add(R.id.frameLayout2, HighProfitFragment.newInstance(id, 1))
                    }
                    if ((data.data?.size ?: 0) >= 3) {
                        transaction.add(R.id.frameLayout3, HighProfitFragment.newInstance(id, 2))
                    }
                    if ((data.data?.size ?: 0) >= 4) {
                        transaction.add(R.id.frameLayout4, HighProfitFragment.newInstance(id, 3))
                    }
                    // This still commits if the response arrives after the activity state was
                    // saved, but the added fragments may then be lost when the activity is
                    // restored.
                    transaction.commitAllowingStateLoss()

                }
            })
    }

    override fun addClick() {
        ll_title_top.onClick {
            finish()
        }
    }

    companion object{
        @Log
        fun start(context: Context, mId: String?){
            // Stores mId under the same "id" key that initView reads back.
            val intent = Intent(context, HighProfitActivity::class.java)
            intent.putExtra("id", mId)
            context.startActivity(intent)
        }
    }
}
