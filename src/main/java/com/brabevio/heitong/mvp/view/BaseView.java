/*
 * Lets a view receive its presenter of type T.
 */
package com.brabevio.heitong.mvp.view;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
