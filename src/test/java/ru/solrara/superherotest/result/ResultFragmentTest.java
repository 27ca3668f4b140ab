/*
 * Checks the result screen opened for hero index 2. Its short and long texts come from that index,
 * share wraps a send intent in a chooser, rate opens the market URL, and restart reopens the quiz
 * in a cleared task. The tap helper presses a button and returns the intent that click started, or
 * null if none.
 */
package ru.solrara.superherotest.result;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.solrara.superherotest.R;
import ru.solrara.superherotest.quest.QuestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Тесты экрана результата и его кнопок
 */

@RunWith(RobolectricTestRunner.class)
public class ResultFragmentTest {

    private static final int INDEX = 2;

    private ResultActivity activity;
    private String hero, marketUrl;

    @Before
    public void setUp() {
        // The index extra chooses the hero, so INDEX 2 reads the third entry of superheroes and
        // results_long.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("index", INDEX);
        activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        hero = activity.getResources().getStringArray(R.array.superheroes)[INDEX];
        marketUrl = activity.getString(R.string.market_url);
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity also removes the intent from the queue, so each test sees only
        // its own click's launch.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsHeroOfIntentIndex() {
        // The short text is the start phrase and the hero name joined by one space.
        assertEquals(activity.getString(R.string.result_short_start) + " " + hero,
                ((TextView) activity.findViewById(R.id.text_view_result_short)).getText().toString());
        assertEquals(activity.getResources().getStringArray(R.array.results_long)[INDEX],
                ((TextView) activity.findViewById(R.id.text_view_result_long)).getText().toString());
    }

    @Test
    public void shareSendsHeroAndMarketUrl() {
        Intent chooser = tap(R.id.button_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text doubles as the failure message, so a mismatch prints what was actually
        // sent.
        assertTrue(text, text.contains(hero) && text.contains(marketUrl));
    }

    @Test
    public void rateOpensMarketUrl() {
        Intent intent = tap(R.id.button_rank);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(marketUrl, intent.getDataString());
    }

    @Test
    public void restartStartsQuizInClearedTask() {
        Intent intent = tap(R.id.button_restart);
        assertEquals(QuestActivity.class.getName(), intent.getComponent().getClassName());
        // Masking with both flags lets other flags be present while still requiring both of these.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, intent.getFlags() & flags);
    }
}
