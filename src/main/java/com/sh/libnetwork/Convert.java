/*
 * Strategy that turns a response string into an object of the given type.
 */
package com.sh.libnetwork;

import java.lang.reflect.Type;

/**
 * @Desc 转换接口
 */

public interface Convert<T> {
    T convert(String response, Type type);
}
