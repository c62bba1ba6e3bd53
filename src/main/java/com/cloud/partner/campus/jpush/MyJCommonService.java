/*
 * Subclasses the JPush common service without adding any behaviour of its own.
 */
package com.cloud.partner.campus.jpush;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {
}
