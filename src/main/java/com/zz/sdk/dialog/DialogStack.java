/*
 * Keeps one stack of StackedDialog instances per activity in a static map, and routes lifecycle
 * and result events to the first live dialog from the top. startDialog builds a dialog
 * reflectively, pauses or delay-dismisses the old top, then shows and pushes the new one. The
 * dismiss methods finish dialogs through dismissDialog and drop them from the stack, and many then
 * call showTop to resume the new top. A dismissed dialog is only marked finished, so finished
 * entries can stay until a peek loop, removeFinished or an iterator pass removes them. When
 * showTop finds no live dialog it backs out of the activity, and exceptions are printed or logged,
 * not thrown.
 */
package com.zz.sdk.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.zz.sdk.base.StackedDialog;
import com.zz.sdk.core.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

/**
 * stacks is a raw map from Activity to its Stack; push creates entries and only dismissAll removes
 * them, so dismissAll, directly or through clearAll and onDestroy, is what releases an activity
 * key.
 */
public final class DialogStack {

    /**
     * a map to store dialogs for every activity
     */
    private static Map stacks = new HashMap();

    /**
     * A single flag shared by all activities, set by onResume and cleared by onPause; startDialog
     * resumes a new dialog only while it is true.
     */
    private static boolean resumed = false;

    /**
     * 新建一个参数表
     */
    public static ParamMap newParamMap() {
        return new ParamMap();
    }

