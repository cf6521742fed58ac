package app.text.format;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The 24 solar terms: format(year, term) gives the day of the month the term falls on, by the
 * century formula [Y * 0.2422 + C] - L. termNames and termDates hold the terms of cachedYear for
 * the lunar-date lookup.
 */
public class TextFormatter {
    public static int cachedYear;
    public static ArrayList<String> termNames;
    public static ArrayList<String> termDates;

    private static final List<String> TERMS = Arrays.asList("XIAOHAN", "DAHAN", "LICHUN", "YUSHUI",
            "JINGZHE", "CHUNFEN", "QINGMING", "GUYU", "LIXIA", "XIAOMAN", "MANGZHONG", "XIAZHI",
            "XIAOSHU", "DASHU", "LIQIU", "CHUSHU", "BAILU", "QIUFEN", "HANLU", "SHUANGJIANG",
            "LIDONG", "XIAOXUE", "DAXUE", "DONGZHI");
    // C of each term for 1901-2000 and for 2001-2100
    private static final double[] C_20TH = {6.11, 20.84, 4.6295, 19.4599, 6.3826, 21.4155, 5.59,
            20.888, 6.318, 21.86, 6.5, 22.2, 7.928, 23.65, 8.35, 23.95, 8.44, 23.822, 9.098, 24.218,
            8.218, 23.08, 7.9, 22.6};
    private static final double[] C_21ST = {5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1,
            5.52, 21.04, 5.678, 21.37, 7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438,
            7.438, 22.36, 7.18, 21.94};
    // years where the formula is a day off
    private static final Map<String, Integer> CORRECTIONS = new HashMap<>();

    static {
        CORRECTIONS.put("2019XIAOHAN", -1);
        CORRECTIONS.put("2082DAHAN", 1);
        CORRECTIONS.put("2026YUSHUI", -1);
        CORRECTIONS.put("2084CHUNFEN", 1);
        CORRECTIONS.put("2008XIAOMAN", 1);
        CORRECTIONS.put("2016XIAOSHU", 1);
        CORRECTIONS.put("2002LIQIU", 1);
        CORRECTIONS.put("2089SHUANGJIANG", 1);
        CORRECTIONS.put("2089LIDONG", 1);
        CORRECTIONS.put("2021DONGZHI", -1);
    }

    public static String format(int year, String term) {
        int index = TERMS.indexOf(term);
        int y = (year - 1) % 100 + 1;
        double c = (year <= 2000 ? C_20TH : C_21ST)[index];
        // the January and February terms come before a leap day, so that year's leap day is not counted
        int leapDays = (index < 4 ? y - 1 : y) / 4;
        Integer correction = CORRECTIONS.get(year + term);
        return String.valueOf((int) (y * 0.2422 + c) - leapDays + (correction == null ? 0 : correction));
    }
}
