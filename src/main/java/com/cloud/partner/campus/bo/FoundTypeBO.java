package com.cloud.partner.campus.bo;

import lombok.Builder;

/**
 * type false String 类型 1-校园招聘 2-同城招聘 3-众筹 4-悬赏 5-推荐招聘
 * page_size false String page_size //默认10
 */
@Builder
public class FoundTypeBO {
  /**
   * Here 3 means crowdfunding and 4 reward, unlike found_type elsewhere, where 1 is crowdfunding.
   */
  String type;
  String page_size;
}
