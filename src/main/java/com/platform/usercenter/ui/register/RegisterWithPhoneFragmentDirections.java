/*
 * Builds the navigation actions that leave the phone-registration screen: one action with no
 * arguments, one that carries five typed arguments to the verify-code destination, and two that
 * forward to global actions in NavLoggedDirections. The argument-carrying action keeps its values
 * in a private HashMap keyed by argument name. Both its constructor and its fluent setters reject
 * null strings. The map is copied into a Bundle only when the Navigation library calls
 * getArguments. Its equals and hashCode use the same five values plus the action id, so two
 * actions built with identical arguments compare equal and hash alike.
 */
package com.platform.usercenter.ui.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavLoggedDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class RegisterWithPhoneFragmentDirections {
  /**
   * The class holds only static factory methods and is never instantiated.
   */
  private RegisterWithPhoneFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionRegisterNewUserToNavOneKeyRegister() {
    // No arguments travel with this action, so only the action id matters to the navigation call.
    return new ActionOnlyNavDirections(R.id.action_register_new_user_to_nav_one_key_register);
  }

  @NonNull
  public static ActionRegisterNewUserToRegisterNewUserVerifyCode actionRegisterNewUserToRegisterNewUserVerifyCode(
      @NonNull String type, @NonNull String account, @NonNull String nextStep,
      @NonNull String phoneCountryCode, int codeLength) {
    // All five arguments are required up front: the constructor throws IllegalArgumentException
    // for any null string, and codeLength, being a primitive, is always stored.
    return new ActionRegisterNewUserToRegisterNewUserVerifyCode(type, account, nextStep, phoneCountryCode, codeLength);
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalRegisterAgeAreaPassFragment actionGlobalRegisterAgeAreaPassFragment(
      boolean fromFullPhone) {
    // Returns the action built by NavLoggedDirections, so both the object type and its action id
    // come from that class.
    return NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(fromFullPhone);
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd(
      boolean isPhoneBind, @NonNull String account) {
    // isPhoneBind and account are passed unchanged to NavLoggedDirections.
    return NavLoggedDirections.actionGlobalFullLoginSetPwd(isPhoneBind, account);
  }

  public static class ActionRegisterNewUserToRegisterNewUserVerifyCode implements NavDirections {
    /**
     * Raw map from argument name to value; Strings and a boxed Integer share it, which is why
     * every read casts. The keys are the same literal names later written into the Bundle.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionRegisterNewUserToRegisterNewUserVerifyCode(@NonNull String type,
        @NonNull String account, @NonNull String nextStep, @NonNull String phoneCountryCode,
        int codeLength) {
      // Each string is checked before it is stored; when one throws, the half-filled object is
      // never returned, so partial state never escapes.
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("account", account);
      if (nextStep == null) {
        throw new IllegalArgumentException("Argument \"nextStep\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("nextStep", nextStep);
      if (phoneCountryCode == null) {
        throw new IllegalArgumentException("Argument \"phoneCountryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phoneCountryCode", phoneCountryCode);
      // codeLength is autoboxed to Integer here; getCodeLength and getArguments unbox it with an
      // int cast.
      this.arguments.put("codeLength", codeLength);
    }

    @NonNull
    public ActionRegisterNewUserToRegisterNewUserVerifyCode setType(@NonNull String type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    @NonNull
    public ActionRegisterNewUserToRegisterNewUserVerifyCode setAccount(@NonNull String account) {
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("account", account);
      return this;
    }

    @NonNull
    public ActionRegisterNewUserToRegisterNewUserVerifyCode setNextStep(@NonNull String nextStep) {
      if (nextStep == null) {
        throw new IllegalArgumentException("Argument \"nextStep\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("nextStep", nextStep);
      return this;
    }

    @NonNull
    public ActionRegisterNewUserToRegisterNewUserVerifyCode setPhoneCountryCode(
        @NonNull String phoneCountryCode) {
      if (phoneCountryCode == null) {
        throw new IllegalArgumentException("Argument \"phoneCountryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phoneCountryCode", phoneCountryCode);
      return this;
    }

    @NonNull
    public ActionRegisterNewUserToRegisterNewUserVerifyCode setCodeLength(int codeLength) {
      // There is no range check, so zero or negative lengths are stored exactly as given.
      this.arguments.put("codeLength", codeLength);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // The constructor always stores all five keys and nothing removes them, so every containsKey
      // branch below runs and the Bundle always ends up with five entries.
      Bundle __result = new Bundle();
      if (arguments.containsKey("type")) {
        String type = (String) arguments.get("type");
        __result.putString("type", type);
      }
      if (arguments.containsKey("account")) {
        String account = (String) arguments.get("account");
        __result.putString("account", account);
      }
      if (arguments.containsKey("nextStep")) {
        String nextStep = (String) arguments.get("nextStep");
        __result.putString("nextStep", nextStep);
      }
      if (arguments.containsKey("phoneCountryCode")) {
        String phoneCountryCode = (String) arguments.get("phoneCountryCode");
        __result.putString("phoneCountryCode", phoneCountryCode);
      }
      if (arguments.containsKey("codeLength")) {
        // Unboxes the stored Integer; putInt keeps it primitive, so the receiving side reads it
        // with getInt under the same key.
        int codeLength = (int) arguments.get("codeLength");
        __result.putInt("codeLength", codeLength);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This id is also folded into equals and hashCode, so it is part of the action's identity.
      return R.id.action_register_new_user_to_register_new_user_verify_code;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getType() {
      return (String) arguments.get("type");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAccount() {
      return (String) arguments.get("account");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getNextStep() {
      return (String) arguments.get("nextStep");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhoneCountryCode() {
      return (String) arguments.get("phoneCountryCode");
    }

    @SuppressWarnings("unchecked")
    public int getCodeLength() {
      return (int) arguments.get("codeLength");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionRegisterNewUserToRegisterNewUserVerifyCode that = (ActionRegisterNewUserToRegisterNewUserVerifyCode) object;
      // Key presence is compared before the values, so an absent key and a stored null would be
      // told apart; since every key is always filled, the value comparisons decide.
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
        return false;
      }
      if (arguments.containsKey("account") != that.arguments.containsKey("account")) {
        return false;
      }
      if (getAccount() != null ? !getAccount().equals(that.getAccount()) : that.getAccount() != null) {
        return false;
      }
      if (arguments.containsKey("nextStep") != that.arguments.containsKey("nextStep")) {
        return false;
      }
      if (getNextStep() != null ? !getNextStep().equals(that.getNextStep()) : that.getNextStep() != null) {
        return false;
      }
      if (arguments.containsKey("phoneCountryCode") != that.arguments.containsKey("phoneCountryCode")) {
        return false;
      }
      if (getPhoneCountryCode() != null ? !getPhoneCountryCode().equals(that.getPhoneCountryCode()) : that.getPhoneCountryCode() != null) {
        return false;
      }
      if (arguments.containsKey("codeLength") != that.arguments.containsKey("codeLength")) {
        return false;
      }
      // Both sides are unboxed from the map and compared as ints.
      if (getCodeLength() != that.getCodeLength()) {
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
      // The hash folds, with multiplier 31, the same fields that equals compares, in the same
      // order, so equal actions hash equally; a null string would contribute 0.
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + (getAccount() != null ? getAccount().hashCode() : 0);
      result = 31 * result + (getNextStep() != null ? getNextStep().hashCode() : 0);
      result = 31 * result + (getPhoneCountryCode() != null ? getPhoneCountryCode().hashCode() : 0);
      result = 31 * result + getCodeLength();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Every value is read through the getters, so the text reflects the latest setter calls.
      return "ActionRegisterNewUserToRegisterNewUserVerifyCode(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + ", account=" + getAccount()
          + ", nextStep=" + getNextStep()
          + ", phoneCountryCode=" + getPhoneCountryCode()
          + ", codeLength=" + getCodeLength()
          + "}";
    }
  }
}
