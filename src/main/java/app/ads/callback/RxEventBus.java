/*
 * Holds one app-wide RxJava subject used as an event bus.
 */
package app.ads.callback;

import io.reactivex.subjects.BehaviorSubject;

// RXJAVA构建消息总线
public class RxEventBus {

    public final static BehaviorSubject<Object> subject = BehaviorSubject.create();
}
