/*
 * Request for the CASHIER_SCAN_GOODS_LIST address, carrying a barcode and a page number, together
 * with the paged reply it maps to. The setters chain by returning this, and pageSize is fixed at
 * 20 because it has no setter. Bean holds three page counters and a list of Record objects. Each
 * Record carries the goods fields, the cart-state fields and an optional ProductUnpackDto, which
 * in turn nests a ProductUnpackItemDto. Record crosses Parcel boundaries through writeToParcel and
 * its Parcel constructor, which must touch the same fields in the same order, and it carries its
 * unpack data inside the parcel by Java serialization.
 */
package com.sytatec.app.http.api;

import com.hjq.http.config.IRequestApi;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 查询商品基本信息（收银扫码）
 * Goods matching a barcode (or name) for the cashier cart. Written in Java because its Kotlin
 * callers read Record's nested productUnpackDto without null checks after testing it, as Java's
 * platform types allow. Prices come back in fen.
 */
public final class CashierScanGoodsApi implements IRequestApi {

    /**
     * barCode and pageNum stay null until their setters run.
     */
    private String barCode;
    private Integer pageNum;
    /**
     * Page length: with no setter, every request asks for 20 records per page unless this
     * initializer changes.
     */
    private Integer pageSize = 20;

    @Override
    public String getApi() {
        return AppUrlConfig.CASHIER_SCAN_GOODS_LIST;
    }

    /**
     * Returns this so the setters chain; passing null leaves barCode null.
     */
    public CashierScanGoodsApi setBarCode(String barCode) {
        this.barCode = barCode;
        return this;
    }

    /**
     * Takes a primitive int and boxes it, so once pageNum is set this API can no longer put it
     * back to null.
     */
    public CashierScanGoodsApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    /**
     * The paged reply: the three int counters default to 0, and records stays null until set, so
     * callers reading getRecords() must allow for null.
     */
    public static class Bean implements Serializable {
        private int current;
        private int pages;
        private int total;
        private List<Record> records;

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

        public List<Record> getRecords() {
            return records;
        }

        public void setRecords(List<Record> records) {
            this.records = records;
        }

        /**
         * One goods as a cart line. dataSource 0 is this shop's goods, 1 and 2 come from the
         * standard library and are first saved through AddOtherGoodsApi. number, newPrice, total and
         * discount are the cart's own state; select marks the pick in the chooser. Parcelable (and
         * Serializable) because the cart hands its lines to the payment screen in an Intent.
         */
        public static class Record implements Serializable, Parcelable {
            /**
             * skuId starts at 0 only for records made by the no-argument constructor; the Parcel
             * constructor overwrites it with the parcelled value, which may be null. Every other
             * field starts null.
             */
            private Integer skuId = 0;
            private String spuId;
            private String name;
            private String barCode;
            private String categoryIds;
            private String brandId;
            private String attributeDesc;
            private String defaultPictureUrl;
            private Integer dataSource;
            private Integer stock;
            private Boolean allowSale;
            private String salePrice;
            private String discountPrice;
            private String discountRate;
            private String discount;
            private String newPrice;
            private Integer number;
            private String total;
            private Boolean select;
            private Boolean isNoCodeGoods;
            private ProductUnpackDto productUnpackDto;

            /**
             * Needed because declaring the Parcel constructor removes Java's implicit no-argument
             * constructor; a record made here has every field null except skuId.
             */
            public Record() {
            }