    /**
     * 获取当前页面最上方的Dialog
     *
     * @param activity 当前页面
     */
    public static StackedDialog top(Activity activity) {
        StackedDialog top = null;
        try {
            Stack stack = findStack(activity);
            if (stack != null) {
                // Finished dialogs are not skipped here, so the result may be one already
                // dismissed but not yet removed; startDialog purges them before calling this.
                top = stack.empty() ? null : (StackedDialog) stack.peek();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return top;
    }

    /**
     * Walks down from the top, removing finished dialogs, until a live one receives the result; a
     * null entry stops the walk, and at most one dialog is notified. Example: stack [A, B
     * finished] removes B and delivers to A.
     */
    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Stack stack = findStack(activity);
            if (stack != null) {
                while (!stack.empty()) {
                    StackedDialog top = (StackedDialog) stack.peek();
                    if (top == null) {
                        return;
                    }
                    if (!top.isFinished()) {
                        top.onActivityResult(requestCode, resultCode, data);
                        return;
                    }
                    stack.remove(top);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same walk as dispatchActivityResult, delivering the intent to the first live dialog from the
     * top.
     */
    public static void dispatchNewIntent(Activity activity, Intent data) {
        try {
            Stack stack = findStack(activity);
            if (stack != null) {
                while (!stack.empty()) {
                    StackedDialog top = (StackedDialog) stack.peek();
                    if (top == null) {
                        return;
                    }
                    if (!top.isFinished()) {
                        top.onNewIntent(data);
                        return;
                    }
                    stack.remove(top);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same walk as dispatchActivityResult, delivering the new configuration to the first live
     * dialog from the top.
     */
    public static void dispatchConfigurationChanged(Activity activity, Configuration newConfig) {
        try {
            Stack stack = findStack(activity);
            if (stack != null) {
                while (!stack.empty()) {
                    StackedDialog top = (StackedDialog) stack.peek();
                    if (top == null) {
                        return;
                    }
                    if (!top.isFinished()) {
                        top.onConfigurationChanged(newConfig);
                        return;
                    }
                    stack.remove(top);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Push a dialog onto the stack of the activity unless it is already there
     */

    public static synchronized void push(Activity activity, StackedDialog dialog) {
        try {
            // getStack is called with createIfNull, so the first push for an activity adds its map
            // entry; a null dialog or one already present leaves the stack unchanged.
            Stack stack = getStack(activity, true);
            if (stack != null) {
                if (dialog != null && !stack.contains(dialog)) {
                    stack.push(dialog);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismiss all dialog but one
     */

    public static synchronized void dismissOthers(Activity activity, StackedDialog target, boolean showNext) {
        // Every entry other than target is removed, and unfinished ones are dismissed first;
        // target keeps its place even if finished. With showNext, showTop then shows target if it
        // is present and live, and otherwise backs out of the activity.
        try {
            Stack stack = findStack(activity);
            if (stack != null) {
                Iterator it = stack.iterator();
                while (it.hasNext()) {
                    StackedDialog element = (StackedDialog) it.next();
                    if (element == target) {
                        continue;

                    } else {
                        if (!element.isFinished()) {
                            dismissDialog(element);
                        }
                        it.remove();
                    }
                }
                if (showNext) {
                    showTop(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismiss all dialog that not in exceptional type
     */

    public static synchronized void dismissExceptClass(Activity activity, Class exc) {
        // Classes are compared by exact name, so subclasses of exc are dismissed too. Live dialogs
        // of exc stay, other live ones are dismissed and removed, and finished or null entries are
        // dropped; showTop runs even with no stack, where it does nothing.
        try {
            Stack stack = findStack(activity);
            if (stack != null) {
                Iterator it = stack.iterator();
                while (it.hasNext()) {
                    StackedDialog element = (StackedDialog) it.next();
                    if (element != null) {
                        if (!element.isFinished()) {
                            if (!element.getClass().getName().equals(exc.getName())) {
                                dismissDialog(element);
                                it.remove();
                            }
                        } else {
                            it.remove();
                        }
                    } else {
                        it.remove();
                    }
                }
            }
            showTop(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry other than keeping goes through removeIfClass, which dismisses live dialogs whose
     * class name equals exc and drops finished or null entries; keeping stays even if finished,
     * and showTop then shows the new top.
     */
    public static synchronized void dismissExceptKeeping(Activity activity, Class exc, StackedDialog keeping) {
        try {
            Stack stack = findStack(activity);
            if (stack != null) {
                Iterator it = stack.iterator();
                while (it.hasNext()) {
                    StackedDialog element = (StackedDialog) it.next();
                    if (element != keeping) {
                        removeIfClass(it, element, exc);
                    }
                }
            }
            showTop(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start a new dialog on top of the stack
     *
     * @param params parameters handed to the new dialog
     */

    public static void startDialog(Activity activity, Class clazz, Map params) {
        startDialog(activity, clazz, params, false);
    }

    /**
     * Start a new dialog on top of the stack
     *
     * @param params parameters handed to the new dialog
     * @param delay  dismiss the current top after a short delay instead of pausing it
     */

    public static void startDialog(Activity activity, Class clazz, Map params, boolean delay) {
        try {
            // Finished entries are purged first so the top read below is not an already dismissed
            // dialog.
            removeFinished(activity);
            // The class needs a public constructor taking an Activity and must be a BaseDialog;
            // otherwise the exception is logged and nothing is shown.
            BaseDialog dlg = (BaseDialog) clazz.getConstructor(new Class[] {Activity.class}).newInstance(activity);
            dlg.setParams(params);
            dlg.prepare();
            // A dialog started while the host is paused is not resumed here; a later onResume
            // reaches it as the top.
            if (resumed) {
                dlg.onResume();
            }
            // Read before push, so this is the dialog being covered. Example: stack [A];
            // startDialog(B, false) pauses A, shows B and leaves [A, B], so popping B later
            // resumes A.
            StackedDialog top = top(activity);
            if (top != null) {
                if (delay) {
                    // The runnable is posted through the new dialog, and 500 ms later it marks the
                    // old top finished and destroys it, but leaves it in the stack until a later
                    // purge.
                    dlg.postDelayed(new DialogDismissRunnable(top), 500);
                } else {
                    top.onPause();
                }
            }
            dlg.show();
            // push follows show, so if show throws the dialog is never stacked while the old top
            // stays paused.
            push(activity, dlg);
            dlg.onShown();
        } catch (Exception e) {
            Logger.log("DialogStack startDialog exception " + e.toString());
        }
    }

    public static void startDialog(Activity activity, Class clazz, boolean delay) {
        startDialog(activity, clazz, null, delay);
    }

    /**
     * Dismiss all count of dialog a specific activity
     *
     * @param activity activity to clear dialog and show next
     * @param destroy  close the activity afterwards or not
     */

    public static synchronized void dismissAll(Activity activity, boolean destroy) {
        try {
            Stack stack = findStack(activity);
            // With no stack the activity may still be closed.
            if (stack == null) {
                closeActivity(activity, destroy);
            } else {
                Iterator it = stack.iterator();
                while (it.hasNext()) {
                    StackedDialog element = (StackedDialog) it.next();
                    if (element != null) {
                        if (!element.isFinished()) {
                            dismissDialog(element);
                        }
                    }
                    // Every entry is removed, including null and finished ones.
                    it.remove();
                }
                // Dropping the map entry releases the activity key; a later push creates a fresh
                // stack.
                stacks.remove(activity);
                closeActivity(activity, destroy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * markFinished comes first, so the stack loops treat the dialog as finished even if onPause or
     * destroy throws. No stack is touched here; callers or later purges remove the entry.
     */
    public static void dismissDialog(StackedDialog dlg) {
        try {
            dlg.markFinished();
            dlg.onPause();
            dlg.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remove given dialog from the stack if it is the specific class
     *
     * @param it     iterator on the dialog stack
     * @param dlg    given dialog to dismiss
     * @param target specific class
     */

    private static synchronized void removeIfClass(Iterator it, StackedDialog dlg, Class target) {
        // Live dialogs of other classes stay. Removal goes through the caller's iterator, not the
        // stack, so that iteration over the stack is not broken by a concurrent modification.
        try {
            if (dlg != null) {
                if (!dlg.isFinished()) {
                    if (dlg.getClass().getName().equals(target.getName())) {
                        dismissDialog(dlg);
                        it.remove();
                    }
                } else {
                    it.remove();
                }
            } else {
                it.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the count of dialogs for a activity
     */

    public static int count(Activity activity) {
        int count = 0;
        try {
            Stack stack = findStack(activity);
            if (stack != null) {
                // The size includes finished entries not yet purged, so it can exceed the number
                // of live dialogs.
                count = stack.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Remove the given dialog from stack
     */

    public static synchronized void remove(Activity activity, StackedDialog dialog) {
        // Takes the dialog off the stack without dismissing it or showing the next top.
        try {
            Stack stack = findStack(activity);
            if (stack != null) {
                if (dialog != null) {
                    if (stack.contains(dialog)) {
                        stack.remove(dialog);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remove all dialog of the same class
     */

    public static synchronized void dismissAllOfClass(Activity activity, Class clazz) {
        try {
            Stack stack = findStack(activity);
            if (stack != null) {
                Iterator it = stack.iterator();
                while (it.hasNext()) {
                    // Each entry goes through removeIfClass, which dismisses live dialogs of
                    // exactly clazz and drops finished or null entries; showTop then shows the new
                    // top or backs out if none is live.
                    removeIfClass(it, (StackedDialog) it.next(), clazz);
                }
                showTop(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void closeActivity(Activity activity, boolean destroy) {
        try {
            // Closing happens only when destroy is set, the activity is not already finishing, and
            // Config.finishActivityOnClose is true; it uses onBackPressed with the transition
            // suppressed by overridePendingTransition(0, 0).
            if (destroy && !activity.isFinishing()) {
                if (Config.finishActivityOnClose) {
                    activity.onBackPressed();
                    activity.overridePendingTransition(0, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * current dialog stack of parameter activity
     */
    private static Stack getStack(Activity activity, boolean createIfNull) {
        // findStack passes false, so lookups never add map entries; only push creates them.
        Stack stack = null;
        try {
            stack = (Stack) stacks.get(activity);
            if (stack == null && createIfNull) {
                stack = new Stack();
                stacks.put(activity, stack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stack;
    }

    /**
     * Empty the dialog stack without dismissing the dialogs
     */

    protected static synchronized void clear(Activity activity) {
        // The dialogs are neither paused nor destroyed, and the map entry remains.
        try {
            Stack stack = findStack(activity);
            if (stack != null) {
                stack.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keep only the new top
     */

    public static synchronized void keepOnly(Activity activity, StackedDialog top) {
        // showNext is true, so top is resumed and shown, or the activity is backed out if top is
        // absent or finished.
        dismissOthers(activity, top, true);
    }

    /**
     * Only unfinished dialogs whose class name equals clazz exactly count; subclasses do not
     * match.
     */
    public static synchronized boolean containsClass(Activity activity, Class clazz) {
        try {
            Stack stack = findStack(activity);
            if (stack != null) {
                Iterator it = stack.iterator();
                while (it.hasNext()) {
                    StackedDialog element = (StackedDialog) it.next();
                    if (element != null) {
                        if (!element.isFinished()) {
                            if (element.getClass().getName().equals(clazz.getName())) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    public static synchronized void clearAll(Activity activity) {
        // Every dialog is dismissed and destroy is true, so the activity may also be closed.
        dismissAll(activity, true);
    }

    /**
     * Start a dialog of the target class without delay
     *
     * @param target class of the dialog to start
     */

    public static void dismissClass(Activity activity, Class target) {
        // delay is false, so the current top is paused rather than dismissed.
        startDialog(activity, target, false);
    }

    /**
     * Remove top dialog and show the new top if there is
     */

    public static void dismissTopAndShowNext(Activity activity) {
        // Example: stack [A, B]; B is dismissed and popped, then A is resumed and shown; with only
        // [B], the activity is backed out after the pop.
        try {
            popTop(activity);
            showTop(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remove the top dialog without next to show
     */

    public static void popTop(Activity activity) {
        try {
            Stack stack = findStack(activity);
            if (stack != null) {
                while (true) {
                    if (stack.empty()) {
                        break;
                    }
                    // Finished entries are popped and discarded on the way, so one call removes
                    // every finished dialog above the first live one plus that live one; a null
                    // entry is popped and ends the walk.
                    StackedDialog top = (StackedDialog) stack.pop();
                    if (top == null) {
                        break;
                    }
                    if (top.isFinished()) {
                        continue;
                    }
                    dismissDialog(top);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resume the top of stack is possible
     */

    public static void onResume(Activity activity) {
        try {
            // The flag is set even when the activity has no stack, so dialogs started later still
            // get onResume.
            resumed = true;
            Stack stack = findStack(activity);
            if (stack != null) {
                while (true) {
                    if (stack.empty()) {
                        break;
                    }
                    StackedDialog top = (StackedDialog) stack.peek();
                    if (top == null) {
                        return;
                    }
                    if (!top.isFinished()) {
                        top.onResume();
                        break;
                    }
                    stack.remove(top);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pause the top of stack
     */

    public static void onPause(Activity activity) {
        // Cleared before pausing, so dialogs started while paused skip onResume.
        resumed = false;
        pauseTop(activity);
    }

    /**
     * Clear all when host activity destroyed
     */

    public static void onDestroy(Activity activity) {
        // Only activities with a stack are cleared; clearAll drops the map entry and may call
        // closeActivity on this activity, which does nothing if it is already finishing.
        try {
            Stack stack = findStack(activity);
            if (stack != null) {
                clearAll(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null entries are kept; only non-null finished dialogs are removed.
     */
    public static void removeFinished(Activity activity) {
        try {
            Stack stack = findStack(activity);
            if (stack == null || stack.empty()) {
                return;
            }
            Iterator it = stack.iterator();
            while (it.hasNext()) {
                StackedDialog element = (StackedDialog) it.next();
                if (element != null) {
                    if (element.isFinished()) {
                        it.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Stack findStack(Activity activity) {
        return getStack(activity, false);
    }

    private static void showTop(Activity activity) {
        // Purges finished entries from the top, then resumes and shows the first live dialog.
        try {
            Stack stack = findStack(activity);
            if (stack != null) {
                while (true) {
                    if (stack.empty()) {
                        break;
                    }
                    StackedDialog top = (StackedDialog) stack.peek();
                    if (top == null) {
                        // A null entry also breaks to the exit below and leaves the activity.
                        break;
                    }
                    if (!top.isFinished()) {
                        top.onResume();
                        top.show();
                        return;
                    }
                    stack.remove(top);
                }
                // no live dialog left, leave the activity
                activity.onBackPressed();
                activity.overridePendingTransition(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike showTop, a null entry returns at once and an empty stack does not leave the activity.
     */
    private static void pauseTop(Activity activity) {
        try {
            Stack stack = findStack(activity);
            if (stack != null) {
                while (true) {
                    if (stack.empty()) {
                        break;
                    }
                    StackedDialog top = (StackedDialog) stack.peek();
                    if (top == null) {
                        return;
                    }
                    if (!top.isFinished()) {
                        top.onPause();
                        return;
                    }
                    stack.remove(top);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
