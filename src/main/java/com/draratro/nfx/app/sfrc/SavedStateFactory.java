/*
 * Serves view models for one view-model scope. It keeps the application component and the
 * SavedStateHandle it was built with, and creates a SwitchingProvider for each binding id from 0
 * to 17, plus a memoized provider for id 18. The first eighteen providers are handed out in a map
 * keyed by view-model class. Every provider is given both the application component and this
 * component. The assisted map is always empty.
 */
package com.draratro.nfx.app.sfrc;

import androidx.lifecycle.SavedStateHandle;
public final class SavedStateFactory implements viewmodel.ViewModelComponentMarker, generated.GeneratedComponentMarker, components.ComponentHolder,
        dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    /**
     * The application component passed in, handed to every SwitchingProvider made here.
     */
    public final com.draratro.nfx.app.sfrc.AppComponent2 appComponent;

    /**
     * Kept as passed to the constructor, alongside the application component.
     */
    public final SavedStateHandle savedStateHandle;

    /**
     * provider0 through provider17 back the view-model map entries in the same order; for example,
     * provider4 is the MainViewModel entry.
     */
    public final SwitchingProvider provider0;

    public final SwitchingProvider provider1;

    public final SwitchingProvider provider2;

    public final SwitchingProvider provider3;

    public final SwitchingProvider provider4;

    public final SwitchingProvider provider5;

    public final SwitchingProvider provider6;

    public final SwitchingProvider provider7;

    public final SwitchingProvider provider8;

    public final SwitchingProvider provider9;

    public final SwitchingProvider provider10;

    public final SwitchingProvider provider11;

    public final SwitchingProvider provider12;

    public final SwitchingProvider provider13;

    public final SwitchingProvider provider14;

    public final SwitchingProvider provider15;

    public final SwitchingProvider provider16;

    public final SwitchingProvider provider17;

    /**
     * Not placed in the view-model map, which uses only provider0 through provider17.
     */
    public final dagger.internal.Provider<Object> doubleCheck;

    public SavedStateFactory(com.draratro.nfx.app.sfrc.AppComponent2 appComponent,
        dagger.hilt.android.components.ActivityRetainedComponent activityRetainedCImpl,
        SavedStateHandle savedStateHandle) {

        this.appComponent = appComponent;
        this.savedStateHandle = savedStateHandle;

        // Each provider receives the application component, this component and its own id; ids 0
        // to 17 match the order of entries in getHiltViewModelMap.
        this.provider0 = new SwitchingProvider(this.appComponent, this, 0, 1);

        this.provider1 = new SwitchingProvider(this.appComponent, this, 1, 1);

        this.provider2 = new SwitchingProvider(this.appComponent, this, 2, 1);

        this.provider3 = new SwitchingProvider(this.appComponent, this, 3, 1);

        this.provider4 = new SwitchingProvider(this.appComponent, this, 4, 1);

        this.provider5 = new SwitchingProvider(this.appComponent, this, 5, 1);

        this.provider6 = new SwitchingProvider(this.appComponent, this, 6, 1);

        this.provider7 = new SwitchingProvider(this.appComponent, this, 7, 1);

        this.provider8 = new SwitchingProvider(this.appComponent, this, 8, 1);

        this.provider9 = new SwitchingProvider(this.appComponent, this, 9, 1);

        this.provider10 = new SwitchingProvider(this.appComponent, this, 10, 1);

        this.provider11 = new SwitchingProvider(this.appComponent, this, 11, 1);

        this.provider12 = new SwitchingProvider(this.appComponent, this, 12, 1);

        this.provider13 = new SwitchingProvider(this.appComponent, this, 13, 1);

        this.provider14 = new SwitchingProvider(this.appComponent, this, 14, 1);

        this.provider15 = new SwitchingProvider(this.appComponent, this, 15, 1);

        this.provider16 = new SwitchingProvider(this.appComponent, this, 16, 1);

        this.provider17 = new SwitchingProvider(this.appComponent, this, 17, 1);

        // Id 18 is the only one not kept as a bare SwitchingProvider. It is wrapped in a DoubleCheck and
        // can be reached only through doubleCheck.
        this.doubleCheck = dagger.internal.DoubleCheck.provider(
            new SwitchingProvider(this.appComponent, this, 18, 1));

    }

    /** The view models this component builds, by class name, in binding id order. */
    @Override
    public java.util.Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
        // LinkedHashMap keeps insertion order, so entries stay in id order, with provider0 first.
        // Keys are class names, not Class objects.
        java.util.Map<String, Object> byName = new java.util.LinkedHashMap<>();
        byName.put("com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkViewModel", provider0);
        byName.put("com.draratro.nfx.app.sfrc.ui.category.CategoryViewModel", provider1);
        byName.put("com.draratro.nfx.app.sfrc.ui.foryou.ForYouViewModel", provider2);
        byName.put("com.draratro.nfx.app.sfrc.ui.history.HistoryViewModel", provider3);
        byName.put("com.draratro.nfx.app.sfrc.ui.main.MainViewModel", provider4);
        byName.put("com.draratro.nfx.app.sfrc.ui.menu.MenuViewModel", provider5);
        byName.put("com.draratro.nfx.app.sfrc.ui.mymagazine.MyMagazineViewModel", provider6);
        byName.put("com.draratro.nfx.app.sfrc.ui.notification.NotificationViewModel", provider7);
        byName.put("com.draratro.nfx.app.sfrc.ui.image.ImageViewModel", provider8);
        byName.put("com.draratro.nfx.app.sfrc.ui.web.PlayWebViewModel", provider9);
        byName.put("com.draratro.nfx.app.sfrc.ui.preview.PreviewViewModel", provider10);
        byName.put("com.draratro.nfx.app.sfrc.ui.ranking.RankingViewModel", provider11);
        byName.put("com.draratro.nfx.app.sfrc.ui.read.ReadViewModel", provider12);
        byName.put("com.draratro.nfx.app.sfrc.ui.settings.SettingsViewModel", provider13);
        byName.put("com.draratro.nfx.app.sfrc.ui.skim.SkimAllViewModel", provider14);
        byName.put("com.draratro.nfx.app.sfrc.ui.skim.SkimViewModel", provider15);
        byName.put("com.draratro.nfx.app.sfrc.ui.web.TabWebViewModel", provider16);
        byName.put("com.draratro.nfx.app.sfrc.ui.weather.WeatherViewModel", provider17);
        // LazyClassKeyMap.of turns the name-keyed map into one read by Class, so a lookup with
        // MainViewModel's class returns provider4. The raw Map cast lets the Object values pass as
        // Provider<ViewModel> unchecked, so a wrong value fails only when it is used.
        return (java.util.Map) dagger.internal.LazyClassKeyMap.of(byName);
    }

    @Override
    public java.util.Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Empty on every call; all eighteen view models here are reached through
        // getHiltViewModelMap instead.
        return java.util.Collections.emptyMap();
    }
}
