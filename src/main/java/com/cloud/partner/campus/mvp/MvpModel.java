/*
 * Base model that gives each feature model the HTTP service and helpers for building request
 * payloads. createRequest serialises an object to a JSON body, bean2Map flattens an object's own
 * fields into a string map for form parameters, and mergeMap combines two maps.
 */
package com.cloud.partner.campus.mvp;

import android.text.TextUtils;

import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.net.Client;
import com.cloud.partner.campus.net.HttpManager;
import com.cloud.partner.campus.net.IApiServer;
import com.cloud.partner.campus.net.IGlobalRepo;
import com.cloud.partner.campus.util.StringUtil;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MvpModel implements IGlobalRepo {
    @Override
    public IApiServer getHttpService() {
        return HttpManager.getService(IApiServer.class, "https://api.campus.example/",Client.class);
    }
    /**
     * 将对象转为JSON形式的RequestBody
     * @param requestBody
     */
    @Override
    public RequestBody createRequest(Object requestBody) {
        return RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(requestBody));
    }

    /***
     *将对象转为map
     * @param obj
     */
    @SuppressWarnings("all")
    @Override
    public Map<String, String> bean2Map(Object obj) {
        Map<String, String> map = new HashMap<>();
        // 获取obj对象对应类中的所有属性域
        Field[] fields = obj.getClass().getDeclaredFields();

        for (int i = 0, len = fields.length; i < len; i++) {
            String varName = fields[i].getName();
            // 修改访问控制权限
            fields[i].setAccessible(true);
            String o = "";
            try {
                // Each non-null value is cast to String, so the object's fields are expected to
                // hold strings, as page_index does when GlobalBO is built with ""+page.
                if (fields[i].get(obj) != null) {
                    o = StringUtil.nvl((String) fields[i].get(obj));
                } else {
                    o = "";
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Empty values are left out; for example, a GlobalBO with only page_index "2" set
            // yields {page_index=2}.
            if (!TextUtils.isEmpty(o)) {
                map.put(varName, o);
            }
        }
        return map;
    }

    /**
     * 将map2合并到map1中
     */
    @Override
    public Map<String, String> mergeMap(Map map1, Map map2) {
        // map1 is changed in place and returned, and for a key present in both maps, map2's value
        // wins.
        map1.putAll(map2);
        return map1;
    }

    public String getString(int stringId) {
        return GymooApplication.getContext().getString(stringId);
    }

}
