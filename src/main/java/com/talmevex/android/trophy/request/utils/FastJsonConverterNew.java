package com.talmevex.android.trophy.request.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * 与 FastJsonConverter 相同, 但请求体中重复出现的同一对象照常写出, 不写成 "$ref" 引用
 */
public class FastJsonConverterNew extends FastJsonConverter {

    @Override
    protected String toJson(Object object) {
        return JSON.toJSONString(object, SerializerFeature.DisableCircularReferenceDetect);
    }
}
