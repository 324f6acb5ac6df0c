/*
 * Defines the navigation actions that leave the one-key registration screen, each pairing a
 * destination action id from R.id with the arguments to deliver. The action objects have private
 * constructors, so they are created only through the static factory methods. A caller builds one,
 * may replace arguments through chained setters, and hands it to navigation, which reads
 * getActionId and getArguments. Each action class keeps its arguments in a private HashMap keyed
 * by the same names it writes to the Bundle. equals and hashCode cover both the argument values
 * and the action id. The new-user action is delegated to NavOneKeyRegisterDirections.
 */
package com.platform.usercenter.ui.onkey.register;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavOneKeyRegisterDirections;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.UnbindAccountBean;

import java.io.Serializable;
import java.util.HashMap;

public class OneKeyRegisterFragmentDirections {
    /**
     * Private, so the class serves only as a holder of static factories.
     */
    private OneKeyRegisterFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionGlobalNewUserRegister() {
        // Returns the action built by NavOneKeyRegisterDirections unchanged, so it carries
        // whatever id and arguments that class defines.
        return NavOneKeyRegisterDirections.actionGlobalNewUserRegister();
    }

    @NonNull
    public static ActionFragmentOnekeyRegisterToFragmentUnbindAccount actionFragmentOnekeyRegisterToFragmentUnbindAccount(@NonNull UnbindAccountBean unbindAccountBean) {
        // A null unbindAccountBean throws IllegalArgumentException through the constructor's
        // check.
        return new ActionFragmentOnekeyRegisterToFragmentUnbindAccount(unbindAccountBean);
    }

    @NonNull
    public static ActionFragmentOnekeyRegisterToFragmentShowGotoRegister actionFragmentOnekeyRegisterToFragmentShowGotoRegister(@NonNull String maskTelephone, @NonNull String countryCallingCode, @NonNull String processToken) {
        // The constructor checks the arguments in the order maskTelephone, countryCallingCode,
        // processToken, so the exception names the first null one in that order.
        return new ActionFragmentOnekeyRegisterToFragmentShowGotoRegister(maskTelephone, countryCallingCode, processToken);
    }

    @NonNull
    public static ActionFragmentShowGotoLogin actionFragmentShowGotoLogin(@NonNull String maskTelephone, @NonNull String countryCallingCode) {
        // Both arguments must be non-null; otherwise the constructor throws
        // IllegalArgumentException.
        return new ActionFragmentShowGotoLogin(maskTelephone, countryCallingCode);
    }

    /**
     * Carries a single UnbindAccountBean to the unbind-account destination.
     */
    public static class ActionFragmentOnekeyRegisterToFragmentUnbindAccount implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionFragmentOnekeyRegisterToFragmentUnbindAccount(@NonNull UnbindAccountBean unbindAccountBean) {
            if (unbindAccountBean == null) {
                throw new IllegalArgumentException("Argument \"unbindAccountBean\" is marked as non-null but was passed a null value.");
            }
            // Stored under "unbindAccountBean", the same key that getArguments writes to the
            // Bundle.
            this.arguments.put("unbindAccountBean", unbindAccountBean);
        }

