/*
 * Click handler that opens a skim item. It first resolves a ReadReferrer from the captured
 * preferences and section, then hands the item to the first target that can take it. A non-null
 * section listener with a non-null section gets onArticleOpen(section, item, referrer). Otherwise
 * a non-null fallback listener gets onItemOpened(item, referrer), and if neither applies nothing
 * is called. All four variants run these same steps, and the result is always Unit.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim;

import com.draratro.nfx.app.sfrc.AppPreferences;
import com.draratro.nfx.app.sfrc.common.ReadReferrer;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.cyvivik.util.RestoreManager;

public final class SkimReadReferrerAction implements Function0 {
    /**
     * Section that feeds referrer resolution and is required for the onArticleOpen path. When it
     * is null, only the fallback listener can be used.
     */
    public final SkimSection $area;
    public final AppPreferences $context;
    public final SkimContent $item;
    /**
     * Preferred target. It is ignored unless $area is also non-null.
     */
    public final SkimActionListener $listener;
    /**
     * Cases 0, 1, 2 and the default contain identical steps, so any value behaves the same.
     */
    public final int variant;
    /**
     * Fallback target, reached only when the preferred path is not taken.
     */
    public final SkimActionListener2 $view;

    public SkimReadReferrerAction(AppPreferences appPreferences, SkimSection skimSection, SkimActionListener skimActionListener, SkimContent skimContent, SkimActionListener2 skimActionListener2, int variant) {
        this.variant = variant;
        this.$context = appPreferences;
        this.$area = skimSection;
        this.$listener = skimActionListener;
        this.$item = skimContent;
        this.$view = skimActionListener2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                ReadReferrer.class.getClass();
                // The referrer is resolved before any null check, so resolution runs even when no
                // listener ends up being called.
                ReadReferrer referrer = RestoreManager.resolveReadReferrer(this.$context, this.$area);
                SkimActionListener listener = this.$listener;
                if (listener != null) {
                    SkimSection area = this.$area;
                    if (area != null) {
                        // Returning here keeps the fallback from also firing, so at most one open
                        // call happens per invocation.
                        listener.onArticleOpen(area, this.$item, referrer);
                        return unit;
                    }
                }
                SkimActionListener2 view = this.$view;
                if (view != null) {
                    // With $listener set but $area null, control reaches this point and the item
                    // opens through onItemOpened with the same referrer.
                    view.onItemOpened(this.$item, referrer);
                }
                return unit;
            }
            case 1: {
                ReadReferrer.class.getClass();
                ReadReferrer referrer = RestoreManager.resolveReadReferrer(this.$context, this.$area);
                SkimActionListener listener = this.$listener;
                if (listener != null) {
                    SkimSection area = this.$area;
                    if (area != null) {
                        listener.onArticleOpen(area, this.$item, referrer);
                        return unit;
                    }
                }
                SkimActionListener2 view = this.$view;
                if (view != null) {
                    view.onItemOpened(this.$item, referrer);
                }
                return unit;
            }
            case 2: {
                ReadReferrer.class.getClass();
                ReadReferrer referrer = RestoreManager.resolveReadReferrer(this.$context, this.$area);
                SkimActionListener listener = this.$listener;
                if (listener != null) {
                    SkimSection area = this.$area;
                    if (area != null) {
                        listener.onArticleOpen(area, this.$item, referrer);
                        return unit;
                    }
                }
                SkimActionListener2 view = this.$view;
                if (view != null) {
                    view.onItemOpened(this.$item, referrer);
                }
                return unit;
            }
            default: {
                ReadReferrer.class.getClass();
                ReadReferrer referrer = RestoreManager.resolveReadReferrer(this.$context, this.$area);
                SkimActionListener listener = this.$listener;
                if (listener != null) {
                    SkimSection area = this.$area;
                    if (area != null) {
                        listener.onArticleOpen(area, this.$item, referrer);
                        return unit;
                    }
                }
                SkimActionListener2 view = this.$view;
                if (view != null) {
                    view.onItemOpened(this.$item, referrer);
                }
                return unit;
            }
        }
    }
}
