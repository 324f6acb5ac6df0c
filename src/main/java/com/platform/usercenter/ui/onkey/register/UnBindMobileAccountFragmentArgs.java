/*
 * Converts the fragment's single required argument, an UnbindAccountBean stored under
 * "unbindAccountBean", between a Bundle and a typed holder. fromBundle validates and reads the
 * key, toBundle writes it back as Parcelable or Serializable, and Builder creates an instance from
 * a bean or from another instance. Each instance copies the Builder's map on construction, so
 * later Builder changes do not affect an instance already built.
 */
package com.platform.usercenter.ui.onkey.register;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.platform.usercenter.data.UnbindAccountBean;

import java.io.Serializable;
import java.util.HashMap;

public class UnBindMobileAccountFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private UnBindMobileAccountFragmentArgs() {
  }

  private UnBindMobileAccountFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static UnBindMobileAccountFragmentArgs fromBundle(@NonNull Bundle bundle) {
    UnBindMobileAccountFragmentArgs __result = new UnBindMobileAccountFragmentArgs();
    // Sets the class loader so the bean's class can be resolved when the bundle unparcels it.
    bundle.setClassLoader(UnBindMobileAccountFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("unbindAccountBean")) {
      UnbindAccountBean unbindAccountBean;
      // The bean's class must be Parcelable or Serializable; if neither, an
      // UnsupportedOperationException is thrown even when the key is present.
      if (Parcelable.class.isAssignableFrom(UnbindAccountBean.class) || Serializable.class.isAssignableFrom(UnbindAccountBean.class)) {
        unbindAccountBean = (UnbindAccountBean) bundle.get("unbindAccountBean");
      } else {
        throw new UnsupportedOperationException(UnbindAccountBean.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (unbindAccountBean == null) {
        throw new IllegalArgumentException("Argument \"unbindAccountBean\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("unbindAccountBean", unbindAccountBean);
    } else {
      // There is no default value, so a bundle without the key is rejected.
      throw new IllegalArgumentException("Required argument \"unbindAccountBean\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public UnbindAccountBean getUnbindAccountBean() {
    return (UnbindAccountBean) arguments.get("unbindAccountBean");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("unbindAccountBean")) {
      UnbindAccountBean unbindAccountBean = (UnbindAccountBean) arguments.get("unbindAccountBean");
      // Serializable is used only when the class is not Parcelable and the value is non-null;
      // every other case, including a null value, goes through putParcelable. A holder without the
      // key yields an empty Bundle.
      if (!Parcelable.class.isAssignableFrom(UnbindAccountBean.class) && unbindAccountBean != null) {
        if (Serializable.class.isAssignableFrom(UnbindAccountBean.class)) {
          __result.putSerializable("unbindAccountBean", (Serializable) Serializable.class.cast(unbindAccountBean));
        } else {
          throw new UnsupportedOperationException(UnbindAccountBean.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putParcelable("unbindAccountBean", (Parcelable) Parcelable.class.cast(unbindAccountBean));
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    UnBindMobileAccountFragmentArgs that = (UnBindMobileAccountFragmentArgs) object;
    // Two holders are equal when both have or both lack the key and their beans are equal, with
    // null treated as equal to null.
    if (arguments.containsKey("unbindAccountBean") != that.arguments.containsKey("unbindAccountBean")) {
      return false;
    }
    if (getUnbindAccountBean() != null ? !getUnbindAccountBean().equals(that.getUnbindAccountBean()) : that.getUnbindAccountBean() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With a null bean the hash is 31 * 1 + 0 = 31; otherwise 31 is added to the bean's hash.
    result = 31 * result + (getUnbindAccountBean() != null ? getUnbindAccountBean().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "UnBindMobileAccountFragmentArgs{"
        + "unbindAccountBean=" + getUnbindAccountBean()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull UnBindMobileAccountFragmentArgs original) {
      // Copies the entries, so editing this Builder leaves the original holder unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull UnbindAccountBean unbindAccountBean) {
      // The check runs despite @NonNull, because the annotation is not enforced when the code
      // runs.
      if (unbindAccountBean == null) {
        throw new IllegalArgumentException("Argument \"unbindAccountBean\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("unbindAccountBean", unbindAccountBean);
    }

    @NonNull
    public UnBindMobileAccountFragmentArgs build() {
      UnBindMobileAccountFragmentArgs result = new UnBindMobileAccountFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setUnbindAccountBean(@NonNull UnbindAccountBean unbindAccountBean) {
      if (unbindAccountBean == null) {
        throw new IllegalArgumentException("Argument \"unbindAccountBean\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("unbindAccountBean", unbindAccountBean);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public UnbindAccountBean getUnbindAccountBean() {
      return (UnbindAccountBean) arguments.get("unbindAccountBean");
    }
  }
}
