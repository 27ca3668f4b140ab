/*
 * Checks the quiz screen of QuestActivity in Robolectric: the first question and its options, the
 * toast on a missing answer, the extra final question on a tie, and the result launch with or
 * without the rewarded video. Helpers read texts from the screen, answer several screens in a row
 * and check which result index the started ResultActivity receives. Each test starts from a
 * freshly set up activity and the question list loaded in setUp.
 */
package ru.solrara.superherotest.quest;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

import ru.solrara.superherotest.R;
import ru.solrara.superherotest.result.ResultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Тесты опроса: от ответов до запуска результата
 */

@RunWith(RobolectricTestRunner.class)
public class QuestFragmentTest {

    private QuestActivity activity;
    private String[] questions;

    @Before
    public void setUp() {
        // setup takes the activity through create, start and resume, so the first question is
        // already on screen.
        activity = Robolectric.buildActivity(QuestActivity.class).setup().get();
        questions = activity.getResources().getStringArray(R.array.questions);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Тексты вариантов на экране
    private String[] options() {
        RadioGroup group = activity.findViewById(R.id.radio_group_answers);
        String[] options = new String[group.getChildCount()];
        for (int i = 0; i < options.length; i++)
            options[i] = ((RadioButton) group.getChildAt(i)).getText().toString();
        return options;
    }

    // Выбор варианта (с 1) и «Далее» на каждом экране
    private void answer(int... options) {
        // Options are 1-based and each value answers one screen, so answer(2, 2) moves through two
        // questions.
        for (int option : options) {
            ((RadioGroup) activity.findViewById(R.id.radio_group_answers)).getChildAt(option - 1).performClick();
            activity.findViewById(R.id.button_next).performClick();
        }
        // Main-looper tasks posted by the clicks run only once, after the last click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertResultStarted(int index) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        // A missing index extra yields -1, which fails the comparison for any valid hero index.
        assertEquals(index, intent.getIntExtra("index", -1));
    }

    @Test
    public void quizLeadsThroughVideoToBestMatchingHero() {
        // The counter is the label, then the 1-based position over the number of questions, e.g.
        // 1/N on the first of N questions.
        assertEquals(activity.getString(R.string.text_answer) + " 1/" + questions.length, text(R.id.text_view_counter));
        assertEquals(questions[0], text(R.id.text_view_quest));
        assertEquals(String.join("|", activity.getResources().getStringArray(R.array.answers_1)), String.join("|", options()));

        // Option 2 on each of the five screens leads to hero index 1. The rewarded video must be
        // used up on the way, so isLoaded is false afterwards.
        answer(2, 2, 2, 2, 2);
        assertFalse(Appodeal.isLoaded(Appodeal.REWARDED_VIDEO));
        assertResultStarted(1);
    }

    @Test
    public void nextWithoutAnswerShowsToastAndStays() {
        activity.findViewById(R.id.button_next).performClick();
        assertEquals(activity.getString(R.string.not_selected_answer), ShadowToast.getTextOfLatestToast());
        assertEquals(questions[0], text(R.id.text_view_quest));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tieIsBrokenByFinalQuestion() {
        // Поровну у первого и четвёртого героя
        answer(1, 2, 3, 1, 4);
        // The quiz does not end here: a tie adds a final question whose options are only the tied
        // heroes' final answers.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.counter_final), text(R.id.text_view_counter));
        assertEquals(activity.getString(R.string.quest_final), text(R.id.text_view_quest));
        String[] finals = activity.getResources().getStringArray(R.array.answers_final);
        assertEquals(finals[0] + "|" + finals[3], String.join("|", options()));

        // Option 2 is the second one shown, finals[3], so the fourth hero, index 3, wins.
        answer(2);
        assertResultStarted(3);
    }

    @Test
    public void resultShownAtOnceWithoutVideo() {
        // Видео уже потрачено другим показом
        Appodeal.setRewardedVideoCallbacks((RewardedVideoCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RewardedVideoCallbacks.class}, (proxy, method, args) -> null));
        // Showing the video here clears its loaded flag, so the quiz must still open the result
        // when no video is loaded.
        Appodeal.show(activity, Appodeal.REWARDED_VIDEO);

        answer(2, 2, 2, 2, 2);
        assertResultStarted(1);
    }
}
