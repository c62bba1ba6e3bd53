/*
 * Holds one page of bank card records: page index, page count, total count, total pages and a list
 * of Rows. Each row has owner ids, bank name, card number, holder name, id card number, mobile, an
 * int status and create and update times as strings. The field names mirror the JSON keys in the
 * comments, and there are only getters.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class BankCardListDTO {


    /**
     * page_index : 0
     * page_count : 0
     * total_count : 0
     * total_pages : 0
     * rows : [{"customer_id":"string","uuid":"string","bank_name":"string","bank_card_no":"string","username":"string","id_card_no":"string","mobile":"string","status":0,"create_time":"string","update_time":"string"}]
     */

    private int page_index;
    private int page_count;
    private int total_count;
    /**
     * The four paging ints default to 0 when never filled, as in the sample, so a 0 alone does not
     * show that a value was received.
     */
    private int total_pages;
    /**
     * customer_id : string
     * uuid : string
     * bank_name : string
     * bank_card_no : string
     * username : string
     * id_card_no : string
     * mobile : string
     * status : 0
     * create_time : string
     * update_time : string
     */

    private List<Rows> rows;

    public int getPage_index() {
        return page_index;
    }

    public int getPage_count() {
        return page_count;
    }

    public int getTotal_count() {
        return total_count;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public List<Rows> getRows() {
        return rows;
    }

    /**
     * Static nested, so it can be created without an enclosing BankCardListDTO instance.
     */
    public static class Rows {
        private String customer_id;
        private String uuid;
        private String bank_name;
        private String bank_card_no;
        private String username;
        private String id_card_no;
        private String mobile;
        /**
         * The only non-string field in a row; it defaults to 0 when absent.
         */
        private int status;
        private String create_time;
        private String update_time;

        public String getUuid() {
            return uuid;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_card_no() {
            return bank_card_no;
        }

        public String getUsername() {
            return username;
        }

        public String getId_card_no() {
            return id_card_no;
        }

        public String getMobile() {
            return mobile;
        }

        public int getStatus() {
            return status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }
    }
}
