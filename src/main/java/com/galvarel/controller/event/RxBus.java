/*
 * A single process-wide subject carries every Events. send pushes a new event into it. Each
 * SubscriberBuilder then filters the stream down to one code, optionally moves delivery to a
 * scheduler, and ties the subscription to a LifecycleOwner. Being a PublishSubject, it replays
 * nothing: a subscriber gets only events sent after its create call.
 */
package com.galvarel.controller.event;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.galvarel.library.utils.LogUtils;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线: send(code, content) reaches the subscribers of that code, each bound to the life of
 * its activity or fragment through with(owner).setEvent(code).onNext(action).create().
 */
public class RxBus {
    private static final String TAG = "RxBus";

    /**
     * SerializedSubject makes concurrent send calls from different threads reach subscribers one
     * at a time.
     */
    private final Subject<Events<?>, Events<?>> bus = new SerializedSubject<>(PublishSubject.<Events<?>>create());

    public static RxBus getDefault() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final RxBus INSTANCE = new RxBus();
    }

    private RxBus() {
    }

    /**
     * Without onObserve, subscribers run synchronously on the thread that calls send, before send
     * returns.
     */
    public void send(@Events.EventCode int code, Object content) {
        Events<Object> event = new Events<>();
        event.code = code;
        event.content = content;
        bus.onNext(event);
    }

    private Observable<Events<?>> toObservable() {
        return bus;
    }

    public static SubscriberBuilder with(LifecycleOwner owner) {
        return new SubscriberBuilder(owner);
    }

    public static class SubscriberBuilder {
        private final LifecycleOwner owner;
        /**
         * Stays 0 if setEvent is never called, so the filter then matches only events whose code
         * is 0.
         */
        private int event;
        private Action1<? super Events<?>> onNext;
        /**
         * Null unless onObserve is called, in which case no observeOn is applied.
         */
        private Scheduler scheduler;

        private SubscriberBuilder(LifecycleOwner owner) {
            this.owner = owner;
        }

        public SubscriberBuilder setEvent(@Events.EventCode int event) {
            this.event = event;
            return this;
        }

        public SubscriberBuilder onNext(Action1<? super Events<?>> action) {
            this.onNext = action;
            return this;
        }

        public SubscriberBuilder onObserve(Scheduler scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        /**
         * Subscribes until the owner is destroyed (call it on the main thread). A failing handler
         * is logged, and it ends only that subscription.
         */
        public Subscription create() {
            // Every subscription filters the whole bus, so each send is checked against the code
            // of every live subscriber.
            Observable<Events<?>> observable = getDefault().toObservable().filter(events -> events.code == event);
            if (scheduler != null) {
                observable = observable.observeOn(scheduler);
            }
            Subscription subscription = observable.subscribe(onNext, throwable -> LogUtils.e(TAG, String.valueOf(throwable)));
            // The lifecycle observer holds the subscription until ON_DESTROY arrives.
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event lifecycleEvent) {
                    if (lifecycleEvent == Lifecycle.Event.ON_DESTROY) {
                        subscription.unsubscribe();
                        // Removing the observer drops the lifecycle's reference to it and to the
                        // subscription.
                        source.getLifecycle().removeObserver(this);
                    }
                }
            });
            // Callers may unsubscribe earlier themselves; the later unsubscribe on destroy then
            // does nothing further.
            return subscription;
        }
    }
}
