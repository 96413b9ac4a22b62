package com.galvarel.controller.event;

import com.galvarel.library.utils.LogUtils;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线: send(code, content) reaches the subscribers of that code, each bound to the life of
 * its activity through with(activity).setEvent(code).onNext(action).create().
 */
public class RxBus {
    private static final String TAG = "RxBus";

    private final Subject<Events<?>, Events<?>> bus = new SerializedSubject<>(PublishSubject.<Events<?>>create());

    public static RxBus getDefault() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final RxBus INSTANCE = new RxBus();
    }

    private RxBus() {
    }

    public void send(@Events.EventCode int code, Object content) {
        Events<Object> event = new Events<>();
        event.code = code;
        event.content = content;
        bus.onNext(event);
    }

    private Observable<Events<?>> toObservable() {
        return bus;
    }

    public static SubscriberBuilder with(ActivityLifecycleProvider provider) {
        return new SubscriberBuilder(provider);
    }

    public static class SubscriberBuilder {
        private final ActivityLifecycleProvider provider;
        private int event;
        private Action1<Events<?>> onNext;
        private Scheduler scheduler;

        private SubscriberBuilder(ActivityLifecycleProvider provider) {
            this.provider = provider;
        }

        public SubscriberBuilder setEvent(@Events.EventCode int event) {
            this.event = event;
            return this;
        }

        public SubscriberBuilder onNext(Action1<Events<?>> action) {
            this.onNext = action;
            return this;
        }

        public SubscriberBuilder onObserve(Scheduler scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        /**
         * Subscribes until the activity is destroyed. A failing handler is logged, and it ends
         * only that subscription.
         */
        public Subscription create() {
            Observable<Events<?>> observable = getDefault().toObservable()
                    .compose(provider.<Events<?>>bindUntilEvent(ActivityEvent.DESTROY))
                    .filter(events -> events.code == event);
            if (scheduler != null) {
                observable = observable.observeOn(scheduler);
            }
            return observable.subscribe(onNext, throwable -> LogUtils.e(TAG, String.valueOf(throwable)));
        }
    }
}
