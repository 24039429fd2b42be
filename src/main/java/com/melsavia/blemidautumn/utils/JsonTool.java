package com.melsavia.blemidautumn.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON on fastjson: beans are written through their getters.
 */
public class JsonTool {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
