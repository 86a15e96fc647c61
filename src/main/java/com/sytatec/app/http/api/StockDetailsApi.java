/*
 * Queries one stock document and maps the reply. The outer object carries the query: getApi names
 * the endpoint, and four chained setters fill id, stockOrderNo, type and status. Gson fills the
 * reply into Bean, which is the document header, and its list of InfoAppVOSBean, one per goods
 * line. Nearly every value in the reply is kept as unparsed text. Only skuId, the two counts
 * quantityIn and giveNum, the allowSale flag and the header's amtType are typed, so callers parse
 * and null-check the rest themselves.
 */
package com.sytatec.app.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 * 库存详情（出入库单详情）
 * Written in Java because its callers, Kotlin and Java alike, use both the getX() form and the
 * property form on Bean and InfoAppVOSBean. Documents are found by id or stockOrderNo; prices come
 * back in fen.
 */
public final class StockDetailsApi implements IRequestApi {

    /**
     * Stays null unless setId is called, and the same holds for the three query fields below.
     */
    private String id;
    private String stockOrderNo;
    /** 单据类型 10 批发出库 20 批发退货 30 采购入库 40 采购退货 50 盘点 60 调拨 */
    private String type;
    /** true for a submitted document, false for a draft */
    private Boolean status;

    /**
     * Only the endpoint path comes from here; the four fields above form the query itself.
     */
    @Override
    public String getApi() {
        return AppUrlConfig.STOCK_DETAILS;
    }

    /**
     * Each setter overwrites its one field and returns this same instance, so a query can read
     * StockDetailsApi().setStockOrderNo(no).setType("30").
     */
    public StockDetailsApi setId(String id) {
        this.id = id;
        return this;
    }

    public StockDetailsApi setStockOrderNo(String stockOrderNo) {
        this.stockOrderNo = stockOrderNo;
        return this;
    }

    public StockDetailsApi setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * A boxed Boolean, so the query has a third state, null, beside submitted (true) and draft
     * (false).
     */
    public StockDetailsApi setStatus(Boolean status) {
        this.status = status;
        return this;
    }

    /**
     * amtType is the price basis: 1 进货价, 2 折后价, 3 批发价.
     */
    public static class Bean implements Serializable {
        private String stockOrderNo;
        /**
         * A primitive int, so a reply without amtType leaves it at 0, outside the 1–3 range in the
         * class comment. The lines below keep their own amtType as a String.
         */
        private int amtType;
        /**
         * Kept as the server's text; this class does no date parsing.
         */
        private String createTime;
        private String createUserName;
        private String shopName;
        private String objectName;
        private String remark;
        /**
         * The counts and the total arrive as strings and are stored unparsed. A caller doing
         * arithmetic must convert them and handle null when a key is missing.
         */
        private String goodNums;
        private String totalNums;
        private String total;
        /**
         * This stays null, not empty, when the reply has no infoAppVOS key, because nothing here
         * initialises it.
         */
        private List<InfoAppVOSBean> infoAppVOS;

        public String getStockOrderNo() {
            return stockOrderNo;
        }

        public void setStockOrderNo(String stockOrderNo) {
            this.stockOrderNo = stockOrderNo;
        }

        public int getAmtType() {
            return amtType;
        }

