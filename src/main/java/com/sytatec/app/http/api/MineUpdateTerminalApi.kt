/*
 * A chainable builder for the terminal update request. It holds nine text fields, and each setter
 * assigns one field and returns this, so a caller can write setId(a).setStatus(b) in a single
 * expression. Fields that are not set stay as empty strings.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class MineUpdateTerminalApi : IRequestApi {
    override fun getApi(): String {
        return "/api-merchant/terminal/update-terminal"
    }
    /**
     * Every field is inferred as a non-null String starting at "". That includes status and type,
     * so numeric-looking codes must be passed as text, for example "1".
     */
    private var bindCard = ""
    private var bindCardName = ""
    private var id = ""
    private var shopId = ""
    private var status = ""
    private var terminalName = ""
    private var terminalNo = ""
    private var trumpetName = ""
    private var type = ""

    /**
     * Calling setters in a different order gives the same result, because each setter touches only
     * its own field.
     */
    fun setBindCard(bindCard: String): MineUpdateTerminalApi {
        this.bindCard = bindCard
        return this
    }

    fun setBindCardName(bindCardName: String): MineUpdateTerminalApi {
        this.bindCardName = bindCardName
        return this
    }

    fun setId(id: String): MineUpdateTerminalApi {
        this.id = id
        return this
    }

    fun setShopId(shopId: String): MineUpdateTerminalApi {
        this.shopId = shopId
        return this
    }

    fun setStatus(status: String): MineUpdateTerminalApi {
        this.status = status
        return this
    }

    fun setTerminalName(terminalName: String): MineUpdateTerminalApi {
        this.terminalName = terminalName
        return this
    }

    fun setTerminalNo(terminalNo: String): MineUpdateTerminalApi {
        this.terminalNo = terminalNo
        return this
    }

    fun setTrumpetName(trumpetName: String): MineUpdateTerminalApi {
        this.trumpetName = trumpetName
        return this
    }

    fun setType(type: String): MineUpdateTerminalApi {
        this.type = type
        return this
    }
}
