/*
 * Models a paged goods search and the rows it returns. A caller chains the setters on
 * InbentoryInquiryApi, the HTTP layer sends the request to the path from getApi, and the reply
 * page is parsed into Bean, whose records list holds RecordsBean rows. Gson fills the fields
 * directly, so JSON keys follow the field names unless @SerializedName says otherwise. RecordsBean
 * and its two unpack classes implement Serializable, so a row can be written out as a single
 * object graph. A row can also be copied with clone before it is edited.
 */
package com.sytatec.app.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 * 查询库存（商品检索）
 * Written in Java because its callers, Kotlin and Java alike, use both the getX()/setX() form and
 * the property form on Bean and RecordsBean. name matches name, barcode and art code on the
 * server; prices come back in fen.
 */
public final class InbentoryInquiryApi implements IRequestApi {

    /** 页码 */
    private Integer pageNum;
    /** 每页条数 */
    private Integer pageSize;
    /** 名称、条码或货号 */
    private String name;
    /**
     * Kept exactly as passed to setType. Like pageNum, pageSize and name, it is a reference type,
     * so it stays null until set instead of taking a default such as 0.
     */
    private String type;

    /**
     * InbentoryInquiry2Api returns the same INVENTORY_QUERY path, so both classes call one
     * endpoint and differ only in the parameters they carry.
     */
    @Override
    public String getApi() {
        return AppUrlConfig.INVENTORY_QUERY;
    }

    /**
     * The int argument is autoboxed into the Integer field, so once a page is set this setter
     * cannot put it back to null. Every setter returns this for chaining, as in new
     * InbentoryInquiryApi().setPageNum(1).setPageSize(20).setName("milk").
     */
    public InbentoryInquiryApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    /**
     * Takes a primitive int, so it behaves like setPageNum: after the first call the value can
     * change but cannot go back to unset.
     */
    public InbentoryInquiryApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Unlike the paging setters, this one accepts null, which returns the search text to its unset
     * state.
     */
    public InbentoryInquiryApi setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Accepts null in the same way as setName.
     */
    public InbentoryInquiryApi setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * Holds one page of the search reply. The int counters read 0 when the reply leaves them out,
     * while records stays null in that case.
     */
    public static class Bean {
        private int current;
        private int pages;
        private int total;
        /**
         * May be null as well as empty, so callers need to check both before they iterate.
         */
        private List<RecordsBean> records;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * One goods line. The stock screens also build these by hand for their order rows, so
         * besides the server's fields it holds the row's editing state (number, giveNum, total,
         * newPrice, returnPrice, profitLoss, isSelect, isNoCode...). clone() is shallow.
         */
        public static class RecordsBean implements Serializable, Cloneable {
            /**
             * Kept as an int, unlike spuId and the String skuId in ProductUnpackDto and
             * ProductUnpackItemDto. Comparing a row with its unpack pair needs a conversion, such
             * as String.valueOf(getSkuId()).equals(dto.getSkuId()). An absent value reads as 0.
             */
            private int skuId;
            private String spuId;
            private String name;
            private String newName;
            private String barCode;
            private String artCode;
            private String categoryId;
            private String categoryIds;
            private String categoryName;
            private String categoryRate;
            private String unitId;
            private String unitName;
            private String supplier;
            private String supplierId;
            private String location;
            private String locationId;
            /** 0 this shop's goods; 1 and 2 goods from the standard library */
            private int dataSource;
            /**
             * Stock figures are Strings, so any arithmetic on them must first handle null and then
             * parse the text.
             */
            private String stock;
            private String changeStock;
            /**
             * All price and rate fields are Strings and may be null. A row built by hand leaves
             * them null until a setter fills them.
             */
            private String costPrice;
            private String salePrice;
            private String discountPrice;
            private String wholesalePrice;
            private String discountRate;
            private String costDiscountRate;
            private String jyPrice;
            private String newPrice;
            private String returnPrice;
            private String total;
            private String profitLoss;
            private String orderRemark;
            /**
             * Both counters are primitive ints and start at 0, whether the row comes from the
             * reply or from new RecordsBean().
             */
            private int number;
            private int giveNum;
            /**
             * The annotation maps the JSON key allowSale onto this field. Without it, Gson would
             * look for a key named isAllowSale. Because of the isAllowSale()/setAllowSale() pair,
             * Kotlin code sees the property as isAllowSale.
             */
            @SerializedName("allowSale")
            private boolean isAllowSale;
            /**
             * These two carry no annotation, so their JSON keys are the field names isNoCode and
             * isSelect. Both default to false.
             */
            private boolean isNoCode;
            private boolean isSelect;
            /**
             * Null when the reply has no unpack pair. Its class must remain Serializable, or
             * serializing the whole row fails.
             */
            private ProductUnpackDto productUnpackDto;
            /** The page of the search the goods came from, sent back with the order lines */
            private int pageNum;
            /**
             * Stored together with pageNum, which records the search page the row came from.
             */
            private int pageSize;

