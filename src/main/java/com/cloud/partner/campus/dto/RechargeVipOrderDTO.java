package com.cloud.partner.campus.dto;

/**
 * 会员充值订单，字段同 RechargeDTO
 */
public class RechargeVipOrderDTO extends RechargeDTO {
}
