/*
 * Holds one attribute's values, checked values and per-value selection and edit flags, mapped from
 * JSON by Gson and usable with Java serialization.
 */
package com.sytatec.app.widget.tablbeview

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use,
 * keeping defaults for keys missing from the JSON.
 */
data class SpecificationBean(
    @SerializedName("attrId")
    var attrId: String? = "",
    @SerializedName("attrName")
    var attrName: String? = "",
    @SerializedName("attributeValues")
    var attributeValues: ArrayList<String> = arrayListOf(),
    @SerializedName("checkAttributeValues")
    var checkAttributeValues: ArrayList<String> = arrayListOf(),
    @SerializedName("select")
    var select: Boolean? = true,
    @SerializedName("attributeSelectionList")
    var attributeSelectionList: ArrayList<Boolean> = arrayListOf(),
    @SerializedName("attributeEditList")
    var attributeEditList: ArrayList<Boolean> = arrayListOf(),
) : Serializable
