/*
 * Parses the response text into a fastjson object, serializes it again, and binds that to the
 * requested type; text that parses to no object yields null.
 */
package com.sh.libnetwork;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;

/**
 * @Desc 返回数据转换
 */

public class JsonConvert implements Convert {

    @Override
    public Object convert(String response, Type type) {
        JSONObject jsonObject = JSON.parseObject(response);
        if (null != jsonObject) {
            return JSON.parseObject(jsonObject.toJSONString(), type);
        }
        return null;
    }
}
