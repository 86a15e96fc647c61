/*
 * Binds ranked product-analysis records as a value label plus a progress bar, with the first three
 * ranks coloured. The type field selects how each value is formatted and how the bar is scaled.
 * Value binding and rank styling sit in separate try blocks, so a failure in one does not stop the
 * other. Bars outside percent mode are scaled against the first record in the list.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.ProductAnalysisApi
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.widget.RadiusProgressView

class ProductAnalysisAdapter : BaseQuickAdapter<ProductAnalysisApi.Bean.Data.Record, BaseViewHolder>(R.layout.category_analysis_item_layout) {

    /**
     * Set this before binding. Values other than "1" to "4" leave the value text unset.
     */
    var type = "1"

    override fun convert(helper: BaseViewHolder, item: ProductAnalysisApi.Bean.Data.Record) {
        try {
            helper.setText(R.id.product_name, item?.name)
            // Types "1" and "4" convert the value with changeF2Y, "2" shows it raw, and "3"
            // appends a percent sign.
            when (type) {
                "1" -> {
                    helper.setText(R.id.product_sale, PriceUtil.changeF2Y(item?.data.toString()))
                }

                "2" -> {
                    helper.setText(R.id.product_sale, item?.data.toString())
                }

                "3" -> {
                    helper.setText(R.id.product_sale, "${item?.data}" + "%")
                }

                "4" -> {
                    helper.setText(R.id.product_sale, PriceUtil.changeF2Y(item?.data.toString()))
                }
            }
            // Percent mode uses a fixed 0 to 100 scale, with the value itself as progress.
            if (type == "3") {
                helper.getView<RadiusProgressView>(R.id.radius_progress_view).setMax(100f)
                helper.getView<RadiusProgressView>(R.id.radius_progress_view).setProgress(item?.data!!.toString().toFloat())
            } else {
                // The maximum is the first record's converted value, so row 0 fills its bar
                // completely. Any other row's bar shows its value relative to that record.
                helper.getView<RadiusProgressView>(R.id.radius_progress_view).setMax(PriceUtil.changeF2Y(data[0]?.data!!.toString()).toFloat())
                if (helper.layoutPosition == 0) {
                    helper.getView<RadiusProgressView>(R.id.radius_progress_view).setProgress(PriceUtil.changeF2Y(item?.data!!.toString()).toFloat())
                } else {
                    // Zero or negative values draw an empty bar. A null data throws here, and the
                    // catch below leaves the bar unbound.
                    if (item?.data!! > 0) {
                        helper.getView<RadiusProgressView>(R.id.radius_progress_view).setProgress(PriceUtil.changeF2Y(item.data!!.toString()).toFloat())
                    } else {
                        helper.getView<RadiusProgressView>(R.id.radius_progress_view).setProgress(0f)
                    }
                }
            }
        } catch (e: Exception) {
        }
        // Because this block is separate, rank and colour still bind when value binding above
        // throws.
        try {
            // The rank number comes from the 1-based position, formatted by addZero.
            helper.setText(R.id.tv_collect_range, PriceUtil.addZero(helper.layoutPosition + 1))

            // Only positions 0 to 2 get distinct colours; every later row is grey. Each case sets
            // a colour resource on the text and the matching hex string on the bar.
            when (helper.layoutPosition) {
                0 -> {
                    helper.setTextColorRes(R.id.tv_collect_range, R.color.orange_FDAC14)
                    helper.getView<RadiusProgressView>(R.id.radius_progress_view).setProgressColor("#FDAC14")
                }

                1 -> {
                    helper.setTextColorRes(R.id.tv_collect_range, R.color.color_08C060)
                    helper.getView<RadiusProgressView>(R.id.radius_progress_view).setProgressColor("#08C060")
                }

                2 -> {
                    helper.setTextColorRes(R.id.tv_collect_range, R.color.color_ed1721)
                    helper.getView<RadiusProgressView>(R.id.radius_progress_view).setProgressColor("#ed1721")
                }

                else -> {
                    helper.setTextColorRes(R.id.tv_collect_range, R.color.gray_999999)
                    helper.getView<RadiusProgressView>(R.id.radius_progress_view).setProgressColor("#999999")
                }
            }
        } catch (e: Exception) {
        }
    }
}
