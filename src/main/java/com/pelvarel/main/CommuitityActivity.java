/*
 * Shows one community fragment in the R.id.frame container. initData builds a CommuitityFragment,
 * adds it through switchFragment, commits the transaction and tints the status bar, which needs
 * the layout from initUI to be in place already. switchFragment tracks the visible fragment in
 * currentFragment. onDestroy unregisters from the default EventBus only when the activity is
 * registered.
 */
package com.pelvarel.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.fragments.CommuitityFragment;

import org.greenrobot.eventbus.EventBus;

public class CommuitityActivity extends BaseActivity {

    private Fragment commuitityFragment;
    private FragmentManager fm;
    FragmentTransaction ft;

    @Override
    protected void initUI() {
        setContentView(R.layout.ac_main2);
    }

    /**
     * Starts as a placeholder so the first switchFragment call has a fragment to hide. Each call
     * replaces it with the fragment passed in.
     */
    private Fragment currentFragment = new Fragment();


    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        fm = getSupportFragmentManager();
        commuitityFragment = new CommuitityFragment();
        ft = fm.beginTransaction();
        // switchFragment only builds the transaction, so nothing appears until commit runs here.
        switchFragment(commuitityFragment).commit();
        setStatusBar(getResources().getColor(R.color.app_main_color));
    }

    /**
     * Hides the current fragment and shows the given one, adding it first if needed.
     */
    private FragmentTransaction switchFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment not yet in the manager is added under its class name as tag. One that is
        // already added is only shown again, with no second copy.
        if (fragment.isAdded() == false) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.frame, fragment, fragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(fragment);
        }
        // Set after the transaction is built, so the next call hides this fragment.
        currentFragment = fragment;
        return transaction;
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard lets this run whether or not the activity ever registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