        @NonNull
        public ActionFragmentOnekeyRegisterToFragmentUnbindAccount setUnbindAccountBean(@NonNull UnbindAccountBean unbindAccountBean) {
            if (unbindAccountBean == null) {
                throw new IllegalArgumentException("Argument \"unbindAccountBean\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("unbindAccountBean", unbindAccountBean);
            return this;
        }

        @NonNull
        public UnbindAccountBean getUnbindAccountBean() {
            return (UnbindAccountBean) this.arguments.get("unbindAccountBean");
        }

        @Override
        @NonNull
        public int getActionId() {
            // A fixed id for this class; it also takes part in equals and hashCode.
            return R.id.action_fragment_onekey_register_to_fragment_unbind_account;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Chooses how to write the bean by its declared class. It uses Parcelable if
            // UnbindAccountBean implements it, then Serializable, and throws otherwise.
            if (this.arguments.containsKey("unbindAccountBean")) {
                UnbindAccountBean unbindAccountBean = (UnbindAccountBean) this.arguments.get("unbindAccountBean");
                // Because of the null test, a null bean goes to putParcelable and never reaches
                // the Serializable branch.
                if (Parcelable.class.isAssignableFrom(UnbindAccountBean.class) || unbindAccountBean == null) {
                    bundle.putParcelable("unbindAccountBean", (Parcelable) Parcelable.class.cast(unbindAccountBean));
                } else if (Serializable.class.isAssignableFrom(UnbindAccountBean.class)) {
                    bundle.putSerializable("unbindAccountBean", (Serializable) Serializable.class.cast(unbindAccountBean));
                } else {
                    // Reached only when UnbindAccountBean implements neither interface. The
                    // constructor always stores the key, so every getArguments call would then
                    // throw.
                    throw new UnsupportedOperationException(UnbindAccountBean.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return bundle;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionFragmentOnekeyRegisterToFragmentUnbindAccount actionFragmentOnekeyRegisterToFragmentUnbindAccount = (ActionFragmentOnekeyRegisterToFragmentUnbindAccount) obj;
            // Key presence is compared separately because get returns null for a missing key as
            // well as for a stored null.
            if (this.arguments.containsKey("unbindAccountBean") != actionFragmentOnekeyRegisterToFragmentUnbindAccount.arguments.containsKey("unbindAccountBean")) {
                return false;
            }
            if (getUnbindAccountBean() != null) {
                if (!getUnbindAccountBean().equals(actionFragmentOnekeyRegisterToFragmentUnbindAccount.getUnbindAccountBean())) {
                    return false;
                }
            } else if (actionFragmentOnekeyRegisterToFragmentUnbindAccount.getUnbindAccountBean() != null) {
                return false;
            }
            // Once the beans match, the result rests on the action id, which this class always
            // returns as the same constant.
            return getActionId() == actionFragmentOnekeyRegisterToFragmentUnbindAccount.getActionId();
        }

        public int hashCode() {
            // For example, a null bean hashes as 0, giving (0 + 31) * 31 + actionId = 961 +
            // actionId.
            return (((getUnbindAccountBean() != null ? getUnbindAccountBean().hashCode() : 0) + 31) * 31) + getActionId();
        }

        public String toString() {
            // The text includes the bean's own toString output.
            return "ActionFragmentOnekeyRegisterToFragmentUnbindAccount(actionId=" + getActionId() + "){unbindAccountBean=" + getUnbindAccountBean() + "}";
        }
    }

    /**
     * Carries a masked phone number, a country calling code and a process token to the
     * go-to-register destination.
     */
    public static class ActionFragmentOnekeyRegisterToFragmentShowGotoRegister implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Each value is checked just before it is stored. A null later argument throws after the
         * earlier ones are already in the map, but the object is then never returned.
         */
        private ActionFragmentOnekeyRegisterToFragmentShowGotoRegister(@NonNull String maskTelephone, @NonNull String countryCallingCode, @NonNull String processToken) {
            if (maskTelephone == null) {
                throw new IllegalArgumentException("Argument \"maskTelephone\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("maskTelephone", maskTelephone);
            if (countryCallingCode == null) {
                throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCallingCode", countryCallingCode);
            if (processToken == null) {
                throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("processToken", processToken);
        }

        @NonNull
        public ActionFragmentOnekeyRegisterToFragmentShowGotoRegister setMaskTelephone(@NonNull String maskTelephone) {
            if (maskTelephone == null) {
                throw new IllegalArgumentException("Argument \"maskTelephone\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("maskTelephone", maskTelephone);
            return this;
        }

        @NonNull
        public ActionFragmentOnekeyRegisterToFragmentShowGotoRegister setCountryCallingCode(@NonNull String countryCallingCode) {
            if (countryCallingCode == null) {
                throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCallingCode", countryCallingCode);
            return this;
        }

        @NonNull
        public ActionFragmentOnekeyRegisterToFragmentShowGotoRegister setProcessToken(@NonNull String processToken) {
            if (processToken == null) {
                throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("processToken", processToken);
            return this;
        }

        @NonNull
        public String getMaskTelephone() {
            return (String) this.arguments.get("maskTelephone");
        }

        @NonNull
        public String getCountryCallingCode() {
            return (String) this.arguments.get("countryCallingCode");
        }

        @NonNull
        public String getProcessToken() {
            return (String) this.arguments.get("processToken");
        }

        @Override
        @NonNull
        public int getActionId() {
            // A fixed id for this class; equals and hashCode include it.
            return R.id.action_fragment_onekey_register_to_fragment_show_goto_register;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Each key is written only if it is present in the map. The constructor fills all
            // three, so all three are always written.
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("maskTelephone")) {
                bundle.putString("maskTelephone", (String) this.arguments.get("maskTelephone"));
            }
            if (this.arguments.containsKey("countryCallingCode")) {
                bundle.putString("countryCallingCode", (String) this.arguments.get("countryCallingCode"));
            }
            if (this.arguments.containsKey("processToken")) {
                bundle.putString("processToken", (String) this.arguments.get("processToken"));
            }
            return bundle;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionFragmentOnekeyRegisterToFragmentShowGotoRegister actionFragmentOnekeyRegisterToFragmentShowGotoRegister = (ActionFragmentOnekeyRegisterToFragmentShowGotoRegister) obj;
            // Each argument is compared first by key presence and then by value, in the same order
            // in which the constructor stores them.
            if (this.arguments.containsKey("maskTelephone") != actionFragmentOnekeyRegisterToFragmentShowGotoRegister.arguments.containsKey("maskTelephone")) {
                return false;
            }
            if (getMaskTelephone() != null) {
                if (!getMaskTelephone().equals(actionFragmentOnekeyRegisterToFragmentShowGotoRegister.getMaskTelephone())) {
                    return false;
                }
            } else if (actionFragmentOnekeyRegisterToFragmentShowGotoRegister.getMaskTelephone() != null) {
                return false;
            }
            if (this.arguments.containsKey("countryCallingCode") != actionFragmentOnekeyRegisterToFragmentShowGotoRegister.arguments.containsKey("countryCallingCode")) {
                return false;
            }
            if (getCountryCallingCode() != null) {
                if (!getCountryCallingCode().equals(actionFragmentOnekeyRegisterToFragmentShowGotoRegister.getCountryCallingCode())) {
                    return false;
                }
            } else if (actionFragmentOnekeyRegisterToFragmentShowGotoRegister.getCountryCallingCode() != null) {
                return false;
            }
            if (this.arguments.containsKey("processToken") != actionFragmentOnekeyRegisterToFragmentShowGotoRegister.arguments.containsKey("processToken")) {
                return false;
            }
            if (getProcessToken() != null) {
                if (!getProcessToken().equals(actionFragmentOnekeyRegisterToFragmentShowGotoRegister.getProcessToken())) {
                    return false;
                }
            } else if (actionFragmentOnekeyRegisterToFragmentShowGotoRegister.getProcessToken() != null) {
                return false;
            }
            return getActionId() == actionFragmentOnekeyRegisterToFragmentShowGotoRegister.getActionId();
        }

        public int hashCode() {
            // For example, "a", "b" and "c" (hashes 97, 98, 99) give (97 + 31) * 31 + 98 = 4066;
            // times 31 plus 99 gives 126145; times 31 gives 3910495; then actionId is added.
            return (((((((getMaskTelephone() != null ? getMaskTelephone().hashCode() : 0) + 31) * 31) + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0)) * 31) + (getProcessToken() != null ? getProcessToken().hashCode() : 0)) * 31) + getActionId();
        }

        public String toString() {
            // The text includes the processToken value as stored.
            return "ActionFragmentOnekeyRegisterToFragmentShowGotoRegister(actionId=" + getActionId() + "){maskTelephone=" + getMaskTelephone() + ", countryCallingCode=" + getCountryCallingCode() + ", processToken=" + getProcessToken() + "}";
        }
    }

    /**
     * Carries a masked phone number and a country calling code to the go-to-login destination.
     * Unlike the register action, it has no process token.
     */
    public static class ActionFragmentShowGotoLogin implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * maskTelephone is checked and stored before countryCallingCode is checked.
         */
        private ActionFragmentShowGotoLogin(@NonNull String maskTelephone, @NonNull String countryCallingCode) {
            if (maskTelephone == null) {
                throw new IllegalArgumentException("Argument \"maskTelephone\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("maskTelephone", maskTelephone);
            if (countryCallingCode == null) {
                throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCallingCode", countryCallingCode);
        }

        @NonNull
        public ActionFragmentShowGotoLogin setMaskTelephone(@NonNull String maskTelephone) {
            if (maskTelephone == null) {
                throw new IllegalArgumentException("Argument \"maskTelephone\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("maskTelephone", maskTelephone);
            return this;
        }

        @NonNull
        public ActionFragmentShowGotoLogin setCountryCallingCode(@NonNull String countryCallingCode) {
            if (countryCallingCode == null) {
                throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCallingCode", countryCallingCode);
            return this;
        }

        @NonNull
        public String getMaskTelephone() {
            return (String) this.arguments.get("maskTelephone");
        }

        @NonNull
        public String getCountryCallingCode() {
            return (String) this.arguments.get("countryCallingCode");
        }

        @Override
        @NonNull
        public int getActionId() {
            // A fixed id for this class; equals and hashCode include it.
            return R.id.action__fragment_show_goto_login;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Written with putString under the same keys the map uses, so the receiving screen
            // reads maskTelephone and countryCallingCode by these names.
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("maskTelephone")) {
                bundle.putString("maskTelephone", (String) this.arguments.get("maskTelephone"));
            }
            if (this.arguments.containsKey("countryCallingCode")) {
                bundle.putString("countryCallingCode", (String) this.arguments.get("countryCallingCode"));
            }
            return bundle;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionFragmentShowGotoLogin actionFragmentShowGotoLogin = (ActionFragmentShowGotoLogin) obj;
            // Uses the same presence-then-value check as the other actions, followed by the action
            // id.
            if (this.arguments.containsKey("maskTelephone") != actionFragmentShowGotoLogin.arguments.containsKey("maskTelephone")) {
                return false;
            }
            if (getMaskTelephone() != null) {
                if (!getMaskTelephone().equals(actionFragmentShowGotoLogin.getMaskTelephone())) {
                    return false;
                }
            } else if (actionFragmentShowGotoLogin.getMaskTelephone() != null) {
                return false;
            }
            if (this.arguments.containsKey("countryCallingCode") != actionFragmentShowGotoLogin.arguments.containsKey("countryCallingCode")) {
                return false;
            }
            if (getCountryCallingCode() != null) {
                if (!getCountryCallingCode().equals(actionFragmentShowGotoLogin.getCountryCallingCode())) {
                    return false;
                }
            } else if (actionFragmentShowGotoLogin.getCountryCallingCode() != null) {
                return false;
            }
            return getActionId() == actionFragmentShowGotoLogin.getActionId();
        }

        public int hashCode() {
            // For example, "a" and "b" (hashes 97 and 98) give (97 + 31) * 31 + 98 = 4066, then
            // 4066 * 31 = 126046, plus actionId.
            return (((((getMaskTelephone() != null ? getMaskTelephone().hashCode() : 0) + 31) * 31) + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0)) * 31) + getActionId();
        }

        public String toString() {
            return "ActionFragmentShowGotoLogin(actionId=" + getActionId() + "){maskTelephone=" + getMaskTelephone() + ", countryCallingCode=" + getCountryCallingCode() + "}";
        }
    }
}
