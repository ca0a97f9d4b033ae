package com.zenremex.orange.jo2024.util;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.ui.common.state.AnimationType;

public final class ViewUtils {

    private ViewUtils() {
        throw new UnsupportedOperationException("can't create instance of ViewUtils class");
    }

    /**
     * Pops every back stack entry.
     */
    public static void clearBackStack(FragmentManager fragmentManager) {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Replaces whatever the container shows and records the change on the back stack.
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, @IdRes int container,
                                       AnimationType animationType) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setAnimations(transaction, animationType);
        transaction.replace(container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Adds the fragment on top of what the container shows, under tag. The entry goes to the back
     * stack (named tag) only when addToBackStack is set; allowStateLoss commits even after the
     * state was saved.
     */
    public static void startFragment(FragmentManager fragmentManager, Fragment fragment, @IdRes int container,
                                     boolean addToBackStack, boolean allowStateLoss, @Nullable String tag,
                                     AnimationType animationType) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setAnimations(transaction, animationType);
        transaction.add(container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    /**
     * FROM_BOTTOM slides the new fragment up over a fading one, and down again when popped.
     */
    private static void setAnimations(FragmentTransaction transaction, AnimationType animationType) {
        switch (animationType) {
            case FROM_BOTTOM:
                transaction.setCustomAnimations(R.anim.abc_slide_in_bottom, R.anim.abc_fade_out,
                        R.anim.abc_fade_in, R.anim.abc_slide_out_bottom);
                break;
            default:
                break;
        }
    }

    /**
     * Sets each view VISIBLE when visible is true, GONE otherwise.
     */
    public static void changeViewVisibility(boolean visible, View... views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static <T extends Fragment> T withArgs(T fragment, Bundle args) {
        fragment.setArguments(args);
        return fragment;
    }
}
