package com.caldanor.playwork.stores;

import com.caldanor.playwork.dispatcher.Dispatcher;

/**
 * Base of the stores: a store keeps a part of the app's state and takes actions from the
 * dispatcher once it is registered.
 */
public abstract class Stores {

    protected Dispatcher dispatcher;

    protected Stores(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void register() {
        dispatcher.register(this);
    }
}
