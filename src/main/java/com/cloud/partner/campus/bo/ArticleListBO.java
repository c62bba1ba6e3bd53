/*
 * Groups school_id, status and category_id strings, set once through the Lombok builder and never
 * changed afterwards.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

@Builder
public class ArticleListBO{
    private String school_id;
    private String status;
    private String category_id;

    ArticleListBO(String school_id,String status,String category_id){
        this.school_id=school_id;
        this.status=status;
        this.category_id=category_id;
    }
}
