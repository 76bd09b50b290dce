/*
 * Static helpers over a caller-owned observer list: registerObservers adds or removes one
 * observer, notifyObservers delivers an event to each one. A null list or a null observer is
 * ignored.
 */
package com.lorvara.huanyuan.receiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：观察者工具类
 */
public class ObserverUtils {

    /**
     * 通知处理群事件
     */
    public static <T> void notifyObservers(List<Observer<T>> list, T param) {
        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            return;
        }
        // Iterating a copy lets an observer register or unregister during onEvent without
        // disturbing this loop over the caller's list.
        List<Observer<T>> observersCopy = new ArrayList<>(list.size());
        observersCopy.addAll(list);
        for (Observer<T> observer : observersCopy) {
            observer.onEvent(param);
        }
    }

    /**
     * 注册、反注册群事件接收
     */
    public static <T> void registerObservers(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (list == null || observer == null) {
            return;
        }
        if (register) {
            // No duplicate check: an observer added twice gets each event twice, and one removal
            // takes out only one entry.
            list.add(observer);
        } else {
            list.remove(observer);
        }
    }

}
