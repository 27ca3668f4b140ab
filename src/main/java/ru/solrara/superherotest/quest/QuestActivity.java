/*
 * Hosts the quiz screen by supplying a new QuestFragment, and gives other screens a static way to
 * start the quiz over from the beginning.
 */
package ru.solrara.superherotest.quest;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import ru.solrara.superherotest.utils.FragmentHostActivity;

/**
 * Activity опроса
 */

public class QuestActivity extends FragmentHostActivity {

    /**
     * Перезапуск опроса
     *
     * @param context контекст
     */
    public static void restart(@NonNull Context context){
        Intent intent = new Intent(context, QuestActivity.class);
        // NEW_TASK plus CLEAR_TASK wipes the current task, so the result screen is dropped and
        // Back cannot return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    protected Fragment getFragment() {
        return QuestFragment.newInstance();
    }
}
