/*
 * A list entry for an ad slot in the skim list, holding its key, extra string, list position,
 * layout type, ad area and callback. Its loading progress is one state value: callers advance it
 * with the mark methods and read it with the is methods. The mark methods set the state
 * unconditionally, so the order of loading, binding and errors is kept by the caller alone.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import com.draratro.nfx.app.sfrc.common.AdArea;

class SkimAdItem extends SkimItem {
    enum AdAreaState {
        /**
         * Only LOADABLE and ERROR report as loadable, so a failed ad counts as ready to load
         * again.
         */
        INITIAL(false),
        LOADABLE(true),
        LOADING(false),
        BINDED(false),
        STABLE(false),
        ERROR(true);

        private final boolean mLoadable;

        AdAreaState(boolean loadable) {
            mLoadable = loadable;
        }

        boolean isLoadable() {
            return mLoadable;
        }
    }

    private final int position;
    private final SkimLayoutType layoutType;
    private final AdArea adArea;
    private final SkimAdCallback adListener;
    private final String key;
    private final String extra;
    /**
     * Every new item starts INITIAL, which is not loadable until markLoadable is called.
     */
    private AdAreaState adState = AdAreaState.INITIAL;
    SkimAdItem(String key, String extra, int position, SkimLayoutType layoutType, AdArea adArea, SkimAdCallback listener) {
        this.key = key;
        this.position = position;
        this.layoutType = layoutType;
        this.adListener = listener;
        this.adArea = adArea;
        this.extra = extra;
    }

    SkimAdItem(String key, int position, SkimLayoutType layoutType, AdArea adArea, SkimAdCallback listener) {
        this.key = key;
        this.position = position;
        this.layoutType = layoutType;
        this.adListener = listener;
        this.adArea = adArea;
        // Without an extra, the field is an empty string rather than null.
        this.extra = "";
    }

    public static SkimAdItem create(String key, int position, AdArea adArea, SkimAdCallback listener) {
        // Always uses the AD layout type with an empty extra.
        return new SkimAdItem(key, position, SkimLayoutType.AD, adArea, listener);
    }

    @Override
    public SkimLayoutType getLayoutType() {
        return layoutType;
    }

    AdArea getAdArea() {
        return adArea;
    }

    SkimAdCallback getAdListener() {
        return adListener;
    }

    String getKey() {
        return key;
    }

    int getPosition() {
        return position;
    }

    String getExtra() {
        return extra;
    }

    boolean isBound() {
        return adState == AdAreaState.BINDED;
    }

    boolean isInitial() {
        return adState == AdAreaState.INITIAL;
    }

    boolean isAdLoadable() {
        return adState.isLoadable();
    }

    boolean isLoading() {
        return adState == AdAreaState.LOADING;
    }

    void markBound() {
        adState = AdAreaState.BINDED;
    }

    void markError() {
        adState = AdAreaState.ERROR;
    }

    void markLoadable() {
        adState = AdAreaState.LOADABLE;
    }

    void markLoading() {
        adState = AdAreaState.LOADING;
    }

    void markStable() {
        adState = AdAreaState.STABLE;
    }

}
