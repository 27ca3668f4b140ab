/*
 * Shows the result for the hero index in its arguments and handles the share, rate and restart
 * buttons. The same index picks both the hero name from superheroes and the description from
 * results_long, so the two arrays must line up entry for entry. The name is kept in heroName so
 * the share text can be built later in onClick.
 */
package ru.solrara.superherotest.result;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ru.solrara.superherotest.R;
import ru.solrara.superherotest.quest.QuestActivity;

/**
 * Контроллер показа результата
 */

public class ResultFragment extends Fragment implements View.OnClickListener{

    /**
     * Key for the Bundle argument; it is separate from the Intent extra key in ResultActivity even
     * though the strings match.
     */
    private static final String KEY_INDEX = "index";

    private Typeface typeface;
    private TextView resultShortTextView, resultLongTextView;
    private Button shareButton, rankButton, restartButton;

    private String heroName;

    // Получение экземпляра
    public static ResultFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(KEY_INDEX, index);
        ResultFragment fragment = new ResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_result, container, false);

        // Получение индекса для выборки
        int index = getArguments().getInt(KEY_INDEX);
        // An index outside the superheroes array throws ArrayIndexOutOfBoundsException here,
        // before any view is filled.
        heroName = getResources().getStringArray(R.array.superheroes)[index];

        // UI
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DigitalStripCyrillic.ttf");
        String resultShortStr = getString(R.string.result_short_start) + " " + heroName;
        resultShortTextView = v.findViewById(R.id.text_view_result_short);
        resultShortTextView.setText(resultShortStr);
        resultShortTextView.setTypeface(typeface);
        resultLongTextView = v.findViewById(R.id.text_view_result_long);
        resultLongTextView.setTypeface(typeface);
        resultLongTextView.setText(getResources().getStringArray(R.array.results_long)[index]);
        shareButton = v.findViewById(R.id.button_share);
        shareButton.setTypeface(typeface);
        shareButton.setOnClickListener(this);
        rankButton = v.findViewById(R.id.button_rank);
        rankButton.setTypeface(typeface);
        rankButton.setOnClickListener(this);
        restartButton = v.findViewById(R.id.button_restart);
        restartButton.setTypeface(typeface);
        restartButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Если нажата поделиться
            case R.id.button_share:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // No space is added between heroName and share_2, so any separator must sit inside
                // that string; the market link comes last after a space.
                String shareStr = getString(R.string.share_1) + " " + heroName + getString(R.string.share_2) + " " + getString(R.string.market_url);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareStr);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser shows the app picker every time, titled with share_from, instead of
                // going to a default target.
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_from)));
                break;
            // Если нажата оценить
            case R.id.button_rank:
                // Opens the market link in whatever app handles ACTION_VIEW for that URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.market_url))));
                break;
            // Если нажата пройти заново
            case R.id.button_restart:
                // Restarting clears the task, which also removes this result screen.
                QuestActivity.restart(getActivity());
                break;
        }
    }
}