        public void setAmtType(int amtType) {
            this.amtType = amtType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getObjectName() {
            return objectName;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getGoodNums() {
            return goodNums;
        }

        public void setGoodNums(String goodNums) {
            this.goodNums = goodNums;
        }

        public String getTotalNums() {
            return totalNums;
        }

        public void setTotalNums(String totalNums) {
            this.totalNums = totalNums;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * Returns the held list itself, so changes a caller makes to it change this Bean too.
         */
        public List<InfoAppVOSBean> getInfoAppVOS() {
            return infoAppVOS;
        }

        public void setInfoAppVOS(List<InfoAppVOSBean> infoAppVOS) {
            this.infoAppVOS = infoAppVOS;
        }

        /**
         * One line of the document; changeStock is the moved quantity.
         */
        public static class InfoAppVOSBean implements Serializable {
            /**
             * skuId is a primitive int, so a missing value reads as 0, while spuId is text and
             * reads as null.
             */
            private int skuId;
            private String spuId;
            private String name;
            private String barCode;
            private String artCode;
            private String categoryIds;
            private String categoryDetail;
            private String unitId;
            private String unitName;
            private String supplier;
            private String location;
            private String locationId;
            /**
             * The line-level price basis, as a String, unlike the header's int amtType.
             */
            private String amtType;
            /**
             * These are the stock before the document, the moved quantity and the stock after,
             * kept as the server's text without any parsing.
             */
            private String beforeStock;
            private String changeStock;
            private String afterStock;
            /**
             * Each price is a string in fen, so "1250" means 12.50 yuan. This class never converts
             * to yuan, so a caller divides by 100.
             */
            private String costPrice;
            private String salePrice;
            private String discountPrice;
            private String skuDiscountPrice;
            private String wholesalePrice;
            private String price;
            private String totalPrice;
            /**
             * Both rates are kept as text; this class does not decide their scale.
             */
            private String discountRate;
            private String costDiscountRate;
            /**
             * Primitive ints default to 0 when the key is absent, so a line without giveNum reads
             * as nothing given rather than unknown.
             */
            private int quantityIn;
            private int giveNum;
            /**
             * Gson maps the JSON key allowSale to the field isAllowSale. Without the annotation,
             * Gson would look for a key named isAllowSale and leave the flag false.
             */
            @SerializedName("allowSale")
            private boolean isAllowSale;

            public int getSkuId() {
                return skuId;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
            }

            public String getSpuId() {
                return spuId;
            }

            public void setSpuId(String spuId) {
                this.spuId = spuId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBarCode() {
                return barCode;
            }

            public void setBarCode(String barCode) {
                this.barCode = barCode;
            }

            public String getArtCode() {
                return artCode;
            }

            public void setArtCode(String artCode) {
                this.artCode = artCode;
            }

            public String getCategoryIds() {
                return categoryIds;
            }

            public void setCategoryIds(String categoryIds) {
                this.categoryIds = categoryIds;
            }

            public String getCategoryDetail() {
                return categoryDetail;
            }

            public void setCategoryDetail(String categoryDetail) {
                this.categoryDetail = categoryDetail;
            }

            public String getUnitId() {
                return unitId;
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public String getSupplier() {
                return supplier;
            }

            public void setSupplier(String supplier) {
                this.supplier = supplier;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public String getLocationId() {
                return locationId;
            }

            public void setLocationId(String locationId) {
                this.locationId = locationId;
            }

            public String getAmtType() {
                return amtType;
            }

            public void setAmtType(String amtType) {
                this.amtType = amtType;
            }

            public String getBeforeStock() {
                return beforeStock;
            }

            public void setBeforeStock(String beforeStock) {
                this.beforeStock = beforeStock;
            }

            public String getChangeStock() {
                return changeStock;
            }

            public void setChangeStock(String changeStock) {
                this.changeStock = changeStock;
            }

            public String getAfterStock() {
                return afterStock;
            }

            public void setAfterStock(String afterStock) {
                this.afterStock = afterStock;
            }

            public String getCostPrice() {
                return costPrice;
            }

            public void setCostPrice(String costPrice) {
                this.costPrice = costPrice;
            }

            public String getSalePrice() {
                return salePrice;
            }

            public void setSalePrice(String salePrice) {
                this.salePrice = salePrice;
            }

            public String getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(String discountPrice) {
                this.discountPrice = discountPrice;
            }

            public String getSkuDiscountPrice() {
                return skuDiscountPrice;
            }

            public void setSkuDiscountPrice(String skuDiscountPrice) {
                this.skuDiscountPrice = skuDiscountPrice;
            }

            public String getWholesalePrice() {
                return wholesalePrice;
            }

            public void setWholesalePrice(String wholesalePrice) {
                this.wholesalePrice = wholesalePrice;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            public String getDiscountRate() {
                return discountRate;
            }

            public void setDiscountRate(String discountRate) {
                this.discountRate = discountRate;
            }

            public String getCostDiscountRate() {
                return costDiscountRate;
            }

            public void setCostDiscountRate(String costDiscountRate) {
                this.costDiscountRate = costDiscountRate;
            }

            public int getQuantityIn() {
                return quantityIn;
            }

            public void setQuantityIn(int quantityIn) {
                this.quantityIn = quantityIn;
            }

            public int getGiveNum() {
                return giveNum;
            }

            public void setGiveNum(int giveNum) {
                this.giveNum = giveNum;
            }

            /**
             * The isAllowSale()/setAllowSale pair gives Kotlin callers a property named
             * isAllowSale and keeps the usual Java boolean-getter form.
             */
            public boolean isAllowSale() {
                return isAllowSale;
            }

            public void setAllowSale(boolean allowSale) {
                this.isAllowSale = allowSale;
            }
        }
    }
}
