package com.draratro.nfx.app.sfrc;

import hilt.ComponentBase;
import injection.InjectionHolder;
import injection.InjectionRoot;
import app.tls.EntryPoint;
import viewmodel.ViewModelProvision;

import com.google.common.collect.ImmutableMap;
import com.draratro.nfx.app.sfrc.npam.CallbackMarker;
import com.draratro.nfx.app.sfrc.ui.common.LoggingActivity;
import com.draratro.nfx.app.sfrc.ui.edit.EditCallbacks;
import com.draratro.nfx.app.sfrc.ui.edit.EditHandlerMarker;
import com.draratro.nfx.app.sfrc.ui.init.AboutNewsSitesContract;
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsStateHolder;
import com.draratro.nfx.app.sfrc.ui.web.WebMarker;
import com.draratro.nfx.app.sfrc.widget.WidgetMarker;

/**
 * The component's members are the providers below; provider n is always built from
 * SwitchingProvider index n.
 */
public final class AppComponent implements EntryPoint, CallbackMarker, EditHandlerMarker, EditCallbacks, AboutNewsSitesContract, SettingsStateHolder, WebMarker, WidgetMarker, InjectionRoot, InjectionHolder, ViewModelProvision, ComponentBase {
    public final AppComponent2 applicationComponent;
    public final AppComponent selfRef = this;
    public final ModuleComponent moduleComponent;
    public final LoggingActivity uiCommonComponent;
    public final dagger.internal.c_2 provider0;
    public final dagger.internal.c_2 provider1;
    public final dagger.internal.c_2 provider2;
    public final dagger.internal.c_2 provider3;
    public final dagger.internal.c_2 provider4;
    public final dagger.internal.c_2 provider5;
    public final dagger.internal.c_2 provider6;
    public final dagger.internal.c_2 provider7;
    public final dagger.internal.c_2 provider8;
    public final dagger.internal.c_2 provider9;
    public final dagger.internal.c_2 provider10;
    public final dagger.internal.c_2 provider11;
    public final dagger.internal.c_2 provider12;
    public final dagger.internal.c_2 provider13;
    public final dagger.internal.c_2 provider14;

    public AppComponent(AppComponent2 appComponent2, ModuleComponent moduleComponent, LoggingActivity loggingActivity) {
        this.applicationComponent = appComponent2;
        this.moduleComponent = moduleComponent;
        this.uiCommonComponent = loggingActivity;
        // provider2 is assembled by hand, with field b set before field a; every other provider
        // goes through dagger.internal.a_2.a.
        SwitchingProvider switchingProvider = new SwitchingProvider(appComponent2, this, 2, 0);
        dagger.internal.d_2 singleCheck = new dagger.internal.d_2();
        singleCheck.b = dagger.internal.d_2.c;
        singleCheck.a = switchingProvider;
        this.provider2 = singleCheck;
        // Each SwitchingProvider's third argument must equal the field number it fills. The last
        // argument is 0 for all of them.
        this.provider1 = dagger.internal.a_2.a(new SwitchingProvider(appComponent2, this, 1, 0));
        this.provider0 = dagger.internal.a_2.a(new SwitchingProvider(appComponent2, this, 0, 0));
        this.provider5 = dagger.internal.a_2.a(new SwitchingProvider(appComponent2, this, 5, 0));
        this.provider6 = dagger.internal.a_2.a(new SwitchingProvider(appComponent2, this, 6, 0));
        this.provider7 = dagger.internal.a_2.a(new SwitchingProvider(appComponent2, this, 7, 0));
        this.provider8 = dagger.internal.a_2.a(new SwitchingProvider(appComponent2, this, 8, 0));
        this.provider4 = dagger.internal.a_2.a(new SwitchingProvider(appComponent2, this, 4, 0));
        this.provider9 = dagger.internal.a_2.a(new SwitchingProvider(appComponent2, this, 9, 0));
        this.provider10 = dagger.internal.a_2.a(new SwitchingProvider(appComponent2, this, 10, 0));
        this.provider12 = dagger.internal.a_2.a(new SwitchingProvider(appComponent2, this, 12, 0));
        this.provider11 = dagger.internal.a_2.a(new SwitchingProvider(appComponent2, this, 11, 0));
        this.provider13 = dagger.internal.a_2.a(new SwitchingProvider(appComponent2, this, 13, 0));
        this.provider3 = dagger.internal.a_2.a(new SwitchingProvider(appComponent2, this, 3, 0));
        this.provider14 = dagger.internal.a_2.a(new SwitchingProvider(appComponent2, this, 14, 0));
    }

    /**
     * The cast fails at runtime if provider 4 yields anything other than a ScreenManager.
     */
    public final ScreenManager getMainViewModel() {
        return (ScreenManager) this.provider4.get();
    }

    public final dagger.internal.b_2 createViewModelFactory() {
        // The expected size 19 matches the 19 entries below; change both together.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(19);
        Boolean enabled = Boolean.TRUE;
        // Keys are fully qualified class names stored as strings, so renaming or moving a listed
        // class does not update them. Every value is TRUE.
        ImmutableMap map = builder.put("com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkViewModel", enabled)
                .put("com.draratro.nfx.app.sfrc.ui.category.i", enabled).put("com.draratro.nfx.app.sfrc.ui.foryou.f", enabled)
                .put("com.draratro.nfx.app.sfrc.ui.history.HistoryViewModel", enabled).put("com.draratro.nfx.app.sfrc.ui.main.A", enabled)
                .put("com.draratro.nfx.app.sfrc.ui.menu.o", enabled).put("com.draratro.nfx.app.sfrc.ui.mymagazine.g", enabled)
                .put("com.draratro.nfx.app.sfrc.ui.notification.o", enabled).put("com.draratro.nfx.app.sfrc.ui.image.d", enabled)
                .put("com.draratro.nfx.app.sfrc.ui.web.q", enabled).put("com.draratro.nfx.app.sfrc.ui.preview.PreviewViewModel", enabled)
                .put("com.draratro.nfx.app.sfrc.ui.ranking.k", enabled).put("com.draratro.nfx.app.sfrc.ui.read.Y", enabled)
                .put("com.draratro.nfx.app.sfrc.ui.settings.SettingsViewModel", enabled).put("com.draratro.nfx.app.sfrc.ui.skim.v", enabled)
                .put("com.draratro.nfx.app.sfrc.ui.skim.o0", enabled).put("com.draratro.nfx.app.sfrc.ui.web.x", enabled)
                .put("com.draratro.nfx.app.sfrc.ui.weather.l", enabled).put("com.draratro.nfx.app.sfrc.ui.weather.u", enabled).buildOrThrow();
        return new dagger.internal.b_2(map);
    }
}
