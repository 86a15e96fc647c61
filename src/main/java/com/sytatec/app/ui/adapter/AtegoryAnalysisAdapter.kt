/*
 * Binds one row of a ranked category analysis: the category name, its value formatted by type, a
 * progress bar and a rank number from PriceUtil.addZero. type picks both the value format and how
 * the bar is scaled. The first three positions get their own colors for the text and the bar.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.CategoryAnalysisApi
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.widget.RadiusProgressView

/**
 * description : 品类分析条目
 */
class AtegoryAnalysisAdapter : BaseQuickAdapter<CategoryAnalysisApi.Bean.Data.Record, BaseViewHolder>(R.layout.category_analysis_item_layout) {


    /**
     * Chooses the value format: 1 and 4 pass data through changeF2Y, 2 shows it raw, and 3 appends
     * %. Any other value leaves tv_price untouched.
     */
    var type: String = "1"

    override fun convert(helper: BaseViewHolder, item: CategoryAnalysisApi.Bean.Data.Record) {
        try {

            helper.setText(R.id.tv_classify, item?.name)

            when (type) {
                "1" -> helper.setText(R.id.tv_price, PriceUtil.changeF2Y(item?.data.toString()))
                "2" -> helper.setText(R.id.tv_price, item?.data.toString())
                "3" -> helper.setText(R.id.tv_price, item?.data.toString() + "%")
                "4" -> helper.setText(R.id.tv_price, PriceUtil.changeF2Y(item?.data.toString()))
            }

            if (type == "3") {
                // For type 3 the bar runs from 0 to 100, so data 42 shows as "42%" and fills 42 of
                // 100.
                helper.getView<RadiusProgressView>(R.id.radius_progress_view).setMax(100f)
                helper.getView<RadiusProgressView>(R.id.radius_progress_view).setProgress(item?.data!!.toString().toFloat())
            } else {
                // the first record holds the largest value and sets the scale
                helper.getView<RadiusProgressView>(R.id.radius_progress_view).setMax(PriceUtil.changeF2Y(data[0]?.data!!.toString()).toFloat())

                // If the first record's data is null, the !! in the max line throws. The catch
                // then skips the rest of the bind, including the rank text and the colors.
                if (helper.layoutPosition == 0) {
                    helper.getView<RadiusProgressView>(R.id.radius_progress_view).setProgress(PriceUtil.changeF2Y(item?.data!!.toString()).toFloat())
                } else {
                    // Rows after the first whose data is zero or negative show an empty bar
                    // instead of a converted value.
                    if (item?.data!! > 0) {
                        helper.getView<RadiusProgressView>(R.id.radius_progress_view).setProgress(PriceUtil.changeF2Y(item?.data!!.toString()).toFloat())
                    } else {
                        helper.getView<RadiusProgressView>(R.id.radius_progress_view).setProgress(0f)
                    }
                }
            }
            helper.setText(R.id.tv_ranking_number, PriceUtil.addZero(helper.layoutPosition + 1))
            // Positions 0, 1 and 2 each get their own color for both the rank text and the bar.
            // Every later position uses gray_999999.
            when (helper.layoutPosition) {
                0 -> {
                    helper.setTextColorRes(R.id.tv_ranking_number, R.color.orange_FDAC14)

                    helper.getView<RadiusProgressView>(R.id.radius_progress_view).setProgressColor("#FDAC14")
                }
                1 -> {
                    helper.setTextColorRes(R.id.tv_ranking_number, R.color.color_08C060)

                    helper.getView<RadiusProgressView>(R.id.radius_progress_view).setProgressColor("#08C060")
                }
                2 -> {
                    helper.setTextColorRes(R.id.tv_ranking_number, R.color.color_ed1721)

                    helper.getView<RadiusProgressView>(R.id.radius_progress_view).setProgressColor("#ed1721")
                }
                else -> {
                    helper.setTextColorRes(R.id.tv_ranking_number, R.color.gray_999999)

                    helper.getView<RadiusProgressView>(R.id.radius_progress_view).setProgressColor("#999999")
                }
            }

        } catch (e: Exception) {
        }
    }
}
