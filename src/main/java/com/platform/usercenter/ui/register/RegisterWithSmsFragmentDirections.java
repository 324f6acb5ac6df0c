/*
 * Supplies the navigation actions that lead away from the SMS registration screen. One factory
 * returns a local action to the unbind-account destination that carries an UnbindAccountBean. The
 * other two pass their arguments to NavLoggedDirections and return its global action objects
 * unchanged. The local action keeps its argument in a map, turns it into a Bundle in getArguments,
 * and includes its fixed action id in equals, hashCode and toString.
 */
package com.platform.usercenter.ui.register;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavLoggedDirections;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.UnbindAccountBean;

import java.io.Serializable;
import java.util.HashMap;

public class RegisterWithSmsFragmentDirections {
  /**
   * Private so the class is used only through its static factory methods.
   */
  private RegisterWithSmsFragmentDirections() {
  }

  @NonNull
  public static ActionRegisterNewUserToNavUnbindAccount actionRegisterNewUserToNavUnbindAccount(
      @NonNull UnbindAccountBean unbindAccountBean) {
    return new ActionRegisterNewUserToNavUnbindAccount(unbindAccountBean);
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalRegisterAgeAreaPassFragment actionGlobalRegisterAgeAreaPassFragment(
      boolean isRegisterAuto) {
    // Delegates to the shared global action, so this screen and others that use the same
    // NavLoggedDirections call produce objects of the same type.
    return NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(isRegisterAuto);
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd(
      boolean isFullLogin, @NonNull String regPwd) {
    return NavLoggedDirections.actionGlobalFullLoginSetPwd(isFullLogin, regPwd);
  }

  /**
   * A NavDirections that NavController resolves through getActionId and fills through
   * getArguments.
   */
  public static class ActionRegisterNewUserToNavUnbindAccount implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Reachable only through the static factory. A null bean is rejected here, which is why the
     * getter is marked non-null.
     */
    private ActionRegisterNewUserToNavUnbindAccount(@NonNull UnbindAccountBean unbindAccountBean) {
      if (unbindAccountBean == null) {
        throw new IllegalArgumentException("Argument \"unbindAccountBean\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("unbindAccountBean", unbindAccountBean);
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("unbindAccountBean")) {
        UnbindAccountBean unbindAccountBean = (UnbindAccountBean) arguments.get("unbindAccountBean");
        // The branch is chosen from the bean's declared class and not from the instance:
        // Parcelable is tried first, then Serializable. If the class implements neither, the
        // UnsupportedOperationException is thrown when the Bundle is built, not when the action is
        // created.
        if (Parcelable.class.isAssignableFrom(UnbindAccountBean.class) || unbindAccountBean == null) {
          __outBundle.putParcelable("unbindAccountBean", (Parcelable) Parcelable.class.cast(unbindAccountBean));
        } else if (Serializable.class.isAssignableFrom(UnbindAccountBean.class)) {
          __outBundle.putSerializable("unbindAccountBean", (Serializable) Serializable.class.cast(unbindAccountBean));
        } else {
          throw new UnsupportedOperationException(UnbindAccountBean.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // A fixed resource id, so any two instances of this class report the same action.
      return R.id.action_register_new_user_to_nav_unbind_account;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public UnbindAccountBean getUnbindAccountBean() {
      return (UnbindAccountBean) arguments.get("unbindAccountBean");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionRegisterNewUserToNavUnbindAccount that = (ActionRegisterNewUserToNavUnbindAccount) object;
      if (arguments.containsKey("unbindAccountBean") != that.arguments.containsKey("unbindAccountBean")) {
        return false;
      }
      if (getUnbindAccountBean() != null ? !getUnbindAccountBean().equals(that.getUnbindAccountBean()) : that.getUnbindAccountBean() != null) {
        return false;
      }
      // Always passes for two instances of this class, because getActionId returns a constant.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getUnbindAccountBean() != null ? getUnbindAccountBean().hashCode() : 0);
      // Adds the constant action id after the bean's hash, in the same order as equals.
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Changes this action in place and returns it, so an action already stored in a hash-based
     * collection would change its hash code.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionRegisterNewUserToNavUnbindAccount setUnbindAccountBean(
        @NonNull UnbindAccountBean unbindAccountBean) {
      if (unbindAccountBean == null) {
        throw new IllegalArgumentException("Argument \"unbindAccountBean\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("unbindAccountBean", unbindAccountBean);
      return this;
    }

    @Override
    public String toString() {
      return "ActionRegisterNewUserToNavUnbindAccount(actionId=" + getActionId() + "){"
          + "unbindAccountBean=" + getUnbindAccountBean()
          + "}";
    }
  }
}
