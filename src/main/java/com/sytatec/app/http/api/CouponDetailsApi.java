/*
 * Describes one coupon-details request and the coupon it returns. CouponDetailsApi holds only the
 * coupon id given to its constructor, and getApi supplies the endpoint path from AppUrlConfig.
 * Bean is the reply: a flat holder of the coupon's rules, scope, dates and limits, with boxed,
 * nullable fields so that an absent value stays null. Its Parcel constructor and writeToParcel
 * must walk the fields in one shared order. CREATOR is the hook Android uses to rebuild a Bean
 * from a Parcel.
 */
package com.sytatec.app.http.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.hjq.http.config.IRequestApi;

/**
 * 优惠券明细
 * Written in Java because its Kotlin callers read Bean in both the getX() and the property form.
 * Bean is Parcelable: the details screen hands it to the edit screen in an Intent. Amounts are in
 * fen; couponScene and couponObj are comma lists of codes.
 */
public final class CouponDetailsApi implements IRequestApi {

    /**
     * Set once by the constructor and never changed, so one instance asks for exactly one coupon.
     */
    private final String id;

    /**
     * A null or empty id is stored as given; nothing here checks it.
     */
    public CouponDetailsApi(String id) {
        this.id = id;
    }

    /**
     * Returns the shared path constant from AppUrlConfig; the id is not built into the path here.
     */
    @Override
    public String getApi() {
        return AppUrlConfig.VIP_COUPON_DETAILS;
    }

    /**
     * Every field is reference-typed, so each may be null after parsing or unparceling. Check
     * before unboxing an Integer or Boolean into a primitive, or a NullPointerException follows.
     */
    public static class Bean implements Parcelable {

        private String id;
        private String name;
        /**
         * type, status and sendStatus are Integer rather than int so that a missing value stays
         * null instead of turning into 0. They travel through writeValue and readValue for the
         * same reason.
         */
        private Integer type;
        private Integer status;
        private Integer sendStatus;
        /**
         * The rule's threshold and reduction are kept as Strings exactly as received. Arithmetic
         * on them needs a parse first, and a parse such as Integer.parseInt throws on an empty or
         * non-numeric value.
         */
        private String ruleFull;
        private String ruleSubtract;
        private Integer couponCount;
        /**
         * couponScene and couponObj stay as the raw joined String; splitting them, and deciding
         * what an empty String yields, is left to callers.
         */
        private String couponScene;
        private String couponObj;
        private String couponRecharge;
        private String couponResume;
        private String couponExchange;
        /**
         * Boolean, not boolean: null, true and false are three distinct states, and unboxing a
         * null one in an if condition throws.
         */
        private Boolean couponProduct;
        private String productType;
        private String productDetail;
        private String productBrand;
        private String productCategoryNames;
        private String productBrandNames;
        private String shopId;
        private String shopNames;
        /**
         * Dates and times are plain Strings, so their format is whatever the reply carried; this
         * class imposes none.
         */
        private String couponBegin;
        private String couponEnd;
        private String endTime;
        /**
         * The Integer counts and day numbers from here on follow the same nullable rule as type: a
         * null is written and read back as null.
         */
        private Integer usableTimeType;
        private String usableStartTime;
        private String usableEndTime;
        private Integer waitDay;
        private Integer failDay;
        private Integer getCountMax;
        private Integer useCountMax;
        private Boolean mutexCoupon;

