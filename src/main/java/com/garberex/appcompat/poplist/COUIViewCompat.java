/*
 * Static helpers route layout-direction and text-alignment calls on a View through one shared
 * implementation. BaseViewCompatImpl supplies fallbacks, JBViewCompatImpl makes the alignment
 * getter and setter call the View, and JbMr1ViewCompatImpl reads layout direction from the View.
 * impl is fixed to the most derived class, so each static method ends in a direct View call.
 */
package com.garberex.appcompat.poplist;

import android.annotation.SuppressLint;
import android.view.View;

public class COUIViewCompat {

    /**
     * Chosen once when the class loads, with no runtime version check, and shared by every call.
     */
    static final ViewCompatImpl impl = new JbMr1ViewCompatImpl();

    public static int getLayoutDirection(View view) {
        return impl.getLayoutDirection(view);
    }
    /**
     * Returns the text alignment of the given view.
     */
    public static int getTextAlignment(View view) {
        return impl.getTextAlignment(view);
    }

    /**
     * Both BaseViewCompatImpl and JBViewCompatImpl return true without looking at the view.
     */
    public static boolean isTextAlignmentSupported(View view) {
        return impl.isTextAlignmentSupported(view);
    }

    public static void setTextAlignment(View view, int textAlignment) {
        impl.setTextAlignment(view, textAlignment);
    }

    interface ViewCompatImpl {
        int getLayoutDirection(View view);
        boolean isTextAlignmentSupported(View view);
        int getTextAlignment(View view);
        void setTextAlignment(View view, int textAlignment);
    }

    static class BaseViewCompatImpl implements ViewCompatImpl {

        BaseViewCompatImpl() {
        }

        @SuppressLint("NewApi")
        @Override
        public int getLayoutDirection(View view) {
            return view.getLayoutDirection();
        }

        @Override
        public boolean isTextAlignmentSupported(View view) {
            return true;
        }

        @Override
        public int getTextAlignment(View view) {
            // Fallback that ignores the view; JBViewCompatImpl overrides it, so impl never uses
            // this body.
            return 0;
        }

        @Override
        public void setTextAlignment(View view, int textAlignment) {
        }
    }

    static class JBViewCompatImpl extends BaseViewCompatImpl {

        JBViewCompatImpl() {
        }

        @Override
        public boolean isTextAlignmentSupported(View view) {
            return true;
        }

        @SuppressLint("NewApi")
        @Override
        public int getTextAlignment(View view) {
            return view.getTextAlignment();
        }

        @SuppressLint("NewApi")
        @Override
        public void setTextAlignment(View view, int textAlignment) {
            view.setTextAlignment(textAlignment);
        }
    }

    static class JbMr1ViewCompatImpl extends JBViewCompatImpl {

        JbMr1ViewCompatImpl() {
        }

        @Override
        public int getLayoutDirection(View view) {
            return view.getLayoutDirection();
        }
    }
}
