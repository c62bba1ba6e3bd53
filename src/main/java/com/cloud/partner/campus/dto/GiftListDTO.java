package com.cloud.partner.campus.dto;

import java.util.List;

/**
 * A page of gifts, each with a name, type, price, image, uuid and dynamic_effect.
 */
public class GiftListDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String name;
        /**
         * type is an int whose values are not explained here.
         */
        private int type;
        /**
         * gift_amount is a String, so it must be parsed before any arithmetic.
         */
        private String gift_amount;
        private String img;
        private String uuid;
        /**
         * dynamic_effect is held as a String beside the static img.
         */
        private String dynamic_effect;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getGift_amount() {
            return gift_amount;
        }

        public String getImg() {
            return img;
        }

        public String getUuid() {
            return uuid;
        }

        public String getDynamic_effect() {
            return dynamic_effect;
        }
    }
}
