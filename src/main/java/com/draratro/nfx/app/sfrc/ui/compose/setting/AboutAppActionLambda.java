/*
 * Each call launches a coroutine in the captured scope and returns Unit without waiting for it.
 * The case index, fixed at construction, picks the block factory: openTosPageBlock or
 * openPrivacyPageBlock. The repository, activity and logger go to that factory unchanged.
 */
package com.draratro.nfx.app.sfrc.ui.compose.setting;

import com.draratro.nfx.app.sfrc.repository.account.AccountRepository;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity;

import app.activitylog.tasks.ActivityLogManager;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
public final class AboutAppActionLambda implements Function0 {

    /**
     * Only 0 selects the openTosPageBlock branch; every other value, negatives included, selects
     * the openPrivacyPageBlock branch.
     */
    public final int $caseIndex;

    public final CoroutineScope scope;

    public final AccountRepository accountRepository;

    public final SettingsActivity activity;

    public final ActivityLogManager eventLogger;

    public AboutAppActionLambda(CoroutineScope scope, AccountRepository accountRepository, SettingsActivity activity, ActivityLogManager eventLogger, int $caseIndex) {
        this.$caseIndex = $caseIndex;
        this.scope = scope;
        this.accountRepository = accountRepository;
        this.activity = activity;
        this.eventLogger = eventLogger;
    }

    /**
     * Each call builds a new block and hands it to launch with the scope, so repeated taps produce
     * separate blocks. The same repository, activity and logger are captured in both.
     */
    @Override
    public final Object invoke() {
        switch ($caseIndex) {
            case 0: {
                kotlin.jvm.functions.Function2 block = OpenTosPageKt.openTosPageBlock(accountRepository, activity, eventLogger);
                // EmptyCoroutineContext adds nothing, so the coroutine runs in the scope's own
                // context, and DEFAULT schedules it at once rather than lazily. The returned Job
                // is discarded, so only cancelling the scope can stop it.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                return Unit.INSTANCE;
            }
            default: {
                kotlin.jvm.functions.Function2 block = OpenPrivacyPageKt.openPrivacyPageBlock(accountRepository, activity, eventLogger);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                return Unit.INSTANCE;
            }
        }
    }
}
