package com.draratro.nfx.app.sfrc.k;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.account.AccountController;
import com.draratro.nfx.app.sfrc.account.AccountData;
import com.draratro.nfx.app.sfrc.account.AccountInfo;
import com.draratro.nfx.app.sfrc.account.AccountProvider;
import com.draratro.nfx.app.sfrc.account.SetupStatus;
import com.draratro.nfx.app.sfrc.account.TosManager;
import com.draratro.nfx.app.sfrc.account.TosPpFunction;
import com.draratro.nfx.app.sfrc.common.ServiceType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * The user's account of the older generation: setup status, locale and the state of the
 * functions the terms cover. Sign-in with the external account services (Facebook, VK, Sen) is a
 * sign-in service this build does not contain: no service is offered, and every sign-in request
 * answers RESULT_UNAVAILABLE, so the app stays in trial mode.
 */
public class AccountManager implements AccountController, AccountProvider, TosManager {
    /** The sign-in service cannot be reached. */
    public static final int RESULT_UNAVAILABLE = -1;

    public interface ResultCallback {
        void onResult(int resultCode);
    }

    public interface ServicesCallback {
        void onServicesLoaded(HashSet<ServiceType> services);
    }

    public interface AdvertisingInfoCallback {
        void onAdvertisingInfo(String advertisingId, boolean optOut);
    }

    private final Context context;
    private final SocialifePreferences preferences;
    private final SharedPreferences shared;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AccountManager(Context context) {
        this.context = context;
        preferences = new SocialifePreferences(context);
        shared = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static AccountManager r(Context context) {
        return new AccountManager(context.getApplicationContext());
    }

    // ---- setup ----

    public void setSetupStatus(SetupStatus status) {
        preferences.setSetupStatus(status.name);
    }

    public boolean isSetupCompleted() {
        return SetupStatus.READY.name.equals(preferences.getSetupStatus());
    }

    public boolean isRegistered() {
        return !TextUtils.isEmpty(preferences.getSetupStatus()) && !SetupStatus.INITIAL.name.equals(preferences.getSetupStatus());
    }

    /** The terms must be agreed to before anything is posted or subscribed. */
    public boolean isTermsAgreementRequired() {
        return !isSetupCompleted();
    }

    public boolean isTosAgreementNeeded() {
        return isTermsAgreementRequired();
    }

    /** Reloads the account state; it is read from the preferences on each call already. */
    public void refresh() {
    }

    // ---- locale ----

    public String getUserLocale() {
        String locale = shared.getString("preferences_user_locale", "");
        return TextUtils.isEmpty(locale) ? Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry() : locale;
    }

    public String getLocale() {
        return getUserLocale();
    }

    public String getLocaleId() {
        return getUserLocale();
    }

    public String getNewsLocale() {
        String locale = shared.getString("preferences_content_locale", "");
        return TextUtils.isEmpty(locale) ? getUserLocale() : locale;
    }

    public String getUserCountry() {
        String[] parts = getUserLocale().split("_");
        return parts.length > 1 ? parts[1] : "";
    }

    public ArrayList<String> getSupportedLocales() {
        return new ArrayList<>(Arrays.asList("ja_JP", "en_US"));
    }

    public ArrayList<String> getLocaleList() {
        return getSupportedLocales();
    }

    @NonNull
    public AccountInfo findAccountInfo(String localeId) {
        return new AccountInfo(localeId, localeId == null ? "" : localeId);
    }

    // ---- sign-in (external account services) ----

    public boolean isSignedIn() {
        return false;
    }

    public boolean isLoggedIn() {
        return isSignedIn();
    }

    public ServiceType getAuthType() {
        return ServiceType.UNKNOWN;
    }

    public ServiceType getLoginServiceType() {
        return getAuthType();
    }

    public ServiceType getCurrentService() {
        return getAuthType();
    }

    @NonNull
    public HashSet<ServiceType> getAvailableServices() {
        return new HashSet<>();
    }

    @NonNull
    public HashSet<ServiceType> getServices() {
        return getAvailableServices();
    }

    public void loadAvailableServices(@NonNull ServicesCallback callback) {
        handler.post(() -> callback.onServicesLoaded(getAvailableServices()));
    }

    @NonNull
    public String getCurrentAccount() {
        return "";
    }

    @NonNull
    public String getAccountId() {
        return preferences.getUserLogClientId();
    }

    public void requestAccount(String account, String value, @NonNull ResultCallback callback) {
        answer(callback);
    }

    public void addAccount(ServiceType service, String extra, String url, @NonNull ResultCallback callback) {
        answer(callback);
    }

    @Override
    public void signIn(ServiceType service, String ticket, String extra, ResultCallback callback) {
        answer(callback);
    }

    public void requestDocument(String accountId, String type, @NonNull ResultCallback callback) {
        answer(callback);
    }

    private void answer(ResultCallback callback) {
        handler.post(() -> callback.onResult(RESULT_UNAVAILABLE));
    }

    @Nullable
    public AccountData getData(String type) {
        return null;
    }

    // ---- functions under the terms ----

    @Nullable
    public Boolean getFunctionStatus(TosPpFunction function) {
        String key = function.getPreferenceKey();
        if (TextUtils.isEmpty(key) || !shared.contains(key)) {
            return null;
        }
        return shared.getBoolean(key, false);
    }

    @Override
    @Nullable
    public Boolean getFunctionState(TosPpFunction function) {
        return getFunctionStatus(function);
    }

    @Override
    @Nullable
    public Boolean checkFunction(TosPpFunction function) {
        return getFunctionStatus(function);
    }

    /** The function's options (for example its URL); empty when none are stored. */
    @NonNull
    public Bundle getFunctionInfo(TosPpFunction function) {
        Bundle bundle = new Bundle();
        String url = shared.getString(function.getPreferenceKey() + "_url", "");
        if (!TextUtils.isEmpty(url)) {
            bundle.putString(TosPpFunction.KEY_URL, url);
        }
        return bundle;
    }

    // ---- push and advertising ----

    public void setEnabled(boolean pushEnabled) {
        preferences.setPushEnabled(pushEnabled);
    }

    /** The advertising id as stored by the live program's id manager, and whether the user opted out. */
    public void requestAdvertisingInfo(@NonNull AdvertisingInfoCallback callback) {
        String id = shared.getString("preferences_advertising_id", "");
        boolean optOut = shared.getBoolean("preferences_advertising_id_opt_out", false);
        handler.post(() -> callback.onAdvertisingInfo(id, optOut));
    }

    // ---- requests of the older setup and settings screens ----

    /** Keeps the token a sign-in service returned for the service. */
    public void setServiceToken(ServiceType service, String token) {
        shared.edit().putString("legacy_service_token_" + (service == null ? "" : service.getId()), token).apply();
    }

    /** Registers the signed-in user with the content service; the sign-in service is not in this build. */
    public void registerUser(@NonNull ResultCallback callback) {
        answer(callback);
    }

    /** Deletes the user's account; the sign-in service is not in this build. */
    public void terminateUser(@NonNull ResultCallback callback) {
        answer(callback);
    }

    /** Loads the locales the service offers; answers 0 with getLocaleList() filled. */
    public void requestLocaleList(@NonNull ResultCallback callback) {
        handler.post(() -> callback.onResult(0));
    }

    /** Same as requestLocaleList. */
    public void getLocales(@NonNull ResultCallback callback) {
        requestLocaleList(callback);
    }
}
