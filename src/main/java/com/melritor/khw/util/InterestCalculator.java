/*
 * Simple interest. dailyInterest divides amount × rate by 360 at ten decimal places, interest
 * multiplies that by the number of days, and total adds the principal back. schedule and summary
 * round those doubles to cents, keyed either by day number or by PRINCIPAL, INTEREST and TOTAL,
 * and keep insertion order.
 */
package com.melritor.khw.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Simple daily interest: rate is yearly over a 360-day year, so RATE 0.108 is 0.03% a day and 1000
 * over 10 days costs 3. Money in the maps is rounded half up to two decimals.
 */
public class InterestCalculator {
    public static final int PRINCIPAL = 0;
    public static final int INTEREST = 1;
    public static final int TOTAL = 2;
    private static final BigDecimal DAYS_IN_YEAR = BigDecimal.valueOf(360);

    public static double interest(double amount, double rate, int days) {
        // Exact BigDecimal arithmetic until the final doubleValue; for example, 1000 at rate 0.108
        // gives 108 / 360 = 0.3 a day, and 30 days give 9.0.
        return dailyInterest(amount, rate).multiply(BigDecimal.valueOf(days)).doubleValue();
    }

    public static double total(double amount, double rate, int days) {
        // The sum is done in double, so it can carry binary fractions that money() later rounds
        // away.
        return amount + interest(amount, rate, days);
    }

    /**
     * Day 1 to days, each mapped to what repaying on that day costs in all.
     */
    public static Map<Integer, BigDecimal> schedule(double amount, double rate, int days) {
        Map<Integer, BigDecimal> schedule = new LinkedHashMap<Integer, BigDecimal>();
        // Recomputes the total for each day from scratch; days of 0 or less give an empty map.
        for (int day = 1; day <= days; day++) {
            schedule.put(day, money(total(amount, rate, day)));
        }
        return schedule;
    }

    /**
     * PRINCIPAL, INTEREST and TOTAL for repaying after the given days.
     */
    public static Map<Integer, BigDecimal> summary(double amount, double rate, int days) {
        Map<Integer, BigDecimal> summary = new LinkedHashMap<Integer, BigDecimal>();
        summary.put(PRINCIPAL, money(amount));
        summary.put(INTEREST, money(interest(amount, rate, days)));
        summary.put(TOTAL, money(total(amount, rate, days)));
        return summary;
    }

    private static BigDecimal dailyInterest(double amount, double rate) {
        return BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(rate))
                .divide(DAYS_IN_YEAR, 10, RoundingMode.HALF_UP);
    }

    private static BigDecimal money(double value) {
        // valueOf works from the double's shortest decimal text, so 9.0 becomes 9.00 and 2.345
        // rounds half up to 2.35.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
    }
}
