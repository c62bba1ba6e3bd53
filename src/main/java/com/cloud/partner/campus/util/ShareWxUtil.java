package com.cloud.partner.campus.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import java.io.ByteArrayOutputStream;

/**
 * Builds WeChat share requests: the app's mini program, or a poster image for moments.
 */
public class ShareWxUtil {
    // 小程序原始id
    public static final String MINI_PROGRAM_USER_NAME = "YOUR_WX_MINI_PROGRAM_ID";
    // 低版本微信打开的网页
    public static final String MINI_PROGRAM_WEB_URL = "https://campus.example/";
    public static final String MINI_PROGRAM_PATH = "pages/index/index";

    /**
     * A friend-chat share of the mini program page for one item. type says what id is: 0 the
     * sharing user (invitation), 1 a user's home page, 2 a KTV room, 3 a dynamic.
     */
    public static SendMessageToWX.Req createShareProgram(String id, int type) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = MINI_PROGRAM_WEB_URL;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = MINI_PROGRAM_USER_NAME;
        miniProgram.path = MINI_PROGRAM_PATH + "?type=" + type + "&id=" + id;

        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = GymooApplication.getContext().getString(R.string.app_name);
        msg.description = GymooApplication.getContext().getString(R.string.app_name);
        Bitmap thumb = BitmapFactory.decodeResource(GymooApplication.getContext().getResources(), R.mipmap.ic_launcher);
        if (thumb != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            msg.thumbData = bos.toByteArray();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return req;
    }

    /**
     * A moments share of the picture the view shows, such as the share-code poster.
     */
    public static SendMessageToWX.Req createShareImage(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "image" + System.currentTimeMillis();
        req.message = new WXMediaMessage(new WXImageObject(bitmap));
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        return req;
    }
}
