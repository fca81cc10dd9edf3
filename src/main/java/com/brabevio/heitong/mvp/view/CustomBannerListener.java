/*
 * Adapts the ad SDK's banner callbacks to six abstract hooks, each handed the banner id given at
 * construction, so one subclass can tell several banners apart. Errors and ad info from the SDK
 * are not passed on, and an auto-refresh failure reaches no hook.
 */
package com.brabevio.heitong.mvp.view;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

abstract class CustomBannerListener implements ATBannerListener {

    /**
     * Fixed at construction; each callback forwards this same id.
     */
    private String bannerId = "";

    /**
     * Set and read only through the getter and setter; the SDK callbacks below call the abstract
     * hooks, not this listener.
     */
    private MyBannerListener listener;

    public MyBannerListener getListener() {
        return listener;
    }

    public void setListener(MyBannerListener listener) {
        this.listener = listener;
    }

    public CustomBannerListener(String bannerId) {
        this.bannerId = bannerId;
    }

    abstract void load(String bannerId);

    abstract void fail(String bannerId);

    abstract void click(String bannerId);

    abstract void show(String bannerId);

    abstract void close(String bannerId);

    abstract void fresh(String bannerId);

    @Override
    public void onBannerLoaded() {
        load(bannerId);
    }

    @Override
    public void onBannerFailed(AdError adError) {
        fail(bannerId);
    }

    @Override
    public void onBannerClicked(ATAdInfo entity) {
        click(bannerId);
    }

    @Override
    public void onBannerShow(ATAdInfo entity) {
        show(bannerId);
    }

    @Override
    public void onBannerClose() {
        close(bannerId);
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo entity) {
        fresh(bannerId);
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
    }

    /**
     * Mirrors the SDK callbacks with the banner id added as the first argument.
     */
    interface MyBannerListener{
        void onBannerLoaded(String bannerId);

        void onBannerFailed(String bannerId,AdError adError);

        void onBannerClicked(String bannerId,ATAdInfo entity);

        void onBannerShow(String bannerId,ATAdInfo entity);

        void onBannerClose(String bannerId);

        void onBannerAutoRefreshed(String bannerId,ATAdInfo entity);

        void onBannerAutoRefreshFail(String bannerId,AdError adError);
    }

}
