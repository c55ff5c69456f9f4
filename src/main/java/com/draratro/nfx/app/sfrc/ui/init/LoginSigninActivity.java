/*
 * Offers the sign-in choices of the first-run or trial-mode flow and turns the result of an
 * external auth screen into a registered account. onCreate wires the service buttons and shows
 * either the terms/privacy reconfirmation text (signinMode 101) or a skip-sign-in link. Button
 * visibility follows the AccountManager's available services, which are loaded asynchronously when
 * none are cached. onActivityResult reads the token and network id from the returned intent and
 * either registers at once or, for an existing-account sign-in in trial mode, first asks through a
 * CONFIRM_REPLACE_CONTENT dialog whose answer arrives in onDialogResult. registerService stores
 * the token, logs the REGISTER event and starts registerUser, and startNextActivity picks the
 * follow-up screen.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.account.SetupStatus;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.LoginFrom;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.RegisterFrom;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.data.Feed;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.item.ItemManager.FeedFilter;
import com.draratro.nfx.app.sfrc.ui.BaseActivity;
import com.draratro.nfx.app.sfrc.ui.ErrorHandler;
import com.draratro.nfx.app.sfrc.npam.InitialActivity;
import com.draratro.nfx.app.sfrc.ui.common.ClickableTextMovementMethod;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultListener;
import com.draratro.nfx.app.sfrc.ui.dialog.ErrorDialog;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialogFragment;
import com.draratro.nfx.app.sfrc.util.ErrorDialogHelper;
import com.draratro.nfx.app.sfrc.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashSet;

public class LoginSigninActivity extends BaseActivity implements DialogResultListener {

    /**
     * Application-wide account manager, set in onCreate; every other method here reads it, so they
     * all depend on onCreate having run.
     */
    AccountManager accountManager;

    /**
     * Where the sign-in was started from; taken from the "login_from" extra, or derived from
     * signinMode when that extra is missing.
     */
    LoginFrom loginFrom;

    // 101: sign-in from trial mode
    int signinMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            signinMode = savedInstanceState.getInt("signin_mode");
        }

        accountManager = (SocialifeApplication.from(getApplication())).getAccountManager();

        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the extra is absent, and 0 selects the non-trial branches below.
        signinMode = bundle.getInt("signin_mode");

        setContentView(R.layout.login_signin_layout);

        loginFrom = (LoginFrom) getIntent().getExtras().getSerializable("login_from");
        if (loginFrom == null) {
            // Without an explicit origin, 101 maps to TRIAL_MODE and any other mode, including the
            // default 0, maps to INITIAL_SETUP.
            loginFrom = signinMode == 101 ? LoginFrom.TRIAL_MODE : LoginFrom.INITIAL_SETUP;
        }

        /** 各UIコンポーネントの処理定義 **/
        // FBアカウント登録ボタン押下
        findViewById(R.id.initial_signin_button_fb).setOnClickListener(new FacebookSigninClickListener(this));

        // VKONTAKTE account
        findViewById(R.id.initial_signin_button_vk).setOnClickListener(new VkSigninClickListener(this));

        // Sen accountの追加
        findViewById(R.id.initial_signin_button_sen).setOnClickListener(new SenSigninClickListener(this));

        // An empty set means the services are not known yet, so the loading is handed to
        // AvailableServicesCallback instead of updating the buttons now; until then the layout's
        // default visibility applies.
        HashSet availableServices = accountManager.getAvailableServices();
        if (availableServices.size() > 0) {
            updateServiceButtons(availableServices);
        } else {
            accountManager.loadAvailableServices(new AvailableServicesCallback(this));
        }

        TextView tosPpText = (TextView) findViewById(R.id.initial_signin_tos_pp_text);
        TextView txtWoSignin = (TextView) findViewById(R.id.initial_signin_without_signin);
        if (signinMode == 101) {
            tosPpText.setVisibility(View.VISIBLE);
            String tos = getString(R.string.initial_term_tos);
            String pp = getString(R.string.initial_term_pp);
            // The formatted description embeds both link labels; indexOf finds the first
            // occurrence of each, so a span covers exactly that label, e.g. a 5-character label
            // found at index 12 gets the span [12, 17).
            String desc = getString(R.string.initial_tos_pp_reconfirm_desc, tos, pp);
            SpannableString spannableString = new SpannableString(desc);
            spannableString.setSpan(new TermsOfServiceClickableSpan(this), desc.indexOf(tos),
                    desc.indexOf(tos) + tos.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new PrivacyPolicyClickableSpan(this), desc.indexOf(pp),
                    desc.indexOf(pp) + pp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tosPpText.setText(spannableString);
            // Without a movement method set, a TextView does not route taps to its clickable
            // spans, so the two links would not react.
            tosPpText.setMovementMethod(new ClickableTextMovementMethod());
            txtWoSignin.setVisibility(View.GONE);
        }
        // サインイン不要の場合
        else {
            tosPpText.setVisibility(View.GONE);
            txtWoSignin.setVisibility(View.VISIBLE);
            txtWoSignin.setOnClickListener(new WithoutSigninClickListener(this));
            txtWoSignin.setOnTouchListener(new WithoutSigninTouchListener(this, txtWoSignin));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the mode can be read back at the start of onCreate after the activity is
        // recreated.
        outState.putInt("signin_mode", signinMode);
    }

    /**
     * When the Sen account app is missing, its store listing is opened and this screen closes;
     * when it is installed but isSenSigninAvailable is false, nothing happens.
     */
    void startSenSignin(LoginFrom from) {
        if (!ErrorDialogHelper.isSenAccountAppInstalled(this)) {
            // Open the store page of the account app when it is not installed
            Uri uri = Uri.parse("market://details?id=com.draratro.snei.np.android.account");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            finish();
        } else if (ErrorDialogHelper.isSenSigninAvailable(this)) {
            ErrorDialogHelper.startSenSignin(this, from);
        }
    }

    void retrieveAccount(String value, DialogID dialogId) {
        // The progress dialog is shown before the asynchronous request, and dialogId is passed on
        // to RetrieveAccountCallback together with this activity.
        new ProgressDialogFragment().show(this, R.string.progress_retrieve);
        accountManager.requestAccount(accountManager.getCurrentAccount(), value,
                new RetrieveAccountCallback(this, dialogId));
    }

    void updateServiceButtons(HashSet availableServices) {

        // The Facebook and VK buttons follow the service set alone, while the Sen button also
        // needs the account app installed and Sen sign-in available; the description text is then
        // switched to the phone variant.
        View b = findViewById(R.id.initial_signin_button_fb);
        ViewUtil.setVisible(b, availableServices.contains(ServiceType.FACEBOOK));

        b = findViewById(R.id.initial_signin_button_sen);
        ViewUtil.setVisible(b, availableServices.contains(ServiceType.SEN)
                && ErrorDialogHelper.isSenAccountAppInstalled(this) && ErrorDialogHelper.isSenSigninAvailable(this));

        b = findViewById(R.id.initial_signin_button_vk);
        ViewUtil.setVisible(b, availableServices.contains(ServiceType.VKONTAKTE));

        ViewUtil.setTextById(this, R.id.initial_signin_text_scription, R.string.initial_auth_note_phone);
    }

    void startNextActivity(boolean showServiceSelection, ArrayList<String> urlList, ArrayList<String> keywordList) {
        Intent intent;
        // With service selection, the registered feed URLs and keywords go on to
        // LoginServiceActivity along with signinMode; otherwise setup is marked READY and
        // InitialActivity starts in a new, cleared task, so the setup screens are no longer on the
        // back stack.
        if (showServiceSelection) {
            intent = new Intent(this, LoginServiceActivity.class);
            intent.putExtra("signin_mode", signinMode);
            intent.putExtra("registered_url_list", urlList);
            intent.putExtra("registered_keyword_list", keywordList);
        } else {
            accountManager.setSetupStatus(SetupStatus.READY);
            intent = new Intent(this, InitialActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("is_from_setup", true);
        }
        startActivity(intent);
        finish();
    }

    // URLs of the registered RSS feeds
    ArrayList<String> getRegisteredUrlList() {
        // Collects the non-empty URLs of RSS feeds among the NEWS feed ids; ids for which
        // Feed.from yields null and feeds of other service types are skipped.
        ArrayList<String> list = new ArrayList<String>();
        ItemManager manager = (SocialifeApplication.from(getApplication())).getItemManager();
        for (String feedId : manager.getFeedIds(FeedFilter.NEWS, false)) {
            Feed feed = Feed.from(manager.getFeed(feedId));
            if (feed != null && feed.getServiceType() == ServiceType.RSS) {
                String url = feed.url;
                if (!TextUtils.isEmpty(url)) {
                    list.add(url);
                }
            }
        }
        return list;
    }

    // Names of the registered keyword feeds
    ArrayList<String> getRegisteredKeywordList() {
        // Same walk over the NEWS feed ids as the URL list, but keeps the non-empty names of
        // KEYWORD feeds instead.
        ArrayList<String> list = new ArrayList<String>();
        ItemManager manager = (SocialifeApplication.from(getApplication())).getItemManager();
        for (String feedId : manager.getFeedIds(FeedFilter.NEWS, false)) {
            Feed feed = Feed.from(manager.getFeed(feedId));
            if (feed != null && feed.getServiceType() == ServiceType.KEYWORD) {
                String mName = feed.keyword.mName;
                if (!TextUtils.isEmpty(mName)) {
                    list.add(mName);
                }
            }
        }
        return list;
    }

    void resetItemManager() {
        ItemManager manager = (SocialifeApplication.from(getApplication())).getItemManager();
        // The feed list is cleared and the loaded flag reset before loadFeeds is called, so the
        // reload starts from an empty state.
        manager.clearFeeds();
        manager.setFeedsLoaded(false);
        manager.loadFeeds(SocialifeApplication.getActivityLogger(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored. A missing "result" extra reads as 0 and is
        // treated like the success code 0.
        if (resultCode == RESULT_OK) {
            int resultCodeFromOtherActivity = data.getIntExtra("result", 0);
            if (resultCodeFromOtherActivity == 0) {
                String token = data.getExtras().getString("token");
                String networkId = data.getExtras().getString("network_id");

                // Even a successful return is shown as an error through ErrorHandler, with the app
                // name, when the token or network id is empty.
                if (TextUtils.isEmpty(token) || TextUtils.isEmpty(networkId)) {
                    // トークンの型か取得IDが空の場合
                    ErrorHandler.showError(this, resultCodeFromOtherActivity, 12,
                            this.getResources().getString(R.string.app_name));
                } else {
                    // is_signup defaults to true, so a missing flag counts as a new signup and
                    // never triggers the replace confirmation.
                    boolean isSignup = data.getBooleanExtra("is_signup", true);
                    // トライアルモード時のサインイン
                    if (!isSignup && signinMode == 101) {
                        Bundle bundle = new Bundle();
                        bundle.putString("token", token);
                        bundle.putString("serviceId", networkId);
                        ErrorDialog dialog = new ErrorDialog();
                        dialog.show(this, DialogID.CONFIRM_REPLACE_CONTENT, this.getString(R.string.dialog_replace_content), true, bundle, this);
                    } else {
                        registerService(networkId, token, isSignup);
                    }
                }
            } else {
                // 認証画面処理中にエラーが発生した場合
                String networkId = data.getExtras().getString("network_id");
                // The failure code from the auth screen and the service resolved from network_id
                // are passed to showAuthError.
                ErrorDialogHelper.showAuthError(this, resultCodeFromOtherActivity, 12, ServiceType.Companion.fromId(networkId));
            }
        }
    }

    @Override
    public final void onDialogResult(DialogID dialogID, int result, Bundle bundle) {
        // Only CONFIRM_REPLACE_CONTENT is handled; any other dialog, or any answer but the
        // positive one, leaves the account untouched.
        switch (dialogID) {
        case CONFIRM_REPLACE_CONTENT:
            // 1001: positive answer
            if (result == 1001) {
                String token = bundle.getString("token");
                String networkId = bundle.getString("serviceId");

                // The bundled values are checked again, and isSignup is false because this path is
                // reached only for the sign-in of an existing account.
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(networkId)) {
                    registerService(networkId, token, false);
                }
            }
            break;
        default:
            break;
        }
    }

    private void registerService(String networkId, String token, final boolean isSignup) {
        // The token is stored under the service resolved from networkId before registration
        // starts; the log source is the "register_from" extra, or RegisterFrom.UNKNOWN's id when
        // that is empty.
        accountManager.setServiceToken(ServiceType.Companion.fromId(networkId), token);

        Bundle b = getIntent().getExtras();
        String registerFrom = b.getString("register_from");
        ActivityLogger logger = SocialifeApplication.getActivityLogger(this);
        if (TextUtils.isEmpty(registerFrom)) {
            registerFrom = RegisterFrom.UNKNOWN.getId();
        }
        logger.log(LogEvent.REGISTER, registerFrom);

        // A progress dialog is shown, and RegisterUserCallback receives isSignup along with this
        // activity.
        new ProgressDialogFragment().show(this, R.string.progress_communicate);
        accountManager.registerUser(new RegisterUserCallback(this, isSignup));
    }

}
