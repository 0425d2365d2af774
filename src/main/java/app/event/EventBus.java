/*
 * Routes BusEvent objects through one shared RxJava subject, so any thread can post and each
 * subscriber receives only events whose type and payload class match its own. Subscriptions are
 * grouped into one CompositeDisposable per payload class and event type, and unsubscribeAll
 * disposes every group at once. An event posted when nobody is subscribed is lost, because a
 * PublishSubject replays nothing.
 */
package app.event;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.Iterator;

import logging.Logger2;

public class EventBus {
    /**
     * Serialized so that onNext calls from several threads reach subscribers one at a time.
     */
    public final Subject bus = PublishSubject.create().toSerialized();
    public HashMap disposables;
    public static volatile EventBus instance;

    /**
     * The volatile field makes an instance built inside the lock visible to threads that skip the
     * lock.
     */
    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public Flowable observe(final Class eventClass, final EventType eventType) {
        // BUFFER queues every event for a slow subscriber instead of dropping it. An event passes
        // only when its payload is an instance of eventClass, so a null payload never passes, and
        // its type is the same constant.
        return this.bus.toFlowable(BackpressureStrategy.BUFFER).ofType(BusEvent.class).filter(new Predicate<BusEvent>() {
            public boolean test(BusEvent event) {
                return eventClass.isInstance(event.getPayload()) && event.getType() == eventType;
            }
        }).map(new Function<BusEvent, Object>() {
            public Object apply(BusEvent event) {
                if (eventClass.isInstance(event.getPayload())) {
                    return event.getPayload();
                }
                throw new IllegalStateException("不是吧，不可能會跑到這啊");
            }
        });
    }

    public <T> Disposable subscribe2(Class<T> c, EventType eventType, Consumer<? super T> consumer) {
        Logger2.debug(c);
        return subscribeWithErrorHandler(c, eventType, consumer, (Consumer<Throwable>) e -> logError(e));
    }


    public void post(BusEvent eventx) {
        Logger2.debug("BUS_EVENT --> " + eventx.getType().name() + " : " + eventx.getPayload());
        this.bus.onNext(eventx);
    }

    public final void addDisposable(Class c, EventType eventType, Disposable disposable) {
        if (disposables == null) disposables = new HashMap<>();
        eventType.name();
        // For example, String with MESSAGE_ADDED gives java.lang.String_MESSAGE_ADDED, so repeated
        // subscriptions to the same pair share one group.
        String key = c.getName() + "_" + eventType.name();
        Logger2.debug(key);
        Logger2.debug(disposables.get(key));
        if (disposables.get(key) != null) {
            ((CompositeDisposable) disposables.get(key)).add(disposable);
        } else {
            CompositeDisposable cd = new CompositeDisposable();
            cd.add(disposable);
            disposables.put(key, cd);
        }
    }

    public final Disposable subscribeWithErrorHandler(Class c, EventType eventType, Consumer consumer, Consumer subscribeErrorHandler) {
        Flowable flowable = observe(c, eventType);
        // An exception thrown by the consumer ends this subscription and is passed to
        // subscribeErrorHandler.
        Disposable disposable = flowable.subscribe(consumer, subscribeErrorHandler);
        addDisposable(c, eventType, disposable);
        return disposable;
    }

    public void unsubscribeAll() {
        if (disposables == null) return;
        Iterator<CompositeDisposable> itr = disposables.values().iterator();
        while (itr.hasNext()) {
            CompositeDisposable d = itr.next();
            if (d != null) d.dispose();
        }
        // Clearing lets later subscriptions start fresh groups, because a disposed composite would
        // dispose anything added to it straight away.
        disposables.clear();
    }

    public static void logError(Throwable e) {
        Logger2.error(e.getMessage(), e);
    }
}
