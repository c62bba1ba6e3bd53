package com.cloud.partner.campus.bo;

import lombok.Builder;

@Builder
public class ExchangeGiftBO {
  /**
   * A builder that never sets this leaves 0, meaning partial exchange, so quantity must then be
   * supplied.
   */
  int is_exchange_all;//是否全部兑换 0-否 1-是

  String uuid;//兑换礼品uuid

  String quantity;//兑换数量[部分兑换时必填]
}
