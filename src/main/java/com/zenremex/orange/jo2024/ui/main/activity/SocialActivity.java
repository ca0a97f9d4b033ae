/*
 * Shows a screen that puts a single SocialFragment into the base layout's main container when the
 * activity is first created.
 */
package com.zenremex.orange.jo2024.ui.main.activity;

import android.os.Bundle;

import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.ui.common.BaseActivity;
import com.zenremex.orange.jo2024.ui.main.fragment.SocialFragment;

public class SocialActivity extends BaseActivity {

    /**
     * Names the back stack entry that holds the first fragment.
     */
    private static final String TAG_BEGIN = "begin";

    @Override
    public void onCheckFinished() {

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only on first creation: after recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(getMainFragmentContainer(), SocialFragment.newInstance())
                    .addToBackStack(TAG_BEGIN)
                    .commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_layout;
    }

    @Override
    protected int getMainFragmentContainer() {
        return R.id.main_container;
    }
}
