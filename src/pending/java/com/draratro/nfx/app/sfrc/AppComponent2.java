package com.draratro.nfx.app.sfrc;

import app.activitylog.tasks.ActivityLogManager;

/**
 * Root component for the app. The constructor builds one provider per numeric binding id, and each
 * getter returns one provider's result cast to the getter's return type. The id passed in, not the
 * field name, decides what a field yields.
 */
public final class AppComponent2 implements AppDependencies, app.tls.AppEntryPoint, com.draratro.nfx.app.sfrc.push.PushMarker, injectors.ComponentInjector, componentsupport.ComponentBuilderEntryPoint,
    componentsupport.ComponentManagerEntryPoint, generated.GeneratedComponentMarker {

    /**
     * Java runs field initializers before the constructor body, so this is already non-null when
     * every provider below receives it. The component is handed to its own providers so they can
     * call back into it.
     */
    public final AppComponent2 selfRef = this;

    /**
     * Assigned before any provider is created, and kept for the whole life of the component.
     */
    public final modules.AppModule appModule;

    /**
     * Every provider field is final, so the constructor must assign each one exactly once. A new
     * field without an assignment will not compile.
     */
    public final dagger.internal.c_2 provider1;

    public final dagger.internal.c_2 dataSource;

    public final dagger.internal.c_2 networkClient;

    public final dagger.internal.c_2 provider5;

    public final dagger.internal.c_2 provider2;

    public final dagger.internal.c_2 provider6;

    public final dagger.internal.c_2 prefsStore;

    public final dagger.internal.c_2 accountProfile;

    public final dagger.internal.c_2 scopeProvider;

    public final dagger.internal.c_2 provider10;

    public final dagger.internal.c_2 provider9;

    public final dagger.internal.c_2 provider11;

    public final dagger.internal.c_2 provider12;

    public final dagger.internal.c_2 provider16;

    public final dagger.internal.c_2 provider15;

    public final dagger.internal.c_2 provider20;

    public final dagger.internal.c_2 provider19;

    public final dagger.internal.c_2 provider18;

    public final dagger.internal.c_2 provider17;

    public final dagger.internal.c_2 provider23;

    public final dagger.internal.c_2 provider22;

    public final dagger.internal.c_2 provider21;

    public final dagger.internal.c_2 provider25;

    public final dagger.internal.c_2 provider26;

    public final dagger.internal.c_2 provider27;

    public final dagger.internal.c_2 provider24;

    public final dagger.internal.c_2 provider29;

    public final dagger.internal.c_2 provider28;

    public final dagger.internal.c_2 provider31;

    public final dagger.internal.c_2 provider32;

    public final dagger.internal.c_2 provider30;

    public final dagger.internal.c_2 provider33;

    public final dagger.internal.c_2 provider37;

    public final dagger.internal.c_2 provider36;

    public final dagger.internal.c_2 accountManager;

    public final dagger.internal.c_2 provider34;

    public final dagger.internal.c_2 itemRepository;

    public final dagger.internal.c_2 provider13;

    public final dagger.internal.c_2 provider39;

    public final dagger.internal.c_2 provider40;

    public final dagger.internal.c_2 provider41;

    public final dagger.internal.c_2 accountRepository;

    public final dagger.internal.c_2 provider43;

    public final dagger.internal.c_2 provider44;

    public final dagger.internal.c_2 provider46;

    public final dagger.internal.c_2 provider45;

    public final dagger.internal.c_2 provider42;

    public final dagger.internal.c_2 provider48;

    public final dagger.internal.c_2 provider47;

    public final dagger.internal.c_2 provider49;

    public final dagger.internal.c_2 provider50;

    public final dagger.internal.c_2 provider53;

    public final dagger.internal.c_2 provider52;

    public final dagger.internal.c_2 provider55;

    public final dagger.internal.c_2 provider54;

    public final dagger.internal.c_2 provider51;

    public final dagger.internal.c_2 provider56;

    public final dagger.internal.c_2 provider58;

    public final dagger.internal.c_2 provider57;

    public final dagger.internal.c_2 provider62;

    public final dagger.internal.c_2 provider61;

    public final dagger.internal.c_2 provider60;

    public final dagger.internal.c_2 provider59;

    public final dagger.internal.c_2 provider63;

    public final dagger.internal.c_2 provider64;

    public final dagger.internal.c_2 provider66;

    public final dagger.internal.c_2 provider67;

    public final dagger.internal.c_2 dailyCampaignRepository;

    public final dagger.internal.c_2 provider68;

    public final dagger.internal.c_2 provider69;

    public final dagger.internal.c_2 provider70;

    public final dagger.internal.c_2 adRepository;

    public final dagger.internal.c_2 provider72;

    public final dagger.internal.c_2 provider73;

    public final dagger.internal.c_2 provider74;

    public final dagger.internal.c_2 provider77;

    public final dagger.internal.c_2 provider76;

    public final dagger.internal.c_2 provider75;

    public final dagger.internal.c_2 provider79;

    public final dagger.internal.c_2 provider78;

    public final dagger.internal.c_2 provider80;

    public final dagger.internal.c_2 provider81;

    public final dagger.internal.c_2 provider82;

    public AppComponent2(modules.AppModule appModuleParam) {

        this.appModule = appModuleParam;

        // Ids 0-12, 15-23, 25-27 and 50-74 are built with this call. Ids 13, 14, 24, 28-49 and
        // 75-82 go through ProviderFactory instead. Moving an id to the other call changes how its
        // provider is built.
        this.provider1 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 1));

        // Ids do not follow field order or names. Here dataSource gets 4 and networkClient gets 3,
        // so always match fields by number.
        this.dataSource = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 4));

        this.networkClient = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 3));

        this.provider5 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 5));

        this.provider2 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 2));

        this.provider6 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 6));

        // prefsStore takes id 0 even though it is assigned seventh.
        this.prefsStore = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 0));

        this.accountProfile = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 8));

        this.scopeProvider = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 7));

        this.provider10 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 10));

        this.provider9 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 9));

        this.provider11 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 11));

        this.provider12 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 12));

        this.provider16 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 16));

        this.provider15 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 15));

        this.provider20 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 20));

        this.provider19 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 19));

        this.provider18 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 18));

        this.provider17 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 17));

        this.provider23 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 23));

        this.provider22 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 22));

        this.provider21 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 21));

        this.provider25 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 25));

        this.provider26 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 26));

        this.provider27 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 27));

        // Everything in this block wraps a new ProviderFactory. itemRepository (14) and provider13
        // also belong here, not with the other low ids.
        this.provider24 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 24));

        this.provider29 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 29));

        this.provider28 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 28));

        this.provider31 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 31));

        this.provider32 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 32));

        this.provider30 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 30));

        this.provider33 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 33));

        this.provider37 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 37));

        this.provider36 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 36));

        // accountManager uses id 35, which sits between 36 and 34.
        this.accountManager = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 35));

        this.provider34 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 34));

        this.itemRepository = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 14));

        this.provider13 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 13));

        this.provider39 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 39));

        this.provider40 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 40));

        this.provider41 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 41));

        this.accountRepository = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 38));

        this.provider43 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 43));

        this.provider44 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 44));

        this.provider46 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 46));

        this.provider45 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 45));

        this.provider42 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 42));

        this.provider48 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 48));

        this.provider47 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 47));

        this.provider49 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 49));

        this.provider50 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 50));

        this.provider53 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 53));

        this.provider52 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 52));

        this.provider55 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 55));

        this.provider54 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 54));

        this.provider51 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 51));

        this.provider56 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 56));

        this.provider58 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 58));

        this.provider57 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 57));

        this.provider62 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 62));

        this.provider61 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 61));

        this.provider60 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 60));

        this.provider59 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 59));

        this.provider63 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 63));

        this.provider64 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 64));

        this.provider66 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 66));

        this.provider67 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 67));

        // dailyCampaignRepository uses id 65 and is assigned after 66 and 67.
        this.dailyCampaignRepository = dagger.internal.a_2.a(new ProviderFactory(
            this.selfRef, 65));

        this.provider68 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 68));

        this.provider69 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 69));

        this.provider70 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 70));

        this.adRepository = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 71));

        this.provider72 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 72));

        this.provider73 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 73));

        this.provider74 = dagger.internal.a_2.a(new ProviderFactory(this.selfRef, 74));

        this.provider77 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 77));

        this.provider76 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 76));

        this.provider75 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 75));

        this.provider79 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 79));

        this.provider78 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 78));

        this.provider80 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 80));

        this.provider81 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 81));

        this.provider82 = dagger.internal.a_2.a(
            new ProviderFactory(this.selfRef, 82));

    }

    public com.draratro.nfx.app.sfrc.repository.account.AccountRepository getAccountRepository() {
        // The cast fails with ClassCastException here, on the call, if id 38 ever yields a
        // different type.
        return (com.draratro.nfx.app.sfrc.repository.account.AccountRepository) accountRepository.get();
    }

    /**
     * Callers get whatever id 35 produces, typed as AppInfoManager.
     */
    public com.draratro.nfx.app.sfrc.repository.account.AppInfoManager getAccountManager() {
        return (com.draratro.nfx.app.sfrc.repository.account.AppInfoManager) accountManager.get();
    }

    public com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager getDailyCampaignRepository() {
        return (com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager) dailyCampaignRepository.get();
    }

    public NewsSuiteEnvironment getPrefsStore() {
        return (NewsSuiteEnvironment) prefsStore.get();
    }

    public com.draratro.nfx.app.sfrc.repository.item.ItemRepository getItemRepository() {
        return (com.draratro.nfx.app.sfrc.repository.item.ItemRepository) itemRepository.get();
    }

    public com.draratro.nfx.app.sfrc.ad.FullScreenAdManager getAdRepository() {
        return (com.draratro.nfx.app.sfrc.ad.FullScreenAdManager) adRepository.get();
    }

    /**
     * Returns the result of id 7 as an ActivityLogManager. The return type, not the getter's name,
     * says what callers receive.
     */
    public ActivityLogManager getScopeProvider() {
        return (ActivityLogManager) scopeProvider.get();
    }

    /**
     * Returns the result of id 3 as an AppVersionInfo.
     */
    public app.cyvivik.util.AppVersionInfo getNetworkClient() {
        return (app.cyvivik.util.AppVersionInfo) networkClient.get();
    }

    /**
     * Returns the result of id 4 as a NewsSuitePreferences.
     */
    public NewsSuitePreferences getDataSource() {
        return (NewsSuitePreferences) dataSource.get();
    }

    /**
     * Returns the result of id 8 as an AccountState.
     */
    public com.draratro.nfx.app.sfrc.repository.account.AccountState getAccountProfile() {
        return (com.draratro.nfx.app.sfrc.repository.account.AccountState) accountProfile.get();
    }

}
