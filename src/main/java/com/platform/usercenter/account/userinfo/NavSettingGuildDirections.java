/*
 * Builds the navigation action that leads to the password-modification destination, carrying two
 * required strings, a process token and a pass key. The constructor is private, so the static
 * factory is the only way to create the action; setters can then replace either value. The values
 * live in a private map keyed by argument name. They are copied into a Bundle when the navigation
 * framework asks for arguments, next to the fixed action id. Equality and hashing use both values
 * plus the action id.
 */
package com.platform.usercenter.account.userinfo;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class NavSettingGuildDirections {
  private NavSettingGuildDirections() {
  }

  @NonNull
  public static ActionGlobalToFragmentModifyPwd actionGlobalToFragmentModifyPwd(
      @NonNull String processToken, @NonNull String passKey) {
    return new ActionGlobalToFragmentModifyPwd(processToken, passKey);
  }

  public static class ActionGlobalToFragmentModifyPwd implements NavDirections {
    /**
     * Raw map keyed by the same names used in the Bundle. The constructor fills both keys and
     * setters only overwrite them, so both keys are always present.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGlobalToFragmentModifyPwd(@NonNull String processToken, @NonNull String passKey) {
      // The @NonNull annotation is not enforced at runtime, so a null is rejected here with
      // IllegalArgumentException before anything is stored; the setters repeat the same check.
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("processToken", processToken);
      if (passKey == null) {
        throw new IllegalArgumentException("Argument \"passKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("passKey", passKey);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionGlobalToFragmentModifyPwd setProcessToken(@NonNull String processToken) {
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("processToken", processToken);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionGlobalToFragmentModifyPwd setPassKey(@NonNull String passKey) {
      if (passKey == null) {
        throw new IllegalArgumentException("Argument \"passKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("passKey", passKey);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Each call copies the values into a fresh Bundle under the same keys, so a later setter
      // call does not change a Bundle already returned.
      Bundle __result = new Bundle();
      if (arguments.containsKey("processToken")) {
        String processToken = (String) arguments.get("processToken");
        __result.putString("processToken", processToken);
      }
      if (arguments.containsKey("passKey")) {
        String passKey = (String) arguments.get("passKey");
        __result.putString("passKey", passKey);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_to_fragment_modify_pwd;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProcessToken() {
      return (String) arguments.get("processToken");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPassKey() {
      return (String) arguments.get("passKey");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionGlobalToFragmentModifyPwd that = (ActionGlobalToFragmentModifyPwd) object;
      // Compares the presence of each key first, then its value with null-aware equals, and
      // finally the action id; all of them must match.
      if (arguments.containsKey("processToken") != that.arguments.containsKey("processToken")) {
        return false;
      }
      if (getProcessToken() != null ? !getProcessToken().equals(that.getProcessToken()) : that.getProcessToken() != null) {
        return false;
      }
      if (arguments.containsKey("passKey") != that.arguments.containsKey("passKey")) {
        return false;
      }
      if (getPassKey() != null ? !getPassKey().equals(that.getPassKey()) : that.getPassKey() != null) {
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
      // Standard 31-multiplier fold where a null value contributes 0, so the result depends only
      // on the two strings and the action id, in step with equals.
      result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
      result = 31 * result + (getPassKey() != null ? getPassKey().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalToFragmentModifyPwd(actionId=" + getActionId() + "){"
          + "processToken=" + getProcessToken()
          + ", passKey=" + getPassKey()
          + "}";
    }
  }
}
