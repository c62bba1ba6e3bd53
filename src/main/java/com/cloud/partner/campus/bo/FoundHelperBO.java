package com.cloud.partner.campus.bo;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * found_type String 1-众筹 2-悬赏 3-招募
 * category_id false String 分类uuid
 * label_id false String 标签uuid
 * amount false String 发起金额
 * title false String 标题
 * detail false String 内容
 * img false String 图片 数组json字符串
 * video false String 视频 [ { video_url: '', img_url: '' } ]
 * lat false String 纬度
 * lng false String 经度
 * address false String 地址
 * media_type false String 0-其他图片 1-封面图片
 * type false String 1-接单端 2-发布端
 * talent_id false String 悬赏中达人团队的uuid
 * is_real false String 1-真悬赏 0-假悬赏
 * min_person false String 最小出数量
 * max_person false String 缺人数
 * desc false String 描述
 * date_start true String 开始日期
 * date_end true String 结束日期
 * deadline_date true String 截止日期
 */
@Builder
@Setter
@Getter
public class FoundHelperBO {
  String category_id;
  String label_id;
  String amount;
  String title;
  String detail;
  List<String> img;
  List<String> video;
  String lat;
  String lng;
  String address;
  String media_type;//图片类型
  String type;
  String talent_id;//悬赏中达人的团队uuid
  String is_real;
  String min_person;
  String max_person;
  String desc;//悬赏描述
  /**
   * date_start, date_end and deadline_date are marked required above, yet the builder accepts them
   * unset, so callers must check.
   */
  String date_start;
  String date_end;
  String deadline_date;//截止日期
  /**
   * Code 2 is the reward type, the only one that talent_id and is_real apply to.
   */
  String found_type;

}
