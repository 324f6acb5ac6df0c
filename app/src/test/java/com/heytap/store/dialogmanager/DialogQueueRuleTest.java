/*
 * Tests the shared DialogControlManager's queue rules with dialogs that only count their calls.
 * Adding a page dialog puts it in the queue, and a request success asks the manager to show the
 * queue's head. A dialog's show() reports back through onDialogShown. The test stands in for the
 * user by calling onDialogDismissed, which lets the next head show. A second test sets a count
 * limit of 1 in the common config and checks that a second dialog on the same page is dismissed
 * and never shown.
 */
package com.heytap.store.dialogmanager;

import static org.junit.Assert.assertEquals;

import com.heytap.store.business.config.viewmodel.LocalConfigHandler;
import com.heytap.store.dialogmanager.constant.DialogCheckPeriodType;
import com.heytap.store.dialogmanager.constant.DialogPageType;
import com.heytap.store.dialogmanager.constant.DialogParentType;
import com.heytap.store.platform.htrouter.core.LogisticsCenter;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dialog manager's queue: the lowest priority value shows first, one at a time, within the session and day limits. */
@RunWith(RobolectricTestRunner.class)
public class DialogQueueRuleTest {

    /**
     * INSTANCE is a single object shared by every test in the JVM. Each test therefore dismisses
     * what it showed, so later tests start with nothing showing.
     */
    private static final DialogControlManager M = DialogControlManager.INSTANCE;

    /**
     * Dlg counts its show() and dismiss() calls so the assertions can read what the manager did.
     * Its parent type is always ENTER, and its period starts as SESSION_ONLY unless a test changes
     * it.
     */
    static class Dlg implements IDialog<Object> {
        final DialogPageType page;
        final String child;
        DialogCheckPeriodType period = DialogCheckPeriodType.SESSION_ONLY;
        int shown;
        int dismissed;

        Dlg(DialogPageType page, String child) {
            this.page = page;
            this.child = child;
        }

        @Override public DialogParentType getParentType() { return DialogParentType.ENTER; }
        @Override public String getChildType() { return child; }
        @Override public DialogPageType getPageType() { return page; }
        @Override public DialogCheckPeriodType getCheckPeriodType() { return period; }
        /**
         * Like a real dialog, this reports itself shown to the manager. Without the report, the
         * manager would not know the dialog was on screen.
         */
        @Override public void show() { shown++; M.onDialogShown(this); }
        @Override public boolean isShowable() { return true; }
        /**
         * Priority and ordering come from the interface's defaults, so they depend only on the
         * page and child types.
         */
        @Override public int priority() { return IDialog.DefaultImpls.priority(this); }
        @Override public int compareTo(IDialog<Object> o) { return IDialog.DefaultImpls.compareTo(this, o); }
        @Override public void onDefaultDismiss() { }
        /**
         * dismiss only counts here. It does not call onDialogDismissed, so the tests do that
         * themselves when they play the user closing a dialog.
         */
        @Override public void dismiss() { dismissed++; }
        @Override public void onDefaultBind(Object data) { }
    }

    /**
     * The manager reads its limits through the config service. The app context is set up, the
     * router started, and the config service registered by class name before each test, so that
     * lookup can succeed.
     */
    @Before
    public void joinConfigService() {
        ContextGetterUtils.init(RuntimeEnvironment.getApplication());
        HTAliasRouter.init(RuntimeEnvironment.getApplication());
        LogisticsCenter.registerByClassNames(Collections.singletonList(
                "com.heytap.store.business.config.service.ConfigServiceImpl"));
    }

    @Test
    public void headShowsFirstAndNextWaitsForDismiss() {
        Dlg operation = new Dlg(DialogPageType.PRODUCT_DETAIL, "operation");
        Dlg upgrade = new Dlg(DialogPageType.PRODUCT_DETAIL, "upgrade");
        M.addPageDialog(operation);
        M.addPageDialog(upgrade);
        // operation's request succeeds first, yet it is not shown, because upgrade has the lower
        // priority value and is the queue's head.
        M.onDialogRequestSuccess(operation);
        assertEquals("operation (7) waits behind upgrade (1)", 0, operation.shown);
        M.onDialogRequestSuccess(upgrade);
        assertEquals(1, upgrade.shown);
        M.onDialogDismissed(upgrade);
        assertEquals("the next head shows after the dismiss", 1, operation.shown);
        // Dismissing operation as well empties the queue and marks nothing as showing, ready for
        // the next test.
        M.onDialogDismissed(operation);
    }

    /**
     * The helper adds the dialog, reports its request as a success, and dismisses it only if it
     * was shown. A dialog dropped by a limit comes back with shown still at 0.
     */
    private Dlg showAndDismiss(DialogPageType page, String child, DialogCheckPeriodType period) {
        Dlg dialog = new Dlg(page, child);
        dialog.period = period;
        M.addPageDialog(dialog);
        M.onDialogRequestSuccess(dialog);
        if (dialog.shown > 0) M.onDialogDismissed(dialog);
        return dialog;
    }

    @Test
    public void limitsDropTheDialogAtTheLimit() {
        // The common config is put straight into the memory cache, so no request is needed. It
        // gives a count of 1 under enter for both home and article_detail.
        LocalConfigHandler.INSTANCE.getMemoryCache().put("common_config", Collections.singletonMap("DIALOG_COUNT_LIMIT",
                "{\"home\":{\"enter\":{\"0\":1}},\"article_detail\":{\"enter\":{\"1\":1}}}"));
        for (DialogPageType page : new DialogPageType[] {DialogPageType.HOME, DialogPageType.ARTICLE_DETAIL}) {
            // Home uses the session period and the article page uses the daily, weekly and monthly
            // period, so the same limit is tested under both kinds of check.
            DialogCheckPeriodType period = page == DialogPageType.HOME
                    ? DialogCheckPeriodType.SESSION_ONLY : DialogCheckPeriodType.DAILY_WEEKLY_MONTHLY;
            assertEquals(page + " first", 1, showAndDismiss(page, "newcomer", period).shown);
            Dlg second = showAndDismiss(page, "birthday", period);
            assertEquals(page + ": limit 1 is reached", 0, second.shown);
            // A dialog dropped at the limit is dismissed once by the manager instead of being left
            // in the queue.
            assertEquals(1, second.dismissed);
            // After the drop, nothing is marked as showing on that page, so the drop does not
            // block later dialogs.
            assertEquals(false, M.isShowing(page.getValue()));
        }
    }
}
