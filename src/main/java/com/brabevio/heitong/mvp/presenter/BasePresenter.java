/*
 * Marker interface for presenters; it declares no methods.
 */
package com.brabevio.heitong.mvp.presenter;

public interface BasePresenter {
}
