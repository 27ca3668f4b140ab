/*
 * Runs a multiple-choice quiz and turns the answers into one hero index. updateQuest builds radio
 * buttons for the question at counter. onClick records the choice in myAnswers and moves to the
 * next question. After the last standard question, computeResult counts matches against each
 * hero's answer array; tied heroes with different final texts lead to showFinalQuest, whose answer
 * settles the tie. The chosen index then goes through showAd, which either plays a rewarded video
 * and reaches showResult from the close callback, or calls showResult at once to open
 * ResultActivity.
 */
package ru.solrara.superherotest.quest;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import ru.solrara.superherotest.AppDelegate;
import ru.solrara.superherotest.R;
import ru.solrara.superherotest.result.ResultActivity;
import ru.solrara.superherotest.utils.DisplayUtils;

/**
 * Контроллер опроса
 */

public class QuestFragment extends Fragment implements View.OnClickListener {

    /**
     * Loaded once in onCreateView and reused for the static views and every generated radio
     * button.
     */
    private Typeface typeface;
    private TextView questTextView, counterTextView;
    private Button nextButton;
    private RadioGroup answersGroup;

    private String[] questions;
    /**
     * counter is the zero-based question on screen and reaches questions.length only for the
     * tie-break question; result is the hero index handed to ResultActivity.
     */
    private int counter = 0, result = 0;
    /**
     * One slot per standard question plus one for the tie-break; each holds the 1-based position
     * of the picked option, and 0 means unanswered.
     */
    private int[] myAnswers;
    /**
     * Filled in ascending hero order, which decides ties in onClick.
     */
    private ArrayList<Integer> possibleIndexes; // Индексы возможных результатов
    /**
     * Holds distinct texts only, in first-seen order, so their positions match the radio buttons
     * built in showFinalQuest.
     */
    private ArrayList<String> possibleAnswers;  // Варианты ответов на финальный вопрос

    private Tracker mTracker; // Для аналитики

