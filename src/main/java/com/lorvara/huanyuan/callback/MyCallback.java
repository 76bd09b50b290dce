/*
 * Single-method callback carrying a boolean flag and an arbitrary result object.
 */
package com.lorvara.huanyuan.callback;

public interface MyCallback {
    void call(boolean flag, Object object);
}
