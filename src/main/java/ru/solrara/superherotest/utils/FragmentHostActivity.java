/*
 * Hosts a single fragment that fills the activity's content view. Subclasses supply the fragment
 * through getFragment, which is called only on a first creation.
 */
package ru.solrara.superherotest.utils;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Activity, показывающая один фрагмент
 */

public abstract class FragmentHostActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // После пересоздания фрагмент восстанавливается сам
        if (savedInstanceState == null) {
            // android.R.id.content is the activity's root content container, so the host needs no
            // layout of its own.
            getFragmentManager().beginTransaction().add(android.R.id.content, getFragment()).commit();
        }
    }

    // Фрагмент для показа
    @NonNull
    protected abstract Fragment getFragment();
}
