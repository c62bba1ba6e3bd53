package com.cloud.partner.campus.bo;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Setter @Getter
public class FoundInfoBO {
   /**
    * order_no goes with types 1 and 2, and job_id with type 3.
    */
   String found_type; // 1-众筹 2-悬赏 3-招聘
   String uuid;
   String order_no; //众筹/悬赏订单uuid
   String job_id; //发现招聘uuid
   String activity_id; //众筹红包活动uuid

}
