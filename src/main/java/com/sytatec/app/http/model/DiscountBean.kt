/*
 * Fixed discount choices, each with a display label, a selection flag and the price percentage as
 * a string, for example "85" for 85折.
 */
package com.sytatec.app.http.model

enum class DiscountBean( var title : String,var isSelect : Boolean,var num : String){
    eight("6折",false,"60"),
    seven("7折",false,"70"),
    six("8折",false,"80"),
    five("85折",false,"85"),
    four("88折",false,"88"),
    three("9折",false,"90"),
    two("95折",false,"95"),
    one("98折",false,"98");

    companion object{
        /**
         * Builds a new list ordered from 98 down to 60, lightest discount first; the entries are
         * shared enum constants, so an isSelect flag set through one list shows in every list.
         */
        fun GetList() : MutableList<DiscountBean>{
            var list : MutableList<DiscountBean> = arrayListOf()
            list.add(DiscountBean.one)
            list.add(DiscountBean.two)
            list.add(DiscountBean.three)
            list.add(DiscountBean.four)
            list.add(DiscountBean.five)
            list.add(DiscountBean.six)
            list.add(DiscountBean.seven)
            list.add(DiscountBean.eight)
            return list
        }
    }
}
