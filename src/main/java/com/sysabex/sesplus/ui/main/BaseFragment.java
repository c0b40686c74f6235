/*
 * Base class for fragments that logs how long each lifecycle step starts after attach, and tells
 * destruction by the system apart from destruction by the user. A fragment whose state was saved
 * and that has not resumed since counts as destroyed by the system. Otherwise onDestroy removes it
 * from the activity's support fragment manager. findOrCreate reuses a tagged fragment or adds a
 * new one to the back stack, and retained instances run onInitialCreation only once.
 */
package com.sysabex.sesplus.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class BaseFragment extends Fragment {

    private boolean destroyedBySystem;
    private boolean isInitialCreation = true;
    /**
     * Wall-clock times in milliseconds. Each later step logs its time minus onAttachStart: attach
     * at 1000 and onStart at 1250 logs 250.
     */
    private long onAttachStart, onCreateStart, onCreateViewStart, onActivityCreatedStart, onStartStart, onResumeStart;

    /**
     * Returns the fragment registered under the given tag, or creates one and adds it under that tag.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseFragment> T findOrCreate(Class<T> fragmentClass, FragmentManager fragmentManager, String fragTag) {
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(fragTag);

        if (fragment == null) {
            try {
                // Reflective creation needs a public no-argument constructor in the subclass.
                fragment = fragmentClass.newInstance();

                // The added fragment has no container view, and commit only schedules the
                // transaction, so the tag may not be found until it runs.
                fragmentManager.beginTransaction()
                        .add(fragment, fragTag)
                        .addToBackStack((String) null)
                        .commit();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalStateException e){
                e.printStackTrace();
            }
        }

        // Null when instantiation failed. If commit threw IllegalStateException, the new fragment
        // is returned but was never added.
        return (T) fragment;
    }

    public void remove(FragmentManager fragmentManager){
        // Committing after the state is saved would throw IllegalStateException, so in that case
        // the fragment stays attached.
        if(!fragmentManager.isStateSaved()) {
            fragmentManager.beginTransaction().remove(this).commit();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachStart = System.currentTimeMillis();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, so its fields, including
        // isInitialCreation, keep their values when the view is re-created.
        setRetainInstance(true);
        onCreateStart = System.currentTimeMillis();
        debugLog("Fragment LifeCycle Time: onCreateStart: " + String.valueOf(onCreateStart - onAttachStart));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onCreateViewStart = System.currentTimeMillis();
        debugLog("Fragment LifeCycle Time: onCreateViewStart: " + String.valueOf(onCreateViewStart - onAttachStart));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onActivityCreatedStart = System.currentTimeMillis();
        debugLog("Fragment LifeCycle Time: onActivityCreatedStart: " + String.valueOf(onActivityCreatedStart - onAttachStart));
    }

    @Override
    public void onStart() {
        super.onStart();
        onStartStart = System.currentTimeMillis();
        debugLog("Fragment LifeCycle Time: onStartStart: " + String.valueOf(onStartStart - onAttachStart));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared here so that a saved state followed by a return to the foreground no longer
        // counts as system destruction.
        destroyedBySystem = false;
        onResumeStart = System.currentTimeMillis();
        debugLog("Fragment LifeCycle Time: onResumeStart: " + String.valueOf(onResumeStart - onAttachStart));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set before onDestroy when the system saves the state; onDestroy reads it to pick a hook.
        destroyedBySystem = true;
    }

    @Override
    public void onDestroy() {
        if (destroyedBySystem) {
            onDestroyBySystem();
        } else {
            onDestroyByUser();
        }

        super.onDestroy();
    }

    /**
     * Empty hook for subclasses; the fragment stays registered so it can be restored.
     */
    public void onDestroyBySystem() {
    }

    public void onDestroyByUser() {
        remove(getFragManager());
    }

    public FragmentManager getFragManager(){
        return getActivity().getSupportFragmentManager();
    }

    public void debugLog(String msg) {
        Log.d(getClass().getSimpleName(), msg);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs onInitialCreation once per instance; later view re-creations of a retained fragment
        // skip it.
        if (isInitialCreation) {
            isInitialCreation = false;
            onInitialCreation(view, savedInstanceState);
        }
    }

    public void onInitialCreation(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }

}