            /**
             * Reads the fields in exactly the order writeToParcel writes them, because a Parcel is
             * a plain sequence without field names. Reading out of order misassigns values or
             * fails a cast; for example, reading name where spuId was written puts each string in
             * the wrong field.
             */
            protected Record(Parcel in) {
                // Boxed fields go through readValue, which gives back null where writeValue was
                // given null, so unset Integers and Booleans survive the round trip; the cast
                // relies on the matching writeValue having written the same type.
                skuId = (Integer) in.readValue(Integer.class.getClassLoader());
                spuId = in.readString();
                name = in.readString();
                barCode = in.readString();
                categoryIds = in.readString();
                brandId = in.readString();
                attributeDesc = in.readString();
                defaultPictureUrl = in.readString();
                dataSource = (Integer) in.readValue(Integer.class.getClassLoader());
                stock = (Integer) in.readValue(Integer.class.getClassLoader());
                allowSale = (Boolean) in.readValue(Boolean.class.getClassLoader());
                salePrice = in.readString();
                discountPrice = in.readString();
                discountRate = in.readString();
                discount = in.readString();
                newPrice = in.readString();
                number = (Integer) in.readValue(Integer.class.getClassLoader());
                total = in.readString();
                select = (Boolean) in.readValue(Boolean.class.getClassLoader());
                isNoCodeGoods = (Boolean) in.readValue(Boolean.class.getClassLoader());
                // readSerializable rebuilds the unpack data by Java deserialization, together with
                // its nested ProductUnpackItemDto, and gives null if null was written.
                productUnpackDto = (ProductUnpackDto) in.readSerializable();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeValue keeps null for the boxed fields and writeString accepts null, so a
                // partly filled line, such as one with no discount, can still be sent.
                dest.writeValue(skuId);
                dest.writeString(spuId);
                dest.writeString(name);
                dest.writeString(barCode);
                dest.writeString(categoryIds);
                dest.writeString(brandId);
                dest.writeString(attributeDesc);
                dest.writeString(defaultPictureUrl);
                dest.writeValue(dataSource);
                dest.writeValue(stock);
                dest.writeValue(allowSale);
                dest.writeString(salePrice);
                dest.writeString(discountPrice);
                dest.writeString(discountRate);
                dest.writeString(discount);
                dest.writeString(newPrice);
                dest.writeValue(number);
                dest.writeString(total);
                dest.writeValue(select);
                dest.writeValue(isNoCodeGoods);
                // writeSerializable needs ProductUnpackDto and every object it references to be
                // Serializable, which is why both unpack classes implement it; a non-Serializable
                // field added to them would make this call throw.
                dest.writeSerializable(productUnpackDto);
            }

            /**
             * 0 because no field holds a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The Parcelable machinery looks up this public static field named CREATOR to rebuild
             * records, and arrays of them, from a parcel.
             */
            public static final Creator<Record> CREATOR = new Creator<Record>() {
                @Override
                public Record createFromParcel(Parcel in) {
                    return new Record(in);
                }

                @Override
                public Record[] newArray(int size) {
                    return new Record[size];
                }
            };

            public Integer getSkuId() {
                return skuId;
            }

            public void setSkuId(Integer skuId) {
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

            public String getCategoryIds() {
                return categoryIds;
            }

            public void setCategoryIds(String categoryIds) {
                this.categoryIds = categoryIds;
            }

            public String getBrandId() {
                return brandId;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public String getAttributeDesc() {
                return attributeDesc;
            }

            public void setAttributeDesc(String attributeDesc) {
                this.attributeDesc = attributeDesc;
            }

            public String getDefaultPictureUrl() {
                return defaultPictureUrl;
            }

            public void setDefaultPictureUrl(String defaultPictureUrl) {
                this.defaultPictureUrl = defaultPictureUrl;
            }

            public Integer getDataSource() {
                return dataSource;
            }

            public void setDataSource(Integer dataSource) {
                this.dataSource = dataSource;
            }

            public Integer getStock() {
                return stock;
            }

            public void setStock(Integer stock) {
                this.stock = stock;
            }

            public Boolean getAllowSale() {
                return allowSale;
            }

            public void setAllowSale(Boolean allowSale) {
                this.allowSale = allowSale;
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

            public String getDiscountRate() {
                return discountRate;
            }

            public void setDiscountRate(String discountRate) {
                this.discountRate = discountRate;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getNewPrice() {
                return newPrice;
            }

            public void setNewPrice(String newPrice) {
                this.newPrice = newPrice;
            }

            /**
             * Boxed and parcelled with writeValue, so a line with no quantity set (null) stays
             * distinct from a quantity of 0.
             */
            public Integer getNumber() {
                return number;
            }

            public void setNumber(Integer number) {
                this.number = number;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public Boolean getSelect() {
                return select;
            }

            public void setSelect(Boolean select) {
                this.select = select;
            }

            public Boolean getIsNoCodeGoods() {
                return isNoCodeGoods;
            }

            public void setIsNoCodeGoods(Boolean isNoCodeGoods) {
                this.isNoCodeGoods = isNoCodeGoods;
            }

            public ProductUnpackDto getProductUnpackDto() {
                return productUnpackDto;
            }

            public void setProductUnpackDto(ProductUnpackDto productUnpackDto) {
                this.productUnpackDto = productUnpackDto;
            }

            /** The same flag as select, for callers reading isSelect */
            public Boolean isSelect() {
                // Returns the boxed value unchanged, so it is null when select was never set,
                // exactly like getSelect().
                return select;
            }

            /**
             * The unpack pair: id is the pack, skuId the main goods, productUnpackItemDto the goods
             * it splits into.
             */
            public static class ProductUnpackDto implements Serializable {
                /**
                 * All three fields are null until set. id and skuId are strings here, unlike
                 * Record's Integer skuId, so comparing them with Record.getSkuId() needs a
                 * conversion.
                 */
                private String id;
                private String skuId;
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
             * Holds an id and a skuId as strings, and is Serializable so it can travel inside
             * ProductUnpackDto through writeSerializable.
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
