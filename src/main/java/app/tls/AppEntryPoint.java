/*
 * Declares eleven abstract accessors that the component must supply: ten get-prefixed getters plus
 * targetContentManager. Every default method only forwards to one of those getters, so each alias
 * returns whatever its getter returns and holds no state of its own. Changing a getter's return
 * type therefore changes the type of every alias that forwards to it.
 */
package app.tls;

import app.activitylog.tasks.ActivityLogManager;
import app.cyvivik.util.AppVersionInfo;
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment;
import com.draratro.nfx.app.sfrc.NewsSuitePreferences;
import com.draratro.nfx.app.sfrc.ad.FullScreenAdManager;
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager;
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository;
import com.draratro.nfx.app.sfrc.repository.account.AccountState;
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager;
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository;
import com.draratro.nfx.app.sfrc.targetcontent.TargetContentManager;

/**
 * The application component's singletons that code outside injection reaches through
 * EntryPoints.get(application, AppEntryPoint.class); AppComponent2 implements it. The default
 * methods are the other names callers use for the same objects.
 */
public interface AppEntryPoint {
    /**
     * accountRepository and documentRepository both forward here.
     */
    AccountRepository getAccountRepository();

    /**
     * accountManager, appInfoManager and appInfoRepository all forward here and return
     * AppInfoManager.
     */
    AppInfoManager getAccountManager();

    DailyCampaignManager getDailyCampaignRepository();

    /**
     * prefsStore and environment both forward here and return NewsSuiteEnvironment.
     */
    NewsSuiteEnvironment getPrefsStore();

    ItemRepository getItemRepository();

    FullScreenAdManager getAdRepository();

    /**
     * Six aliases forward here: scopeProvider, activityLogManager, logManager, logClient,
     * readContentHelper and getActivityLog. All of them return ActivityLogManager.
     */
    ActivityLogManager getScopeProvider();

    /**
     * networkClient forwards here and returns AppVersionInfo.
     */
    AppVersionInfo getNetworkClient();

    /**
     * Seven aliases forward here, from dataSource through prefs, and all return
     * NewsSuitePreferences.
     */
    NewsSuitePreferences getDataSource();

    /**
     * accountProfile and accountState both forward here.
     */
    AccountState getAccountProfile();

    default AccountRepository accountRepository() { return getAccountRepository(); }

    default AccountRepository documentRepository() { return getAccountRepository(); }

    default AppInfoManager accountManager() { return getAccountManager(); }

    default AppInfoManager appInfoManager() { return getAccountManager(); }

    default DailyCampaignManager dailyCampaignRepository() { return getDailyCampaignRepository(); }

    default NewsSuiteEnvironment prefsStore() { return getPrefsStore(); }

    default NewsSuiteEnvironment environment() { return getPrefsStore(); }

    default ItemRepository itemRepository() { return getItemRepository(); }

    default FullScreenAdManager adRepository() { return getAdRepository(); }

    default ActivityLogManager scopeProvider() { return getScopeProvider(); }

    default ActivityLogManager activityLogManager() { return getScopeProvider(); }

    default ActivityLogManager logManager() { return getScopeProvider(); }

    default ActivityLogManager logClient() { return getScopeProvider(); }

    default ActivityLogManager readContentHelper() { return getScopeProvider(); }

    default AppVersionInfo networkClient() { return getNetworkClient(); }

    default NewsSuitePreferences dataSource() { return getDataSource(); }

    default NewsSuitePreferences datasource() { return getDataSource(); }

    default NewsSuitePreferences preferences() { return getDataSource(); }

    default NewsSuitePreferences newsSuitePreferences() { return getDataSource(); }

    default NewsSuitePreferences preferenceStore() { return getDataSource(); }

    default NewsSuitePreferences getPref() { return getDataSource(); }

    default NewsSuitePreferences prefs() { return getDataSource(); }

    default AppInfoManager appInfoRepository() { return getAccountManager(); }

    default ActivityLogManager getActivityLog() { return getScopeProvider(); }

    /**
     * The one abstract accessor with no get prefix and no alias, so implementers must provide it
     * under this exact name.
     */
    TargetContentManager targetContentManager();

    default AccountState accountProfile() { return getAccountProfile(); }

    default AccountState accountState() { return getAccountProfile(); }
}
