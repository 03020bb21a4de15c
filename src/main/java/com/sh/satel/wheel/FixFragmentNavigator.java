/*
 * Swaps fragments in one container by hiding and showing them rather than replacing them, so a
 * fragment, tagged with its class name, is kept once added and reused on later navigation.
 * navigate resolves the class name, finds or creates the fragment, hides every fragment the
 * manager holds, adds the target if it is new and shows it, all in one reordering-allowed
 * transaction. It never calls addToBackStack.
 */
package com.sh.satel.wheel;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

/**
 * Navigation graphs use this name as the element for destinations that this navigator handles.
 */
@Navigator.Name("fixFragment")
public class FixFragmentNavigator extends FragmentNavigator {


    private final String TAG = "ReLoadFragmentNavictor";

    /**
     * These copies of the constructor arguments are what navigate reads directly.
     */
    private final Context mContext;
    private final FragmentManager mFragmentManager;
    private final int mContainerId;

    public FixFragmentNavigator(Context context, FragmentManager fragment, int containerId) {
        super(context, fragment, containerId);
        this.mContext = context;
        this.mFragmentManager =  fragment;
        this.mContainerId = containerId;
    }


    @Override
    public NavDestination navigate(Destination destination, Bundle args,
                                    NavOptions navOptions, Navigator.Extras navigatorExtras) {
        // Committing after the manager has saved its state would throw, so the call is logged and
        // dropped.
        if (mFragmentManager.isStateSaved()) {
            Log.i(TAG,"Ignoring navigate() call: FragmentManager has already"
                    + " saved its state");
            return null;
        }
        String className = destination.getClassName();
        // A leading '.' means the name is relative to the app package, e.g. '.HomeFragment'
        // becomes the package name followed by '.HomeFragment'.
        if (className.charAt(0) == '.') {
            className = mContext.getPackageName() + className;
        }
        // Reuse an existing fragment with the same tag instead of recreating it
        Fragment frag = mFragmentManager.findFragmentByTag(className) ;
        if (frag == null) {
            frag = instantiateFragment(mContext, mFragmentManager,
                    className, args);
        }
        // The arguments are replaced even on a reused fragment.
        frag.setArguments(args);
        final FragmentTransaction ft = mFragmentManager.beginTransaction();

        // -1 means the options are null or this animation is unset. If any one animation is set,
        // the unset ones fall back to 0 (no animation), e.g. only an enter animation gives (enter,
        // 0, 0, 0).
        int enterAnim = navOptions != null ? navOptions.getEnterAnim() : -1;
        int exitAnim = navOptions != null ? navOptions.getExitAnim() : -1;
        int popEnterAnim = navOptions != null ? navOptions.getPopEnterAnim() : -1;
        int popExitAnim = navOptions != null ? navOptions.getPopExitAnim() : -1;
        if (enterAnim != -1 || exitAnim != -1 || popEnterAnim != -1 || popExitAnim != -1) {
            enterAnim = enterAnim != -1 ? enterAnim : 0;
            exitAnim = exitAnim != -1 ? exitAnim : 0;
            popEnterAnim = popEnterAnim != -1 ? popEnterAnim : 0;
            popExitAnim = popExitAnim != -1 ? popExitAnim : 0;
            ft.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        }

        // Hides every fragment the manager holds, including the target if it is already added; the
        // show below leaves the target as the only visible one.
        for ( Fragment o :
                mFragmentManager.getFragments() ) {
            ft.hide(o);
        }

        // Only a new fragment is added, and it is tagged with the class name so that
        // findFragmentByTag reuses it next time.
        if ( !frag.isAdded()) {
            ft.add(mContainerId, frag, className);
        }

        ft.show(frag);
        // Marks the target as this manager's primary navigation fragment.
        ft.setPrimaryNavigationFragment(frag);

        destination.getId();

        // Lets the manager optimise the hide, add and show operations together.
        ft.setReorderingAllowed(true);
        ft.commit();

        return null;
    }

    private String generateBackStackName(int sourceId, int destId) {
        return sourceId + "-" + destId;
    }
}
