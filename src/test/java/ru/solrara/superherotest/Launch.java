/*
 * Drives the app in Robolectric from the command line, starting at its launcher activity and
 * printing each screen's texts, buttons and numbered answer choices. The answers property is
 * replayed one screen at a time through tap, which follows any started activity via start. The
 * optional tap property presses one result button and prints the intent it fires. The field
 * activity holds the screen currently being driven.
 */
package ru.solrara.superherotest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Запуск приложения в Robolectric:
 * mvn -q test -Dtest=Launch -Danswers=2,1,3,1,4 [-Dtap=share|rank|restart]
 */

@RunWith(RobolectricTestRunner.class)
public class Launch {

    private Activity activity;

    @Test
    public void launch() throws Exception {
        // Активность-лаунчер из манифеста
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // The launch intent carries an explicit component, which start needs to load the activity
        // class.
        start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName));

        // Пустой ответ: «Далее» без выбора
        String answers = System.getProperty("answers", "");
        // The limit -1 keeps trailing empty items, so "2,,3," gives four answers: 2, none, 3,
        // none. An empty property gives no answers at all.
        for (String answer : answers.isEmpty() ? new String[0] : answers.split(",", -1)) {
            RadioGroup group = activity.findViewById(R.id.radio_group_answers);
            // Once a screen without the answer group is shown, such as the result, the remaining
            // answers are ignored.
            if (group == null) break;
            String choice = answer.trim();
            if (!choice.isEmpty()) {
                // Answers are 1-based. A value outside 1..child count makes getChildAt return null
                // and the click throws, and a non-number throws NumberFormatException.
                group.getChildAt(Integer.parseInt(choice) - 1).performClick();
            }
            System.out.println("> " + (choice.isEmpty() ? "(нет ответа)" : choice) + ", Далее");
            tap(R.id.button_next);
        }

        String button = System.getProperty("tap", "");
        if (!button.isEmpty()) {
            System.out.println("> " + button);
            // The tap value names the button id without its prefix, so "rank" resolves
            // R.id.button_rank. An unknown name gives 0, findViewById returns null and the click
            // throws.
            int id = activity.getResources().getIdentifier("button_" + button, "id", packageName);
            activity.findViewById(id).performClick();
            System.out.println("intent: " + describe(shadowOf(activity).getNextStartedActivity()));
        }
    }

    // Нажатие и переход на запрошенную активность
    private void tap(int id) throws Exception {
        // The latest toast is kept by reference so that only a toast raised by this click is
        // printed.
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        activity.findViewById(id).performClick();
        // Runs the tasks the click posted to the main looper before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.getTextOfLatestToast() != toast) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // getNextStartedActivity consumes the queued intent. With none, the same activity stayed
        // and its updated screen is printed instead.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) start(next);
        else print();
    }

    private void start(Intent intent) throws Exception {
        // Only explicit intents work here: a null component throws, and a class that is not an
        // Activity fails asSubclass.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, so its views exist before
        // printing.
        activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("=== " + type.getSimpleName());
        print();
    }

    // Печать текстов экрана
    private void print() {
        print(activity.findViewById(android.R.id.content));
    }

    private void print(View view) {
        // RadioButton extends Button, which extends TextView, so the most specific check must come
        // first. Choices are numbered from 1, like the answers property.
        if (view instanceof RadioButton) {
            RadioGroup group = (RadioGroup) view.getParent();
            System.out.println("  " + (group.indexOfChild(view) + 1) + ") " + ((TextView) view).getText());
        } else if (view instanceof Button) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Containers are walked depth-first, so texts print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static String describe(Intent intent) {
        if (intent == null) return "нет";
        StringBuilder text = new StringBuilder(intent.toString());
        if (intent.getData() != null) text.append("\n  data = ").append(intent.getDataString());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // An extra holding an Intent, such as a chooser's wrapped send intent, is
                // described recursively and indented under its key.
                text.append("\n  ").append(key).append(" = ")
                        .append(value instanceof Intent ? describe((Intent) value) : value);
            }
        }
        return text.toString();
    }
}
