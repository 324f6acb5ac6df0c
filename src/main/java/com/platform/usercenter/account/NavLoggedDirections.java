/*
 * Builds the NavDirections objects for two global actions of the logged-in graph. Each action
 * class keeps its arguments in a map filled by its private constructor and copies them into a
 * fresh Bundle in getArguments. It also reports a fixed action id from R; with the Bundle, that is
 * what NavController.navigate needs. Both classes compare and hash by argument values plus action
 * id, so two directions built with the same values are equal.
 */
package com.platform.usercenter.account;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

/**
 * Global actions of the logged-in navigation graph, shared by the login and register screens
 * (their own Directions classes forward here). The private constructor leaves only the static
 * factories.
 */
public class NavLoggedDirections {
  private NavLoggedDirections() {
  }

  /**
   * Leads to the set-password page after a login or register; showSkipBtn controls the skip
   * option there and from names the flow that led to it.
   */
  @NonNull
  public static ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd(boolean showSkipBtn,
      @NonNull String from) {
    // The factory is the only way to create the action, so both arguments are always set before
    // the object leaves here.
    return new ActionGlobalFullLoginSetPwd(showSkipBtn, from);
  }

  /**
   * Leads to the birthday / area / password page of a register; isNewRegister is read there
   * through AccountSetBirthdayAreaPassFragmentArgs.
   */
  @NonNull
  public static ActionGlobalRegisterAgeAreaPassFragment actionGlobalRegisterAgeAreaPassFragment(
      boolean isNewRegister) {
    return new ActionGlobalRegisterAgeAreaPassFragment(isNewRegister);
  }

  public static class ActionGlobalFullLoginSetPwd implements NavDirections {
    /**
     * Raw map from argument name to boxed value; the keys match the names the destination reads
     * from its Bundle.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGlobalFullLoginSetPwd(boolean showSkipBtn, @NonNull String from) {
      this.arguments.put("showSkipBtn", showSkipBtn);
      // Throws for a null from even though showSkipBtn was already stored; the half-built object
      // never escapes the constructor.
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionGlobalFullLoginSetPwd setShowSkipBtn(boolean showSkipBtn) {
      this.arguments.put("showSkipBtn", showSkipBtn);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionGlobalFullLoginSetPwd setFrom(@NonNull String from) {
      // Same null rule as the constructor, so from can never become null after construction.
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The containsKey checks always pass here, since the constructor puts both keys; the result
      // is a new Bundle on each call.
      if (arguments.containsKey("showSkipBtn")) {
        __result.putBoolean("showSkipBtn", getShowSkipBtn());
      }
      if (arguments.containsKey("from")) {
        __result.putString("from", getFrom());
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_full_login_set_pwd;
    }

    public boolean getShowSkipBtn() {
      // Unboxing cast; the key is always present, so this never meets a null.
      return (boolean) arguments.get("showSkipBtn");
    }

    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionGlobalFullLoginSetPwd that = (ActionGlobalFullLoginSetPwd) object;
      if (getShowSkipBtn() != that.getShowSkipBtn()) {
        return false;
      }
      // Null-aware comparison of from, then the action id, which is the same constant for every
      // instance of this class.
      if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: showSkipBtn true and from "x" give 31*1+1 = 32, then 32*31+120 = 1112, then
      // 1112*31 plus the action id.
      result = 31 * result + (getShowSkipBtn() ? 1 : 0);
      result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalFullLoginSetPwd(actionId=" + getActionId() + "){"
          + "showSkipBtn=" + getShowSkipBtn()
          + ", from=" + getFrom()
          + "}";
    }
  }

  /**
   * Same pattern with a single boolean argument and no null rule, since a primitive cannot be
   * null.
   */
  public static class ActionGlobalRegisterAgeAreaPassFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGlobalRegisterAgeAreaPassFragment(boolean isNewRegister) {
      this.arguments.put("isNewRegister", isNewRegister);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionGlobalRegisterAgeAreaPassFragment setIsNewRegister(boolean isNewRegister) {
      this.arguments.put("isNewRegister", isNewRegister);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true after construction, so the Bundle always carries the flag.
      if (arguments.containsKey("isNewRegister")) {
        __result.putBoolean("isNewRegister", getIsNewRegister());
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_register_age_area_pass_fragment;
    }

    public boolean getIsNewRegister() {
      return (boolean) arguments.get("isNewRegister");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionGlobalRegisterAgeAreaPassFragment that = (ActionGlobalRegisterAgeAreaPassFragment) object;
      if (getIsNewRegister() != that.getIsNewRegister()) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: isNewRegister false gives 31*1+0 = 31, then 31*31 = 961 plus the action id.
      result = 31 * result + (getIsNewRegister() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalRegisterAgeAreaPassFragment(actionId=" + getActionId() + "){"
          + "isNewRegister=" + getIsNewRegister()
          + "}";
    }
  }
}
