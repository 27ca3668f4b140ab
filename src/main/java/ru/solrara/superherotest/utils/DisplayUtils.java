package ru.solrara.superherotest.utils;

import android.content.Context;

/**
 * Утилиты для работы с экраном
 */

public class DisplayUtils {

    /**
     * Перевод dp в пиксели по плотности экрана
     *
     * @param dp      значение в dp
     * @param context контекст
     * @return значение в пикселях
     */
    public static float convertDpToPixel(float dp, Context context) {
        // Density is the dp scale: for example, 16 dp at density 2.0 gives 32 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