            /**
             * The copy is shallow. Primitives are duplicated, and Strings are shared but
             * immutable. The productUnpackDto object is shared, so changing its fields through one
             * copy also changes it in the other.
             */
            @Override
            public RecordsBean clone() {
                try {
                    return (RecordsBean) super.clone();
                } catch (CloneNotSupportedException e) {
                    // This branch cannot run, because the class implements Cloneable. The catch
                    // exists only to satisfy the checked exception that Object.clone declares.
                    throw new AssertionError(e);
                }
            }

            /**
             * Returns 0 when the reply carried no skuId.
             */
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

            public String getNewName() {
                return newName;
            }

            public void setNewName(String newName) {
                this.newName = newName;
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

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getCategoryRate() {
                return categoryRate;
            }

            public void setCategoryRate(String categoryRate) {
                this.categoryRate = categoryRate;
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

            public String getSupplierId() {
                return supplierId;
            }

            public void setSupplierId(String supplierId) {
                this.supplierId = supplierId;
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

            /**
             * With the int default, a row that omits dataSource reads as 0, meaning this shop's
             * own goods.
             */
            public int getDataSource() {
                return dataSource;
            }

            public void setDataSource(int dataSource) {
                this.dataSource = dataSource;
            }

            public String getStock() {
                return stock;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

            public String getChangeStock() {
                return changeStock;
            }

            public void setChangeStock(String changeStock) {
                this.changeStock = changeStock;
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

            public String getWholesalePrice() {
                return wholesalePrice;
            }

            public void setWholesalePrice(String wholesalePrice) {
                this.wholesalePrice = wholesalePrice;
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

            public String getJyPrice() {
                return jyPrice;
            }

            public void setJyPrice(String jyPrice) {
                this.jyPrice = jyPrice;
            }

            public String getNewPrice() {
                return newPrice;
            }

            public void setNewPrice(String newPrice) {
                this.newPrice = newPrice;
            }

            public String getReturnPrice() {
                return returnPrice;
            }

            public void setReturnPrice(String returnPrice) {
                this.returnPrice = returnPrice;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getProfitLoss() {
                return profitLoss;
            }

            public void setProfitLoss(String profitLoss) {
                this.profitLoss = profitLoss;
            }

            public String getOrderRemark() {
                return orderRemark;
            }

            public void setOrderRemark(String orderRemark) {
                this.orderRemark = orderRemark;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getGiveNum() {
                return giveNum;
            }

            public void setGiveNum(int giveNum) {
                this.giveNum = giveNum;
            }

            /**
             * The is-prefixed getter with a set-prefixed setter is what lets Kotlin expose this
             * pair as the property isAllowSale. Gson reads the field itself, so renaming these
             * methods leaves the JSON mapping unchanged.
             */
            public boolean isAllowSale() {
                return isAllowSale;
            }

            public void setAllowSale(boolean allowSale) {
                isAllowSale = allowSale;
            }

            public boolean isNoCode() {
                return isNoCode;
            }

            public void setNoCode(boolean noCode) {
                isNoCode = noCode;
            }

            /**
             * Following the same pattern, Kotlin code reads and writes this pair as the property
             * isSelect.
             */
            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public int getPageNum() {
                return pageNum;
            }

            public void setPageNum(int pageNum) {
                this.pageNum = pageNum;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            /**
             * Returns null for goods without an unpack pair, so callers must check before reaching
             * into it.
             */
            public ProductUnpackDto getProductUnpackDto() {
                return productUnpackDto;
            }

            public void setProductUnpackDto(ProductUnpackDto productUnpackDto) {
                this.productUnpackDto = productUnpackDto;
            }

            /**
             * The unpack pair of a goods: id is the pack's id, skuId the main (whole) goods and
             * productUnpackItemDto the goods it splits into.
             */
            public static class ProductUnpackDto implements Serializable {
                /**
                 * Both ids are Strings here, while RecordsBean.skuId is an int.
                 */
                private String id;
                private String skuId;
                /**
                 * Null when the reply gives the pack but not the goods it splits into.
                 */
                private ProductUnpackItemDto productUnpackItemDto;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getSkuId() {
                    return skuId;
                }

                public void setSkuId(String skuId) {
                    this.skuId = skuId;
                }

                public ProductUnpackItemDto getProductUnpackItemDto() {
                    return productUnpackItemDto;
                }

                public void setProductUnpackItemDto(ProductUnpackItemDto productUnpackItemDto) {
                    this.productUnpackItemDto = productUnpackItemDto;
                }
            }

            /**
             * Has the same id and skuId shape as its parent pack. It implements Serializable so
             * the chain from RecordsBean down to this class serializes as a whole.
             */
            public static class ProductUnpackItemDto implements Serializable {
                private String id;
                private String skuId;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getSkuId() {
                    return skuId;
                }

                public void setSkuId(String skuId) {
                    this.skuId = skuId;
                }
            }
        }
    }
}
