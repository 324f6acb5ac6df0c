/*
 * Holds the five navigation arguments of the SMS registration screen: four non-null strings and an
 * int code length, kept by name in a raw HashMap. fromBundle reads them out of a Bundle and throws
 * IllegalArgumentException on any missing key or null string, and toBundle writes back whichever
 * keys are present. The Builder starts either from an existing instance or from all five values,
 * lets each one be replaced, and build() copies its map into a new instance. Both ways of building
 * an instance put all five keys in the map, which the getters rely on when they cast and unbox.
 */
package com.platform.usercenter.ui.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RegisterWithSmsFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name: Strings under "type", "account", "nextStep" and "phoneCountryCode",
   * and a boxed Integer under "codeLength". It is filled only while an instance is built and is
   * never changed afterwards.
   */
  private final HashMap arguments = new HashMap();

  private RegisterWithSmsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private RegisterWithSmsFragmentArgs(HashMap argumentsMap) {
    // Copies the entries instead of keeping the caller's map, so a later setter call on the same
    // Builder does not change an instance that was already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RegisterWithSmsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    // The no-argument constructor is reached only from here, and the checks below then fill every
    // key before the result is returned.
    RegisterWithSmsFragmentArgs __result = new RegisterWithSmsFragmentArgs();
    // Sets this class's loader on the bundle before any read, which unparceling needs when a
    // bundle holds app-defined classes; the values read here are only strings and an int.
    bundle.setClassLoader(RegisterWithSmsFragmentArgs.class.getClassLoader());
    // Every argument is required. A missing key throws, and for strings a key that is present but
    // mapped to null also throws. Keys are checked in the order type, account, nextStep,
    // phoneCountryCode, codeLength, so the first failing key is the one named in the exception.
    if (bundle.containsKey("type")) {
      String type;
      type = bundle.getString("type");
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("type", type);
    } else {
      throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("account")) {
      String account;
      account = bundle.getString("account");
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("account", account);
    } else {
      throw new IllegalArgumentException("Required argument \"account\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("nextStep")) {
      String nextStep;
      nextStep = bundle.getString("nextStep");
      if (nextStep == null) {
        throw new IllegalArgumentException("Argument \"nextStep\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("nextStep", nextStep);
    } else {
      throw new IllegalArgumentException("Required argument \"nextStep\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("phoneCountryCode")) {
      String phoneCountryCode;
      phoneCountryCode = bundle.getString("phoneCountryCode");
      if (phoneCountryCode == null) {
        throw new IllegalArgumentException("Argument \"phoneCountryCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("phoneCountryCode", phoneCountryCode);
    } else {
      throw new IllegalArgumentException("Required argument \"phoneCountryCode\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("codeLength")) {
      int codeLength;
      // Bundle.getInt returns 0 when the key holds a value that is not an int, so a wrongly typed
      // codeLength gives 0 instead of an exception.
      codeLength = bundle.getInt("codeLength");
      __result.arguments.put("codeLength", codeLength);
    } else {
      throw new IllegalArgumentException("Required argument \"codeLength\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getAccount() {
    return (String) arguments.get("account");
  }

  @SuppressWarnings("unchecked")
  public int getCodeLength() {
    // Unboxes the stored Integer, so the "codeLength" key must be present; fromBundle and the
    // Builder constructors both put it in.
    return (int) arguments.get("codeLength");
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
  @NonNull
  public String getType() {
    return (String) arguments.get("type");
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
    RegisterWithSmsFragmentArgs that = (RegisterWithSmsFragmentArgs) object;
    // Compares key presence first and then the values, field by field. Two instances made from the
    // same five values, for example ("sms", "a", "next", "+86", 6), compare equal and also have
    // equal hash codes.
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
    // Compared as primitive ints, so the unboxing in getCodeLength needs the key present on both
    // sides.
    if (getCodeLength() != that.getCodeLength()) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    // Folds the fields with multiplier 31 in the same order that equals checks them, and a null
    // string adds 0. Each field equals uses also feeds the hash, so equal instances always get
    // equal hashes.
    int result = 1;
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    result = 31 * result + (getAccount() != null ? getAccount().hashCode() : 0);
    result = 31 * result + (getNextStep() != null ? getNextStep().hashCode() : 0);
    result = 31 * result + (getPhoneCountryCode() != null ? getPhoneCountryCode().hashCode() : 0);
    result = 31 * result + getCodeLength();
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    // Writes only the keys that are present, using the same names and types that fromBundle reads,
    // so fromBundle(toBundle()) gives an equal instance.
    if (arguments.containsKey("type")) {
      String type = (String) arguments.get("type");
      __outBundle.putString("type", type);
    }
    if (arguments.containsKey("account")) {
      String account = (String) arguments.get("account");
      __outBundle.putString("account", account);
    }
    if (arguments.containsKey("nextStep")) {
      String nextStep = (String) arguments.get("nextStep");
      __outBundle.putString("nextStep", nextStep);
    }
    if (arguments.containsKey("phoneCountryCode")) {
      String phoneCountryCode = (String) arguments.get("phoneCountryCode");
      __outBundle.putString("phoneCountryCode", phoneCountryCode);
    }
    if (arguments.containsKey("codeLength")) {
      int codeLength = (int) arguments.get("codeLength");
      __outBundle.putInt("codeLength", codeLength);
    }
    return __outBundle;
  }

  @Override
  public String toString() {
    // Built through the getters, so an absent codeLength would throw here as well.
    return "RegisterWithSmsFragmentArgs{"
        + "type=" + getType()
        + ", account=" + getAccount()
        + ", nextStep=" + getNextStep()
        + ", phoneCountryCode=" + getPhoneCountryCode()
        + ", codeLength=" + getCodeLength()
        + "}";
  }

  /**
   * Mutable counterpart used to make or modify argument sets. build() can be called repeatedly,
   * and each call returns an independent instance.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(RegisterWithSmsFragmentArgs original) {
      // Copies all of the original's entries, so setters on this Builder never change the original
      // instance.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String type, @NonNull String account, @NonNull String nextStep,
        @NonNull String phoneCountryCode, int codeLength) {
      // Each string is checked before it is stored. When a null is found, the exception leaves
      // this Builder only partly filled, but the Builder is never returned to the caller.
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
      // codeLength is stored boxed with no range check, so 0 or negative values are accepted.
      this.arguments.put("codeLength", codeLength);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public RegisterWithSmsFragmentArgs build() {
      // The private map constructor copies the entries, so the Builder can keep being changed and
      // reused after this call.
      RegisterWithSmsFragmentArgs result = new RegisterWithSmsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getAccount() {
      return (String) arguments.get("account");
    }

    @SuppressWarnings("unchecked")
    public int getCodeLength() {
      return (int) arguments.get("codeLength");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getNextStep() {
      return (String) arguments.get("nextStep");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getPhoneCountryCode() {
      return (String) arguments.get("phoneCountryCode");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getType() {
      return (String) arguments.get("type");
    }

    @NonNull
    public Builder setAccount(@NonNull String account) {
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("account", account);
      return this;
    }

    @NonNull
    public Builder setCodeLength(int codeLength) {
      // Accepts any int, with no null check because the parameter is primitive.
      this.arguments.put("codeLength", codeLength);
      return this;
    }

    @NonNull
    public Builder setNextStep(@NonNull String nextStep) {
      if (nextStep == null) {
        throw new IllegalArgumentException("Argument \"nextStep\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("nextStep", nextStep);
      return this;
    }

    @NonNull
    public Builder setPhoneCountryCode(@NonNull String phoneCountryCode) {
      if (phoneCountryCode == null) {
        throw new IllegalArgumentException("Argument \"phoneCountryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phoneCountryCode", phoneCountryCode);
      return this;
    }

    @NonNull
    public Builder setType(@NonNull String type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }
  }
}
