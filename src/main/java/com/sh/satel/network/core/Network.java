package com.sh.satel.network.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an observer method (one NetType parameter) that NetworkListener calls when the network
 * changes. AUTO: called on every change; any other type: only when the network becomes that type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Network {
    NetType netType() default NetType.AUTO;
}
