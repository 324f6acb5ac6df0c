/*
 * Builds the NavDirections used to navigate away from the main login screen. Actions without
 * arguments return an ActionOnlyNavDirections that holds only a resource action id. The
 * verify-code action returns a nested class that keeps its single "from" String in a map and turns
 * it into a Bundle on request. The two global actions delegate to NavLoggedDirections.
 */
package com.platform.usercenter.ui.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavLoggedDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class AccountMainLoginFragmentDirections {
  /**
   * The private constructor leaves the class as a holder of static factory methods only.
   */
  private AccountMainLoginFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFragmentLoginToFragmentOpWelcome() {
    return new ActionOnlyNavDirections(R.id.action_fragment_login_to_fragment_op_welcome);
  }

  @NonNull
  public static NavDirections actionFragmentLoginToFragmentPasswordLogin() {
    return new ActionOnlyNavDirections(R.id.action_fragment_login_to_fragment_password_login);
  }

  @NonNull
  public static ActionFragmentLoginToFragmentVerifyCodeLogin actionFragmentLoginToFragmentVerifyCodeLogin(
      @NonNull String from) {
    // The caller must pass a non-null from, because the nested constructor rejects null with
    // IllegalArgumentException.
    return new ActionFragmentLoginToFragmentVerifyCodeLogin(from);
  }

  @NonNull
  public static NavDirections actionFragmentLoginToRegisterSmsFragment() {
    return new ActionOnlyNavDirections(R.id.action_fragment_login_to_register_sms_fragment);
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd(boolean loginSetPwdType,
      @NonNull String ssoToken) {
    return NavLoggedDirections.actionGlobalFullLoginSetPwd(loginSetPwdType, ssoToken);
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalRegisterAgeAreaPassFragment actionGlobalRegisterAgeAreaPassFragment(
      boolean hasSetPassword) {
    return NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(hasSetPassword);
  }

  public static class ActionFragmentLoginToFragmentVerifyCodeLogin implements NavDirections {
    /**
     * This raw map is keyed by argument name. Only the key "from" is ever stored, and always as a
     * String.
     */
    private final HashMap arguments = new HashMap();

    private ActionFragmentLoginToFragmentVerifyCodeLogin(@NonNull String from) {
      // Java does not enforce @NonNull, so null is rejected here at runtime.
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
    }

    @NonNull
    public ActionFragmentLoginToFragmentVerifyCodeLogin setFrom(@NonNull String from) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      // Returns this so that calls can be chained after the action is created.
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always stores "from", so in practice the Bundle always carries it under
      // the key "from".
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __result.putString("from", from);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_login_to_fragment_verify_code_login;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFrom() {
      // Never null in practice, because both the constructor and setFrom reject null.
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
      ActionFragmentLoginToFragmentVerifyCodeLogin that = (ActionFragmentLoginToFragmentVerifyCodeLogin) object;
      // Two actions are equal only if both hold "from" or both lack it, their values match by
      // equals (two nulls count as equal), and their action ids match.
      if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
        return false;
      }
      if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Uses the usual multiply-by-31 mix. With a null from, result becomes 31, then 31*31 +
      // actionId, which is 961 + actionId.
      result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces text of the form
      // ActionFragmentLoginToFragmentVerifyCodeLogin(actionId=<id>){from=<value>}.
      return "ActionFragmentLoginToFragmentVerifyCodeLogin(actionId=" + getActionId() + "){"
          + "from=" + getFrom()
          + "}";
    }
  }
}
