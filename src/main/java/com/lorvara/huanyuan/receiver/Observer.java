/*
 * Generic one-method listener for an event of type T, declared Serializable.
 */
package com.lorvara.huanyuan.receiver;

import java.io.Serializable;

/**
 * 接口描述：观察者
 */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