    // Для получения экземпляра фрагмента
    public static QuestFragment newInstance() {
        Bundle args = new Bundle();
        QuestFragment fragment = new QuestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Настравиваем работу с рекламой
        Appodeal.setTesting(false);
        Appodeal.disableNetwork(getActivity(), "cheetah");
        Appodeal.disableLocationPermissionCheck();
        // Only rewarded video is initialized, matching the ad type checked and shown in showAd.
        Appodeal.initialize(getActivity(), getString(R.string.appodeal_app_key), Appodeal.REWARDED_VIDEO);
        Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
            @Override
            public void onRewardedVideoLoaded() {

            }

            @Override
            public void onRewardedVideoFailedToLoad() {

            }

            @Override
            public void onRewardedVideoShown() {

            }

            @Override
            public void onRewardedVideoFinished(int amount, String name) {

            }

            // Runs whether or not the video was watched to the end, so closing the ad always leads
            // on to the result.
            @Override
            public void onRewardedVideoClosed(boolean finished) {
                // После закрытия рекламы показываем результат
                showResult();
            }
        });

        // Инициализация результатов
        questions = getResources().getStringArray(R.array.questions);
        possibleIndexes = new ArrayList<>();
        possibleAnswers = new ArrayList<>();
        myAnswers = new int[questions.length + 1];

        // Получаем трекер
        AppDelegate application = (AppDelegate) getActivity().getApplication();
        // The cast requires the hosting application to be an AppDelegate, otherwise it throws
        // ClassCastException here.
        mTracker = application.getDefaultTracker();
    }

    // Показываем рекламу, если она загружена, иначе сразу результат
    private void showAd() {
        // If no video is ready, the user goes straight to the result instead of waiting for one.
        if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
            Appodeal.show(getActivity(), Appodeal.REWARDED_VIDEO);
        } else {
            showResult();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_quest, container, false);

        // Инициализация UI
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DigitalStripCyrillic.ttf");
        questTextView = v.findViewById(R.id.text_view_quest);
        questTextView.setTypeface(typeface);
        counterTextView = v.findViewById(R.id.text_view_counter);
        counterTextView.setTypeface(typeface);
        nextButton = v.findViewById(R.id.button_next);
        nextButton.setTypeface(typeface);
        nextButton.setOnClickListener(this);
        answersGroup = v.findViewById(R.id.radio_group_answers);

        updateQuest(); // Показываем первый вопрос
        return v;
    }

    /**
     * Stores the checked option as a 1-based position (the third button gives 3), then branches on
     * counter; with nothing checked it only shows a toast and no state changes.
     */
    @Override
    public void onClick(View view) {
        // Для дальнейших ответов/результатов

        if (answersGroup.getCheckedRadioButtonId() == View.NO_ID) {
            // Если не выбран ответ, показываем сообщение
            Toast.makeText(getActivity(), R.string.not_selected_answer, Toast.LENGTH_SHORT).show();
        } else {
            // Запоминаем выбранный ответ на вопрос
            myAnswers[counter] = answersGroup.indexOfChild(answersGroup.findViewById(answersGroup.getCheckedRadioButtonId())) + 1;

            // Example with 10 questions: counter 9 is the last standard one and goes to
            // computeResult, while counter 10 exists only after showFinalQuest has run.
            if (counter + 1 == questions.length) {
                // Последний стандартный вопрос
                computeResult();
            } else if (counter + 1 > questions.length) {
                // Последний финальный вопрос
                String finalAnswer = possibleAnswers.get(myAnswers[counter] - 1);

                // Получаем результат от Героя, сопоставляем с ответом
                String[] answers = getResources().getStringArray(getResources().getIdentifier("answers_final", "array", getActivity().getPackageName()));
                // A match always exists because possibleAnswers was built from these same indexes;
                // since the list is ascending, heroes sharing one final text resolve to the lowest
                // index.
                for (int possibleIndex : possibleIndexes) {
                    if (answers[possibleIndex].equals(finalAnswer)) {
                        result = possibleIndex;
                        showAd();
                        break;
                    }
                }
            } else {
                // Only standard questions advance here; the tie-break step is entered through
                // showFinalQuest instead.
                counter++;
                updateQuest();
            }
        }
    }

    /**
     * Rebuilds the screen for question counter, taking its options from the array named
     * answers_<counter+1>, so the first question uses answers_1.
     */
    private void updateQuest() {
        // Отберем вопрос и возможные ответы

        // Обновляем счетчик ответов
        String counterStr = getString(R.string.text_answer) + " " + (counter + 1) + "/" + questions.length;
        counterTextView.setText(counterStr);

        // Обновляем вопрос
        questTextView.setText(questions[counter]);

        // Поиск ответов на вопрос
        String[] answers = getResources().getStringArray(getResources().getIdentifier("answers_" + (counter + 1), "array", getActivity().getPackageName()));

        // Обновляем радиогруппу
        answersGroup.clearCheck();
        // The check was cleared just before, so onClick sees NO_ID until the user picks one of the
        // new buttons.
        answersGroup.removeAllViews();
        // Buttons are added in resource order, so a button's child index plus one equals its
        // position in the answers array, which is what onClick stores.
        for (String answer : answers) {
            RadioButton choose = new RadioButton(getActivity());
            choose.setText(answer);
            choose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            choose.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
            choose.setButtonDrawable(R.drawable.radio_button);
            choose.setTypeface(typeface);
            // Converts 5 dp to pixels for top and bottom padding; the cast drops any fraction.
            int paddingPx = (int)DisplayUtils.convertDpToPixel(5, getActivity());
            choose.setPadding(0, paddingPx, 0, paddingPx);
            answersGroup.addView(choose);
        }
    }

    /**
     * Scores each hero by how many entries of its answers_hero_<i+1> int array equal the stored
     * answers position by position, then keeps every hero with the top score.
     */
    private void computeResult() {
        // Подсчитываем Эвристику

        int heroesCount = getResources().getInteger(R.integer.heroes_count); // Число Героев
        int[] results = new int[heroesCount]; // Хранилище результатов от каждого из Героев

        // Проходимся по каждому герою
        for (int i = 0; i < heroesCount; i++) {
            // Получаем ответы от i-го героя
            int[] heroAnswers = getResources().getIntArray(getResources().getIdentifier("answers_hero_" + (i + 1), "array", getActivity().getPackageName()));

            // Считаем количество совпадений между нашим ответом на вопрос и ответом на него от Героя
            int matches = 0;
            // Runs over the hero array's length, so each hero array must be no longer than
            // myAnswers; entries are compared as 1-based option positions.
            for (int j = 0; j < heroAnswers.length; j++)
                matches += (myAnswers[j] == heroAnswers[j]) ? 1 : 0;

            //Запоминаем результат от текущего героя
            results[i] = matches;
        }

        // Находим максимум из результатов
        int max = getMax(results);

        // Находим всех Героев, которые набрали такой максимум
        for (int i = 0; i < heroesCount; i++)
            if (max == results[i])
                possibleIndexes.add(i); // Сохраняем их индексы

        // Если больше 1 Героя по количеству баллов, то проводим финальный вопрос
        String[] answers = getResources().getStringArray(getResources().getIdentifier("answers_final", "array", getActivity().getPackageName()));
        // Example: scores [4, 6, 6] give max 6 and possibleIndexes [1, 2]; both answers_final
        // texts go into buf, then only distinct ones into possibleAnswers, so equal texts collapse
        // into one option.
        ArrayList<String> buf = new ArrayList<>();
        for (int index : possibleIndexes)
            buf.add(answers[index]);
        for (String b : buf)
            if (!possibleAnswers.contains(b))
                possibleAnswers.add(b);

        // Empty only when no index was collected, which with the max loop above happens when
        // heroes_count is zero.
        if (possibleAnswers.size() == 0) {
            // Вариантов нет, берем последнего героя
            result = heroesCount - 1;
            showAd();
        } else if (possibleAnswers.size() == 1) {
            // Пришли к одному герою -> его значение
            result = possibleIndexes.get(0);
            // One distinct text means all tied heroes share it, so the first and lowest tied index
            // is taken without asking the final question.
            showAd();
        } else {
            // Получаем одного победителя за счет финального пользовательского вопроса
            showFinalQuest();
        }
    }

    /**
     * Reached either from showAd directly or from the ad close callback; disabling the button
     * stops further taps from re-entering onClick and launching the result again.
     */
    private void showResult() {
        // Показываем единственный результат
        nextButton.setEnabled(false); // На всякий случай запретим пользователю
        ResultActivity.start(getActivity(), result); // Для начала своей активности
    }

    /**
     * Moves counter to questions.length, so the next onClick takes the tie-break branch and writes
     * into the extra myAnswers slot; the options are the distinct possibleAnswers in order.
     */
    private void showFinalQuest() {
        // Показываем финальный пользовательский вопрос
        counter++;
        counterTextView.setText(getString(R.string.counter_final));
        questTextView.setText(getString(R.string.quest_final));
        answersGroup.clearCheck();
        answersGroup.removeAllViews();
        for (String answer : possibleAnswers){
            RadioButton choose = new RadioButton(getActivity());
            choose.setText(answer);
            choose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            choose.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
            choose.setButtonDrawable(R.drawable.radio_button);
            choose.setTypeface(typeface);
            int paddingPx = (int)DisplayUtils.convertDpToPixel(5, getActivity());
            choose.setPadding(0, paddingPx, 0, paddingPx);
            answersGroup.addView(choose);
        }
    }

    /**
     * Returns Integer.MIN_VALUE for an empty array, which no score can equal, so computeResult
     * then collects no index.
     */
    private int getMax(int[] array) {
        // Считаем максимум, без стримов и Java 8
        int max = Integer.MIN_VALUE;
        if (array.length == 0) return max;
        else max = array[0];
        for (int i = 1; i < array.length; i++)
            if(array[i] > max)
                max = array[i];
        return max;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Отслеживание аналитики
        mTracker.setScreenName("QuestFragment");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
