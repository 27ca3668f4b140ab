/*
 * Shows one quiz result: start passes the hero index as an Intent extra, and getFragment reads it
 * back to build the ResultFragment.
 */
package ru.solrara.superherotest.result;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import ru.solrara.superherotest.utils.FragmentHostActivity;

/**
 * Activity показа результатов
 */

public class ResultActivity extends FragmentHostActivity {

    private static final String KEY_INDEX = "index";
    /**
     * Used when the extra is absent, so the first result entry is shown.
     */
    private static final int DEFAULT_INDEX = 0;

    /**
     * Запуск с показом результата
     *
     * @param context контекст
     * @param index   какой результат
     */
    public static void start(@NonNull Context context, int index) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra(KEY_INDEX, index);
        // Clearing the task removes the quiz from the back stack, so Back does not return to a
        // finished quiz.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    protected Fragment getFragment() {
        return ResultFragment.newInstance(getIntent().getIntExtra(KEY_INDEX, DEFAULT_INDEX));
    }
}
