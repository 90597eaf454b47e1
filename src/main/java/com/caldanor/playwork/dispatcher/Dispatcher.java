package com.caldanor.playwork.dispatcher;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.caldanor.playwork.actions.StoreAction;
import com.caldanor.playwork.actions.UpdateUIAction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's action bus. Screens and stores register themselves and receive each action in their
 * public methods named onEvent (called on the posting thread) or onEventMainThread (called on the
 * main thread) whose one parameter is UpdateUIAction or StoreAction. Database actions travel as
 * StoreActions with their own codes.
 */
public class Dispatcher {

    private static final String TAG = "Dispatcher";
    private static Dispatcher instance;

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static class Subscription {
        final Object subscriber;
        final Method method;
        final boolean mainThread;

        Subscription(Object subscriber, Method method, boolean mainThread) {
            this.subscriber = subscriber;
            this.method = method;
            this.mainThread = mainThread;
        }
    }

    public static Dispatcher getInstance() {
        if (instance == null) {
            synchronized (Dispatcher.class) {
                if (instance == null) {
                    instance = new Dispatcher();
                }
            }
        }
        return instance;
    }

    public void register(Object subscriber) {
        if (isRegistered(subscriber)) {
            return;
        }
        subscribers.add(subscriber);
        for (Method method : subscriber.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (types.length != 1 || (types[0] != UpdateUIAction.class && types[0] != StoreAction.class)) {
                continue;
            }
            if (method.getName().equals("onEvent")) {
                subscriptions.add(new Subscription(subscriber, method, false));
            } else if (method.getName().equals("onEventMainThread")) {
                subscriptions.add(new Subscription(subscriber, method, true));
            }
        }
    }

    public boolean isRegistered(Object subscriber) {
        for (Object registered : subscribers) {
            if (registered == subscriber) {
                return true;
            }
        }
        return false;
    }

    public void unRegister(Object subscriber) {
        for (Object registered : subscribers) {
            if (registered == subscriber) {
                subscribers.remove(registered);
            }
        }
        for (Subscription subscription : subscriptions) {
            if (subscription.subscriber == subscriber) {
                subscriptions.remove(subscription);
            }
        }
    }

    public void dispatchUpdateUIEvent(int actionType, Object... data) {
        post(new UpdateUIAction(actionType, data));
    }

    public void dispatchStoreActionEvent(int actionType, Object... data) {
        post(new StoreAction(actionType, data));
    }

    public void dispatchDataBaseAction(int actionType, Object... data) {
        post(new StoreAction(actionType, data));
    }

    private void post(final Object action) {
        for (final Subscription subscription : subscriptions) {
            if (!subscription.method.getParameterTypes()[0].isInstance(action)) {
                continue;
            }
            if (subscription.mainThread && Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(subscription, action);
                    }
                });
            } else {
                deliver(subscription, action);
            }
        }
    }

    private void deliver(Subscription subscription, Object action) {
        // A subscriber that unregistered after the action was queued no longer receives it.
        if (!subscriptions.contains(subscription)) {
            return;
        }
        try {
            subscription.method.invoke(subscription.subscriber, action);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // As with EventBus, a failing subscriber is logged and the others still receive it.
            Log.e(TAG, "Could not dispatch to " + subscription.subscriber.getClass().getName(),
                    e instanceof InvocationTargetException ? e.getCause() : e);
        }
    }
}
