package com.oppo.store.util;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;

/**
 * Fragment transactions of the old store screens. The fragment last added, replaced or shown is
 * remembered (weakly) as the current one, so web bridges can reach the page that is on screen.
 */
public final class FragmentUtils {

    private static WeakReference<Fragment> currentFragment = new WeakReference<>(null);

    private FragmentUtils() {
    }

    private static boolean canCommit(FragmentActivity activity) {
        return activity != null && !activity.isFinishing() && !activity.getSupportFragmentManager().isDestroyed();
    }

    private static void commit(FragmentTransaction transaction, boolean addToBackStack) {
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    /** Adds the fragment into the container (once; a fragment already added is only shown). */
    public static void addFragment(FragmentActivity activity, @IdRes int containerId, Fragment fragment,
                                   boolean addToBackStack) {
        if (!canCommit(activity) || fragment == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        commit(transaction, addToBackStack);
        setCurrentFragment(fragment);
    }

    /** Puts the fragment in the container in place of what it holds. */
    public static void replaceFragment(FragmentActivity activity, @IdRes int containerId, Fragment fragment,
                                       boolean addToBackStack) {
        if (!canCommit(activity) || fragment == null) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        commit(transaction, addToBackStack);
        setCurrentFragment(fragment);
    }

    public static void showFragment(FragmentActivity activity, Fragment fragment) {
        if (!canCommit(activity) || fragment == null || !fragment.isAdded()) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        setCurrentFragment(fragment);
    }

    public static void hideFragment(FragmentActivity activity, Fragment fragment) {
        if (!canCommit(activity) || fragment == null || !fragment.isAdded()) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    /** Marks the fragment as the one on screen (tab hosts that run their own transactions). */
    public static void setCurrentFragment(Fragment fragment) {
        currentFragment = new WeakReference<>(fragment);
    }

    public static Fragment getCurrentFragment() {
        return currentFragment.get();
    }

    /** Same as {@link #getCurrentFragment()}: the fragment shown last. */
    public static Fragment getLastFragment() {
        return currentFragment.get();
    }

    public static void clearCurrentFragment() {
        currentFragment = new WeakReference<>(null);
    }
}
