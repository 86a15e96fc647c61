package com.sytatec.app.http.api;

import com.hjq.http.config.IRequestApi;

import org.json.JSONObject;

/**
 * 拆包商品
 * Moves stock between a pack and the goods it splits into. id and count name the main side,
 * unpackProductItemBySkuIdDto ({"id","count","isMain"}) the split side; isMain "1" marks the side
 * that was scanned. The reply holds the new stock of both sides. Written in Java because its
 * Kotlin callers read DataDTO without null checks, as Java's platform types allow.
 */
public final class GoodsTearApi implements IRequestApi {

    /** 规格包 id */
    private String id;
    /** 拆分数量 */
    private String count;
    /** 是否主商品 "1" 是 "0" 否 */
    private String isMain;
    /** 拆分子品信息 */
    private JSONObject unpackProductItemBySkuIdDto;

    @Override
    public String getApi() {
        return AppUrlConfig.DO_TEAR_GOODS;
    }

    public GoodsTearApi setId(String id) {
        this.id = id;
        return this;
    }

    public GoodsTearApi setCount(String count) {
        this.count = count;
        return this;
    }

    public GoodsTearApi setIsMain(String isMain) {
        this.isMain = isMain;
        return this;
    }

    public GoodsTearApi setUnpackProductItemBySkuIdDto(JSONObject unpackProductItemBySkuIdDto) {
        this.unpackProductItemBySkuIdDto = unpackProductItemBySkuIdDto;
        return this;
    }

    /**
     * skuId and count are the main goods after the split, itemProductBySkuIdVo the split goods.
     */
    public static class DataDTO {
        private String skuId;
        private String count;
        private ItemProductBySkuIdVo itemProductBySkuIdVo;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public ItemProductBySkuIdVo getItemProductBySkuIdVo() {
            return itemProductBySkuIdVo;
        }

        public void setItemProductBySkuIdVo(ItemProductBySkuIdVo itemProductBySkuIdVo) {
            this.itemProductBySkuIdVo = itemProductBySkuIdVo;
        }

        public static class ItemProductBySkuIdVo {
            private String skuId;
            private String count;

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }
    }
}
