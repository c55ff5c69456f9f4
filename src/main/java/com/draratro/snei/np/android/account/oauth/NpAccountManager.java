/*
 * Builds a login front end over an AuthManager and forwards login, activity-based login and
 * shutdown to it. create initializes the SDK and wraps the settings in an AuthConfig. It then
 * turns the default SSO type list into ranked selections and gets from AuthManagerFactory the
 * AuthManager that every instance method delegates to. The one-letter overloads a map onto create,
 * login, loginWithActivity and shutdown, so they share that same delegate.
 */
package com.draratro.snei.np.android.account.oauth;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;

import com.draratro.snei.np.android.account.oauth.internal.auth.AuthConfig;
import com.draratro.snei.np.android.account.oauth.internal.auth.AuthManager;
import com.draratro.snei.np.android.account.oauth.internal.auth.AuthManagerFactory;
import com.draratro.snei.np.android.account.oauth.internal.auth.SsoTypeSelection;
import com.draratro.snei.np.android.account.oauth.internal.DefaultSsoTypes;
import com.draratro.snei.np.android.account.oauth.internal.setup.InstallationChecker;
import com.draratro.snei.np.android.account.oauth.internal.setup.SdkInitializer;
import com.draratro.snei.np.android.common.NpLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NpAccountManager {

    /**
     * Public copies of the predefined SSO type lists; create reads only defaultSsoTypes.
     */
    public static final List defaultSsoTypes = DefaultSsoTypes.DEFAULT;
    public static final List alternateSsoTypes = DefaultSsoTypes.ALTERNATE;
    public static final List legacySsoTypes = DefaultSsoTypes.LEGACY;
    public static final List fallbackSsoTypes = DefaultSsoTypes.FALLBACK;

    private final AuthManager authManager;

    /**
     * The only way to obtain an instance, so it must run before any login call. None of the
     * declared exceptions is thrown directly in this body, so each can only come from the SDK,
     * config or factory calls.
     */
    public static NpAccountManager create(final Context applicationContext, final NpAccountManagerSettings settings)
        throws InsufficientApkCapabilityException,
               InsufficientRuntimePermissionException,
               InvalidSsoTypeException {
        // The SSO list is fixed to the default one; nothing in settings changes which SSO types
        // are offered.
        List ssoTypes = defaultSsoTypes;
        List<SsoTypeSelection> iterator = null;

        // Logs constant values (build type 0, environment "np") rather than anything read from
        // settings.
        NpLog.write(NpAccountManager.class.getSimpleName(), "buildType=%d, defaultNpenv=%s", Integer.valueOf(0), "np");

        // prepare sdk
        SdkInitializer.initialize(applicationContext);

        // NP auth configuration
        AuthConfig authConfig = new AuthConfig(settings);
        // prepare auth manager
        new AuthManagerFactory();

        ArrayList<SsoTypeSelection> selectedSsoMethodList = new ArrayList<SsoTypeSelection>();
        // A null list leaves the selection list empty, and that empty list is still handed to the
        // factory.
        if (ssoTypes != null) {
            Iterator ssoTypesIterartor = ssoTypes.iterator();
            while (ssoTypesIterartor.hasNext()) {
                SsoType ssoType = (SsoType) ssoTypesIterartor.next();
                // ACCOUNT_MANAGER entries get the value 1 and every other type gets 0, in list
                // order; for example, ACCOUNT_MANAGER followed by one other type becomes
                // [(ACCOUNT_MANAGER,1), (other,0)].
                if (SsoType.ACCOUNT_MANAGER.equals(ssoType)) {
                    selectedSsoMethodList.add(new SsoTypeSelection(ssoType, 1));
                } else {
                    selectedSsoMethodList.add(new SsoTypeSelection(ssoType, 0));
                }
            }
        }
        iterator = selectedSsoMethodList;


        // prepare auth manager
        AuthManager authManager = AuthManagerFactory.create(applicationContext,
                                        authConfig,
                                        iterator);

        return new NpAccountManager(applicationContext, authManager);
    }

    public static InstallationStatus getInstallationStatus(Context applicationContext) throws MalformedApkException {
        return InstallationChecker.getInstallationStatus(applicationContext);
    }

    public final AccountManagerFuture loginWithActivity(final Activity activity,
                                                        final String loginId,
                                                        final String password,
                                                        final String scopes,
                                                        final String mandatoryPermissions,
                                                        final String consoleId,
                                                        final AccountManagerCallback callback)
        throws InvalidInstanceException {
        return this.authManager.loginWithActivity(activity,
                                  loginId,
                                  password,
                                  scopes,
                                  mandatoryPermissions,
                                  consoleId,
                                  callback);
    }

    public final AccountManagerFuture login(final String loginId,
                                            final String password,
                                            final String scopes,
                                            final String mandatoryPermissions,
                                            final String consoleId,
                                            final String campaignId,
                                            final AccountManagerCallback callback)
        throws InvalidInstanceException {
        return this.authManager.login(loginId,
                                  password,
                                  scopes,
                                  mandatoryPermissions,
                                  consoleId,
                                  campaignId,
                                  callback);
    }

    /**
     * Private, so instances come only from create or a. The context is checked only by the assert,
     * which runs only when assertions are enabled, and it is not kept.
     */
    private NpAccountManager(Context applicationContext, AuthManager authManager) {
        assert applicationContext != null;
        this.authManager = authManager;
    }

    /**
     * Shuts down the AuthManager held by this instance; a() delegates here, so both end the same
     * manager.
     */
    public final void shutdown() {
        this.authManager.shutdown();
    }

    // Entry points of the newer sign-in screen (Npam3AuthActivity), which was written against a
    // later version of this manager: they hand on to create, login and loginWithActivity.

    public static NpAccountManager a(final Activity activity, final AccountManagerCallback callback)
        throws InsufficientApkCapabilityException,
               InsufficientRuntimePermissionException,
               InvalidSsoTypeException {
        // Uses a newly built settings object and the activity's application context, so this
        // matches calling create with default settings.
        final NpAccountManagerSettings settings = new NpAccountManagerSettings();
        return create(activity.getApplicationContext(), settings);
    }

    public final AccountManagerFuture a(final String clientId, final String sessionId, final String ssoOption,
                                        final String redirectUri, final String serviceEntity, final String serviceId,
                                        final AccountManagerCallback callback)
        throws android.content.pm.PackageManager.NameNotFoundException, InvalidInstanceException {
        // Arguments map by position: clientId to loginId, sessionId to password, ssoOption to
        // scopes, redirectUri to mandatoryPermissions, serviceEntity to consoleId and serviceId to
        // campaignId.
        return login(clientId, sessionId, ssoOption, redirectUri, serviceEntity, serviceId, callback);
    }

    public final AccountManagerFuture a(final Activity activity, final String clientId, final String sessionId,
                                        final String ssoOption, final String redirectUri, final String serviceEntity,
                                        final AccountManagerCallback callback)
        throws android.content.pm.PackageManager.NameNotFoundException, InvalidInstanceException {
        // Same positional mapping as the login overload but without serviceId, with the activity
        // passed first.
        return loginWithActivity(activity, clientId, sessionId, ssoOption, redirectUri, serviceEntity, callback);
    }

    public final void a() {
        shutdown();
    }
}
