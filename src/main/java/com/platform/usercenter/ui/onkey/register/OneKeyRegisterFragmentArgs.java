/*
 * Carries the two required string arguments for the one-key registration screen, type_business and
 * countryCode, between an Android Bundle and typed getters. fromBundle reads and validates a
 * Bundle. Builder assembles the values in code, and build() copies them into a new instance.
 * toBundle writes them back under the same keys. Both paths keep the values in a HashMap keyed by
 * the Bundle key names, so the getters, equals, hashCode and toBundle all read the same map. Both
 * constructors are private, so instances come only from fromBundle or Builder.build.
 */
package com.platform.usercenter.ui.onkey.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class OneKeyRegisterFragmentArgs implements NavArgs {

    /**
     * Keys here must match the Bundle keys used by fromBundle and toBundle; a key absent from the
     * map reads back as null through the getters.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Starts with an empty map, which fromBundle then fills.
     */
    private OneKeyRegisterFragmentArgs() {

    }

    /**
     * Copies the entries into this instance's own map, so later setter calls on the Builder that
     * built it do not change it.
     */
    private OneKeyRegisterFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static OneKeyRegisterFragmentArgs fromBundle(@NonNull Bundle bundle) {
        OneKeyRegisterFragmentArgs args = new OneKeyRegisterFragmentArgs();
        // Set before any value is read, so that unparcelling uses this class's loader.
        bundle.setClassLoader(com.platform.usercenter.ui.onkey.register.OneKeyRegisterFragmentArgs.class.getClassLoader());
        // type_business is checked first, so a Bundle missing both keys reports type_business. A
        // key that is present but holds null throws instead of being stored.
        if (bundle.containsKey("type_business")) {
            java.lang.String typeBusiness = bundle.getString("type_business");
            if (typeBusiness == null) {
                throw new java.lang.IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
            }
            args.arguments.put("type_business", typeBusiness);
            if (bundle.containsKey("countryCode")) {
                java.lang.String countryCode = bundle.getString("countryCode");
                if (countryCode == null) {
                    throw new java.lang.IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
                }
                args.arguments.put("countryCode", countryCode);
                // Returns only after both keys have been read and found non-null; reaching either
                // throw below means that key was absent from the Bundle.
                return args;
            }
            throw new java.lang.IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue");
        }
        throw new java.lang.IllegalArgumentException("Required argument \"type_business\" is missing and does not have an android:defaultValue");
    }

    public static class Builder {
        /**
         * A separate map from that of any instance built from it, because build copies the
         * entries.
         */
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull java.lang.String typeBusiness, @NonNull java.lang.String countryCode) {
            if (typeBusiness == null) {
                throw new java.lang.IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("type_business", typeBusiness);
            if (countryCode == null) {
                throw new java.lang.IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCode", countryCode);
        }

        /**
         * Copies the entries, so edits through this Builder leave original unchanged.
         */
        public Builder(@NonNull OneKeyRegisterFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public OneKeyRegisterFragmentArgs build() {
            return new OneKeyRegisterFragmentArgs(this.arguments);
        }

        @NonNull
        public java.lang.String getCountryCode() {
            return (java.lang.String) this.arguments.get("countryCode");
        }

        @NonNull
        public java.lang.String getTypeBusiness() {
            return (java.lang.String) this.arguments.get("type_business");
        }

        @NonNull
        public com.platform.usercenter.ui.onkey.register.OneKeyRegisterFragmentArgs.Builder setCountryCode(@NonNull java.lang.String countryCode) {
            if (countryCode == null) {
                throw new java.lang.IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCode", countryCode);
            return this;
        }

        @NonNull
        public com.platform.usercenter.ui.onkey.register.OneKeyRegisterFragmentArgs.Builder setTypeBusiness(@NonNull java.lang.String typeBusiness) {
            if (typeBusiness == null) {
                throw new java.lang.IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("type_business", typeBusiness);
            return this;
        }
    }

    @NonNull
    public java.lang.String getCountryCode() {
        return (java.lang.String) this.arguments.get("countryCode");
    }

    @NonNull
    public java.lang.String getTypeBusiness() {
        return (java.lang.String) this.arguments.get("type_business");
    }

    @Override
    public int hashCode() {
        // For example, type "a" (hash 97) and country "b" (hash 98) give (97 + 31) * 31 + 98 =
        // 4066; a null value counts as 0.
        return (((getTypeBusiness() != null ? getTypeBusiness().hashCode() : 0) + 31) * 31) + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Keys absent from the map are left out rather than written as null. Instances made by
        // fromBundle or by Builder(String, String) always hold both keys.
        if (this.arguments.containsKey("type_business")) {
            bundle.putString("type_business", (String) this.arguments.get("type_business"));
        }
        if (this.arguments.containsKey("countryCode")) {
            bundle.putString("countryCode", (String) this.arguments.get("countryCode"));
        }
        return bundle;
    }

    public java.lang.String toString() {
        return "OneKeyRegisterFragmentArgs{typeBusiness=" + getTypeBusiness() + ", countryCode=" + getCountryCode() + "}";
    }

    public boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        com.platform.usercenter.ui.onkey.register.OneKeyRegisterFragmentArgs args = (com.platform.usercenter.ui.onkey.register.OneKeyRegisterFragmentArgs) obj;
        // Key presence is compared separately because get returns null both for a missing key and
        // for a key mapped to null.
        if (this.arguments.containsKey("type_business") != args.arguments.containsKey("type_business")) {
            return false;
        }
        if (getTypeBusiness() != null) {
            if (!getTypeBusiness().equals(args.getTypeBusiness())) {
                return false;
            }
        } else if (args.getTypeBusiness() != null) {
            return false;
        }
        if (this.arguments.containsKey("countryCode") != args.arguments.containsKey("countryCode")) {
            return false;
        }
        if (getCountryCode() != null) {
            if (!getCountryCode().equals(args.getCountryCode())) {
                return false;
            }
        } else if (args.getCountryCode() != null) {
            return false;
        }
        return true;
    }
}
