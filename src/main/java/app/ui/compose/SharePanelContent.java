/*
 * Builds the body of one of two dialogs as a two-argument composable callback. Kind 0, from the
 * constructor taking preferences, renders a dialog over a snapshot list and also shows a
 * confirmation dialog while its isOpen state is true. Kind 1, from the constructor taking window
 * properties, renders a share dialog. Both branches first test the flags to skip work, then cache
 * a dismiss callback in the composer, wrap child content classes into composable lambdas under
 * fixed integer keys, and pass everything to e_2.a. The fields are shared, so each branch recasts
 * them to the types its constructor stored.
 */
package app.ui.compose;

import android.content.Context;

import androidx.compose.foundation.layout.F0_2;
import androidx.compose.runtime.d0_2;

import app.ui.helpers.AppUiUtils;
import app.ui.theme.NewsSuiteMaterialTheme;
import app.util2.AppUtilsKt;

import com.draratro.nfx.app.sfrc.NewsSuitePreferences;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager;
import com.draratro.nfx.app.sfrc.theme.FontSize;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;

import app.activitylog.tasks.ActivityLogManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.shape.RoundedCornerShape;
import app.ui.theme.CornerShapes;

public final class SharePanelContent implements Function2 {
    public final Function0 onDismiss;
    public final Object viewModel;
    public final FontSize fontSize;
    /**
     * Kind 0 keeps an AppInfoManager in list and an ActivityLogManager in context; kind 1 keeps an
     * ArrayList and an Android Context.
     */
    public final Object list;
    public final Object context;
    public final Enum position;
    public final String title;
    /**
     * subtitle, snapshot and isOpen hold a List, a snapshot list and a d0_2 state in kind 0, but
     * three Strings in kind 1.
     */
    public final Object subtitle;
    public final Object snapshot;
    public final Object isOpen;
    public final Function0 onConfirm;
    public final int kind;

    /**
     * Sets kind 1; viewModel here holds the k_2 window properties, which the default branch passes
     * to e_2.a in place of the k_2(3) that kind 0 builds.
     */
    public SharePanelContent(Function0 onDismiss, androidx.compose.ui.window.k_2 viewModel, FontSize fontSize, ArrayList list, Context context, LogParam.SharePosition position, String title, String subtitle, String snapshot, String isOpen, Function0 onConfirm) {
        this.kind = 1;
        this.onDismiss = onDismiss;
        this.viewModel = viewModel;
        this.fontSize = fontSize;
        this.list = list;
        this.context = context;
        this.position = position;
        this.title = title;
        this.subtitle = subtitle;
        this.snapshot = snapshot;
        this.isOpen = isOpen;
        this.onConfirm = onConfirm;
    }

