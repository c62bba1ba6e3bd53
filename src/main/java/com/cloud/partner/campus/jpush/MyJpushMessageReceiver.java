/*
 * Handles JPush callbacks: custom messages are only logged, while an opened notification is routed
 * by the type in its extras JSON. When MainActivity is not running, the app starts at MainActivity
 * with the type and a target id as extras. When it is running, the type either posts an EventBus
 * event with a key for that screen or opens an order or room screen directly. Every start adds
 * FLAG_ACTIVITY_NEW_TASK so it works from the receiver's context, which need not be an Activity.
 */
package com.cloud.partner.campus.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.cloud.partner.campus.MainActivity;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.dto.JpushMessageDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.personalcenter.order.OrderActivity;
import com.cloud.partner.campus.personalcenter.order.OrderInfoActivity;
import com.cloud.partner.campus.recreation.ktv.ktvroom.KtvRoomAcitivy;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class MyJpushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        Log.d("customMessage", "customMessage:" + customMessage.message);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.d("customMessage", String.valueOf(message.notificationExtras));

        // Gson returns null for null or empty extras, which takes the branch below. The app is
        // only brought up at MainActivity, with no routing extras, and nothing happens if it is
        // already running.
        JpushMessageDTO jpushMessageDTO = new Gson().fromJson(message.notificationExtras, JpushMessageDTO.class);
        if (jpushMessageDTO == null) {
            if (!MainActivity.isRun) {
                context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            return;
        }

        // MainActivity.isRun chooses between a cold start, which hands routing to MainActivity
        // through extras, and an in-app route handled right here.
        if (!MainActivity.isRun) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("is_jpush_go_home", true);
            intent.putExtra("jpush_type", jpushMessageDTO.getType());
            // All three ids share the key jpush_type_id and are written in this order, so a later
            // non-empty id replaces an earlier one. With order_no "A" and room_id "B" both set,
            // the extra ends up as "B", and a non-empty job_id would win over both.
            if (!TextUtils.isEmpty(jpushMessageDTO.getOrder_no())) {
                //订单uuid
                intent.putExtra("jpush_type_id", jpushMessageDTO.getOrder_no());
            }
            if (!TextUtils.isEmpty(jpushMessageDTO.getRoom_id())) {
                //房间uuid
                intent.putExtra("jpush_type_id", jpushMessageDTO.getRoom_id());
            }
            if (!TextUtils.isEmpty(jpushMessageDTO.getJob_id())) {
                //接单uuid
                intent.putExtra("jpush_type_id", jpushMessageDTO.getJob_id());
            }
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            // Types 1, 2, 9, 10, 11 and 12 only post an event for a subscriber to act on, with
            // type 11 also carrying the job id. Types 8, 13 and 14 open their activity here, and
            // any other type is ignored.
            switch (jpushMessageDTO.getType()) {
                case 1:
                    //系统消息
                    EventBus.getDefault().post(EvenBusBO.builder().key("key_jpush_to_notice").build());
                    break;
                case 2:
                    //聊天消息
                    EventBus.getDefault().post(EvenBusBO.builder().key("key_jpush_to_message_list").build());
                    break;
                case 8:
                    //前往订单列表
                    context.startActivity(new Intent(context, OrderActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case 9:
                    //前往发布订单
                    EventBus.getDefault().post(EvenBusBO.builder().key("key_jpush_to_release_order").build());
                    break;
                case 10:
                    //前往发布活动
                    EventBus.getDefault().post(EvenBusBO.builder().key("key_jpush_to_release_activity").build());
                    break;
                case 11:
                    //前往接单详情
                    EventBus.getDefault().post(EvenBusBO.builder().key("key_jpush_to_receiving_order").t(jpushMessageDTO.getJob_id()).build());
                    break;
                case 12:
                    //前往礼物列表
                    EventBus.getDefault().post(EvenBusBO.builder().key("key_jpush_to_gift").build());
                    break;
                case 13:
                    //前往订单详情
                    Intent intent = new Intent(context, OrderInfoActivity.class);
                    intent.putExtra("key_order_id", jpushMessageDTO.getOrder_no());
                    intent.putExtra("key_order_from_type", 1);
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    break;
                case 14:
                    //前往房间
                    Intent intentRoom = new Intent(context, KtvRoomAcitivy.class);
                    intentRoom.putExtra("to_room_bean", ToRoomBO.builder().uuid(jpushMessageDTO.getRoom_id()).build());
                    context.startActivity(intentRoom.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                default:
                    break;
            }
        }


    }

}
