package com.talbetor;

/**
 * Holds a screen's view until the screen goes away; an answer that arrives after detach finds no
 * view and is dropped.
 */
public class BasePresenter {
    private Object view;

    public BasePresenter(Object view) {
        this.view = view;
    }

    public final Object getView() {
        return view;
    }

    public void detach() {
        view = null;
    }
}