    /**
     * Sets kind 0; this is the only constructor that stores a d0_2 state in isOpen, which the kind
     * 0 branch reads to decide whether to show the confirmation dialog.
     */
    public SharePanelContent(Function0 onDismiss, NewsSuitePreferences viewModel, AppInfoManager list, ActivityLogManager context,
                             LogParam.NgKeywordSelectFrom position, String title, List subtitle, androidx.compose.runtime.snapshots.n_2 snapshot,
                             d0_2 isOpen, FontSize fontSize, Function0 onConfirm) {
        this.kind = 0;
        this.onDismiss = onDismiss;
        this.viewModel = viewModel;
        this.list = list;
        this.context = context;
        this.position = position;
        this.title = title;
        this.subtitle = subtitle;
        this.snapshot = snapshot;
        this.isOpen = isOpen;
        this.fontSize = fontSize;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        Object viewModelObj = this.viewModel;
        Object snapshotObj = this.snapshot;
        Object subtitleObj = this.subtitle;
        Enum<?> positionEnum = this.position;
        Object listObj = this.list;
        FontSize fontSize = this.fontSize;
        // Sentinel compared by identity with the values composer.J() returns; a match means a
        // fresh value has to be built and stored.
        androidx.compose.runtime.W_2 empty = androidx.compose.runtime.i_2.a;
        Function0<Unit> onDismiss = this.onDismiss;
        Object contextObj = this.context;

        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.j_2 comp = (androidx.compose.runtime.j_2) composerObj;
                // Example: flags 2 or 6 give (flags & 3) == 2, so the composer's x() result
                // decides whether P() runs instead of rendering; flags 0, 1 or 3 always render.
                int flags = ((Number) changed).intValue();
                // Skip when nothing changed and the composer allows skipping.
                if ((flags & 3) == 2 && ((androidx.compose.runtime.n_2) comp).x()) {
                    ((androidx.compose.runtime.n_2) comp).P();
                } else {
                    androidx.compose.ui.s_2 modifier = androidx.compose.foundation.layout.b_2.B(F0_2.c(F0_2.s(androidx.compose.ui.p_2.a), 1.0f), 24, 48);
                    androidx.compose.ui.window.k_2 props = new androidx.compose.ui.window.k_2(3);
                    androidx.compose.material3.O_2 colorScheme = NewsSuiteMaterialTheme.darkColorScheme;
                    RoundedCornerShape rounded = CornerShapes.rounded(4);

                    androidx.compose.runtime.n_2 composer = (androidx.compose.runtime.n_2) comp;
                    composer.V(-966645064);
                    boolean hasDismissKey = composer.g(onDismiss);
                    Object dismissValue = composer.J();
                    // A new ActionThunk with tag 3 replaces the stored value when g reports a
                    // change in onDismiss or nothing is stored yet; otherwise the earlier instance
                    // is reused, so the callback object stays the same across passes.
                    if (hasDismissKey || dismissValue == empty) {
                        dismissValue = new ActionThunk(onDismiss, 3);
                        composer.g0(dismissValue);
                    }
                    Function0<Unit> dismissLambda = (Function0<Unit>) dismissValue;
                    composer.p(false);

                    androidx.compose.runtime.snapshots.n_2 snapshot = (androidx.compose.runtime.snapshots.n_2) snapshotObj;
                    d0_2 isOpenState = (d0_2) this.isOpen;
                    FontSize fontSizeRef = this.fontSize;
                    NewsSuitePreferences viewModel = (NewsSuitePreferences) viewModelObj;
                    AppInfoManager appInfoManager = (AppInfoManager) listObj;
                    ActivityLogManager logManager = (ActivityLogManager) contextObj;
                    LogParam.NgKeywordSelectFrom logParam = (LogParam.NgKeywordSelectFrom) positionEnum;
                    String title = this.title;
                    List<?> subtitleList = (List<?>) subtitleObj;

                    // The content lambda receives ten captured values, among them the snapshot
                    // list and the isOpen state, which this branch also hands to
                    // ScreenContentLambda2 and to the confirmation check.
                    androidx.compose.runtime.internal.a_2 contentLambda = androidx.compose.runtime.internal.b_2.e(150255577, new ComposeContentLambda(viewModel, appInfoManager, logManager, logParam, title, subtitleList, this.onDismiss, snapshot, isOpenState, fontSizeRef), composer);

                    ActivityLogManager logManagerRef = (ActivityLogManager) contextObj;
                    Function0<Unit> confirmLambda = this.onConfirm;
                    FontSize fontSizeRef2 = this.fontSize;
                    // The buttons are built from the log manager, onConfirm, onDismiss and the
                    // font size; onDismiss here is the raw field, not the cached thunk.
                    ActionButtonsContent buttonsContent = new ActionButtonsContent(logManagerRef, confirmLambda, onDismiss, fontSizeRef2);
                    androidx.compose.runtime.internal.a_2 buttonsLambda = androidx.compose.runtime.internal.b_2.e(1041330199, buttonsContent, composer);

                    androidx.compose.runtime.internal.a_2 titleComp = androidx.compose.runtime.internal.b_2.e(1932404821, (Function2) (c, ch) -> { FontSizeLabelContentKt.FontSizeLabelContent(fontSizeRef2, 1); return Unit.INSTANCE; }, composer);
                    androidx.compose.runtime.internal.a_2 bodyComp = androidx.compose.runtime.internal.b_2.e(-1917025164, new ScreenContentLambda2(0, fontSizeRef, snapshot), composer);

                    androidx.compose.material3.e_2.a(dismissLambda, contentLambda, modifier, buttonsLambda, null, titleComp, bodyComp, rounded, 0L, 0L, 0L, 0L, 0.0f, props, composer, 1772592, 3072, 7952);

                    d0_2 isOpenStateRef = (d0_2) this.isOpen;
                    // This is read after e_2.a, so the confirmation dialog is composed only while
                    // the state is true; once noAction sets it to false, this check fails.
                    if (((Boolean) isOpenStateRef.getValue()).booleanValue()) {
                        DialogID dialogId = DialogID.UNKNOWN;
                        String dialogTitle = AppUiUtils.getStringRes(composer, R.string.dialog_title);
                        String dialogMessage = AppUiUtils.getStringRes(composer, R.string.dialog_message);
                        String yesButton = AppUiUtils.getStringRes(composer, R.string.dialog_text);

                        composer.V(-966554295);
                        Object lambdaObj = composer.J();
                        // Built only when nothing is stored yet, with no key checked, so it keeps
                        // whichever isOpen state it captured the first time.
                        if (lambdaObj == empty) {
                            lambdaObj = new SetBooleanStateLambda(isOpenStateRef, 0);
                            composer.g0(lambdaObj);
                        }
                        Function0<Unit> noAction = (Function0<Unit>) lambdaObj;
                        composer.p(false);

                        // Of the four callbacks, only noAction acts, by clearing isOpen; the other
                        // three just return Unit.
                        AppUtilsKt.showDialog(dialogId, dialogTitle, dialogMessage, yesButton, "", () -> Unit.INSTANCE, () -> Unit.INSTANCE, noAction, () -> Unit.INSTANCE, new androidx.compose.ui.window.k_2(7));
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.j_2 comp = (androidx.compose.runtime.j_2) composerObj;
                int flags = ((Number) changed).intValue();
                if ((flags & 3) == 2 && ((androidx.compose.runtime.n_2) comp).x()) {
                    ((androidx.compose.runtime.n_2) comp).P();
                } else {
                    androidx.compose.material3.O_2 colorScheme = NewsSuiteMaterialTheme.darkColorScheme;
                    RoundedCornerShape rounded = CornerShapes.rounded(4);

                    androidx.compose.runtime.n_2 composer = (androidx.compose.runtime.n_2) comp;
                    composer.V(580607431);
                    boolean hasDismissKey = composer.g(onDismiss);
                    Object dismissValue = composer.J();
                    if (hasDismissKey || dismissValue == empty) {
                        // Same caching as in kind 0, but with ActionThunk tag 4 instead of 3.
                        dismissValue = new ActionThunk(onDismiss, 4);
                        composer.g0(dismissValue);
                    }
                    Function0<Unit> dismissLambda = (Function0<Unit>) dismissValue;
                    composer.p(false);

                    // The second slot takes the prebuilt lambda held by SlotTwoHolder instead of
                    // one built here.
                    androidx.compose.runtime.internal.a_2 slotContent = SlotTwoHolder.content;
                    // DismissButtonContent with tag 1, built over onDismiss and the font size.
                    androidx.compose.runtime.internal.a_2 titleComp = androidx.compose.runtime.internal.b_2.e(-173032495, new DismissButtonContent(onDismiss, fontSize, 1), composer);

                    ArrayList listArg = (ArrayList) listObj;
                    Context contextArg = (Context) contextObj;
                    Function0<Unit> onDismissRef = this.onDismiss;
                    FontSize fontSizeRef = this.fontSize;
                    LogParam.SharePosition posArg = (LogParam.SharePosition) positionEnum;
                    String titleArg = this.title;
                    String subtitleArg = (String) subtitleObj;
                    String snapshotArg = (String) snapshotObj;
                    String isOpenArg = (String) this.isOpen;
                    Function0<Unit> onConfirmArg = this.onConfirm;

                    // The main content gets the list, context, share position, the three Strings,
                    // onConfirm, onDismiss and the font size.
                    androidx.compose.runtime.internal.a_2 mainContent = androidx.compose.runtime.internal.b_2.e(61330772, new ComposeContentLambda(listArg, contextArg, posArg, titleArg, subtitleArg, snapshotArg, isOpenArg, onConfirmArg, onDismissRef, fontSizeRef), composer);

                    // Compared with kind 0, the DismissButtonContent lambda sits in the fourth
                    // slot, where kind 0 passes its buttons; the modifier and sixth slots are
                    // null; and viewModelObj, holding the constructor's k_2, takes the place of
                    // new k_2(3).
                    androidx.compose.material3.e_2.a(dismissLambda, slotContent, null, titleComp, null, null, mainContent, rounded, 0L, 0L, 0L, 0L, 0.0f, (androidx.compose.ui.window.k_2) viewModelObj, composer, 1575984, 0, 7988);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
