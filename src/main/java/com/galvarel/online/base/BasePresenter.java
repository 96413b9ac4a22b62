package com.galvarel.online.base;

/**
 * Holds the view of a screen between attachView and detachView.
 */
public abstract class BasePresenter<V> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    /**
     * Runs onDetachView first, then drops the view.
     */
    public void detachView() {
        onDetachView();
        mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    /**
     * Hook for subclasses that hold work to cancel when the view goes.
     */
    public void onDetachView() {
    }
}