        /**
         * Leaves every field null; callers fill it through the setters.
         */
        public Bean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
         * names, so swapping two lines here, or adding a field in only one of the two methods,
         * makes every later read land on the wrong value.
         */
        protected Bean(Parcel in) {
            id = in.readString();
            name = in.readString();
            // readValue returns the boxed Integer, or null, matching what writeValue wrote;
            // readInt could not carry null.
            type = (Integer) in.readValue(Integer.class.getClassLoader());
            status = (Integer) in.readValue(Integer.class.getClassLoader());
            sendStatus = (Integer) in.readValue(Integer.class.getClassLoader());
            ruleFull = in.readString();
            ruleSubtract = in.readString();
            couponCount = (Integer) in.readValue(Integer.class.getClassLoader());
            couponScene = in.readString();
            couponObj = in.readString();
            couponRecharge = in.readString();
            couponResume = in.readString();
            couponExchange = in.readString();
            couponProduct = (Boolean) in.readValue(Boolean.class.getClassLoader());
            productType = in.readString();
            productDetail = in.readString();
            productBrand = in.readString();
            productCategoryNames = in.readString();
            productBrandNames = in.readString();
            shopId = in.readString();
            shopNames = in.readString();
            couponBegin = in.readString();
            couponEnd = in.readString();
            endTime = in.readString();
            usableTimeType = (Integer) in.readValue(Integer.class.getClassLoader());
            usableStartTime = in.readString();
            usableEndTime = in.readString();
            waitDay = (Integer) in.readValue(Integer.class.getClassLoader());
            failDay = (Integer) in.readValue(Integer.class.getClassLoader());
            getCountMax = (Integer) in.readValue(Integer.class.getClassLoader());
            useCountMax = (Integer) in.readValue(Integer.class.getClassLoader());
            // mutexCoupon is read last because writeToParcel writes it last.
            mutexCoupon = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        /**
         * Strings go through writeString, which accepts null. Boxed fields go through writeValue,
         * which records the value's type so that readValue can restore it, null included.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeValue(type);
            dest.writeValue(status);
            dest.writeValue(sendStatus);
            dest.writeString(ruleFull);
            dest.writeString(ruleSubtract);
            dest.writeValue(couponCount);
            dest.writeString(couponScene);
            dest.writeString(couponObj);
            dest.writeString(couponRecharge);
            dest.writeString(couponResume);
            dest.writeString(couponExchange);
            dest.writeValue(couponProduct);
            dest.writeString(productType);
            dest.writeString(productDetail);
            dest.writeString(productBrand);
            dest.writeString(productCategoryNames);
            dest.writeString(productBrandNames);
            dest.writeString(shopId);
            dest.writeString(shopNames);
            dest.writeString(couponBegin);
            dest.writeString(couponEnd);
            dest.writeString(endTime);
            dest.writeValue(usableTimeType);
            dest.writeString(usableStartTime);
            dest.writeString(usableEndTime);
            dest.writeValue(waitDay);
            dest.writeValue(failDay);
            dest.writeValue(getCountMax);
            dest.writeValue(useCountMax);
            dest.writeValue(mutexCoupon);
        }

        /**
         * Zero says the parcel holds no file descriptors, which fits a Bean made only of Strings
         * and boxed values.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this public static field by the name CREATOR when it unparcels a Bean;
         * renaming it breaks reading.
         */
        public static final Creator<Bean> CREATOR = new Creator<Bean>() {
            @Override
            public Bean createFromParcel(Parcel in) {
                // Delegates to the protected Parcel constructor, which holds the read order.
                return new Bean(in);
            }

            @Override
            public Bean[] newArray(int size) {
                // Returns an array of nulls of the given size, as Parcel expects when it reads
                // arrays of Bean.
                return new Bean[size];
            }
        };

        /**
         * Plain accessors with no checks or copies: each setter replaces its field and each getter
         * returns it, null included.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public Integer getSendStatus() {
            return sendStatus;
        }

        public void setSendStatus(Integer sendStatus) {
            this.sendStatus = sendStatus;
        }

        public String getRuleFull() {
            return ruleFull;
        }

        public void setRuleFull(String ruleFull) {
            this.ruleFull = ruleFull;
        }

        public String getRuleSubtract() {
            return ruleSubtract;
        }

        public void setRuleSubtract(String ruleSubtract) {
            this.ruleSubtract = ruleSubtract;
        }

        public Integer getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(Integer couponCount) {
            this.couponCount = couponCount;
        }

        public String getCouponScene() {
            return couponScene;
        }

        public void setCouponScene(String couponScene) {
            this.couponScene = couponScene;
        }

        public String getCouponObj() {
            return couponObj;
        }

        public void setCouponObj(String couponObj) {
            this.couponObj = couponObj;
        }

        public String getCouponRecharge() {
            return couponRecharge;
        }

        public void setCouponRecharge(String couponRecharge) {
            this.couponRecharge = couponRecharge;
        }

        public String getCouponResume() {
            return couponResume;
        }

        public void setCouponResume(String couponResume) {
            this.couponResume = couponResume;
        }

        public String getCouponExchange() {
            return couponExchange;
        }

        public void setCouponExchange(String couponExchange) {
            this.couponExchange = couponExchange;
        }

        public Boolean getCouponProduct() {
            return couponProduct;
        }

        public void setCouponProduct(Boolean couponProduct) {
            this.couponProduct = couponProduct;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public String getProductDetail() {
            return productDetail;
        }

        public void setProductDetail(String productDetail) {
            this.productDetail = productDetail;
        }

        public String getProductBrand() {
            return productBrand;
        }

        public void setProductBrand(String productBrand) {
            this.productBrand = productBrand;
        }

        public String getProductCategoryNames() {
            return productCategoryNames;
        }

        public void setProductCategoryNames(String productCategoryNames) {
            this.productCategoryNames = productCategoryNames;
        }

        public String getProductBrandNames() {
            return productBrandNames;
        }

        public void setProductBrandNames(String productBrandNames) {
            this.productBrandNames = productBrandNames;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopNames() {
            return shopNames;
        }

        public void setShopNames(String shopNames) {
            this.shopNames = shopNames;
        }

        public String getCouponBegin() {
            return couponBegin;
        }

        public void setCouponBegin(String couponBegin) {
            this.couponBegin = couponBegin;
        }

        public String getCouponEnd() {
            return couponEnd;
        }

        public void setCouponEnd(String couponEnd) {
            this.couponEnd = couponEnd;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public Integer getUsableTimeType() {
            return usableTimeType;
        }

        public void setUsableTimeType(Integer usableTimeType) {
            this.usableTimeType = usableTimeType;
        }

        public String getUsableStartTime() {
            return usableStartTime;
        }

        public void setUsableStartTime(String usableStartTime) {
            this.usableStartTime = usableStartTime;
        }

        public String getUsableEndTime() {
            return usableEndTime;
        }

        public void setUsableEndTime(String usableEndTime) {
            this.usableEndTime = usableEndTime;
        }

        public Integer getWaitDay() {
            return waitDay;
        }

        public void setWaitDay(Integer waitDay) {
            this.waitDay = waitDay;
        }

        public Integer getFailDay() {
            return failDay;
        }

        public void setFailDay(Integer failDay) {
            this.failDay = failDay;
        }

        public Integer getGetCountMax() {
            return getCountMax;
        }

        public void setGetCountMax(Integer getCountMax) {
            this.getCountMax = getCountMax;
        }

        public Integer getUseCountMax() {
            return useCountMax;
        }

        public void setUseCountMax(Integer useCountMax) {
            this.useCountMax = useCountMax;
        }

        public Boolean getMutexCoupon() {
            return mutexCoupon;
        }

        public void setMutexCoupon(Boolean mutexCoupon) {
            this.mutexCoupon = mutexCoupon;
        }
    }
}
