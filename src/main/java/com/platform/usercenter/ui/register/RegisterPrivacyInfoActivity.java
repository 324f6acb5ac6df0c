/*
 * Shows the register privacy-info screen by attaching a ShowRegisterPrivacyInfoFragment under its
 * tag. The Bundle passed in the "key_staticInfo" extra is handed to it, or null when that extra is
 * absent.
 */
package com.platform.usercenter.ui.register;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.platform.usercenter.ui.BaseAccountActivity;

public class RegisterPrivacyInfoActivity extends BaseAccountActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Passes null rather than the saved state, so super is not given the previous Bundle. The
        // fragment is then looked up by tag, created when missing, and added again with no
        // container view.
        super.onCreate(null);
        Intent intent = getIntent();
        Bundle bundle=null;
        if(intent!=null &&intent.hasExtra("key_staticInfo")) {
            bundle= intent.getBundleExtra("key_staticInfo");

        }
        Fragment fragment =(ShowRegisterPrivacyInfoFragment)
                getSupportFragmentManager().findFragmentByTag(ShowRegisterPrivacyInfoFragment.TAG);

        if(fragment ==null ){
            fragment=ShowRegisterPrivacyInfoFragment.newInstance(bundle);
        }
        // Adding a fragment that is already added throws, so an instance found under the tag is
        // removed first.
        if(fragment.isAdded()){
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        getSupportFragmentManager().beginTransaction()
                
                .add(fragment, ShowRegisterPrivacyInfoFragment.TAG)
                .commitAllowingStateLoss();

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super .onSaveInstanceState(outState);

    }
}
