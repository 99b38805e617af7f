/*
 * Static helpers for loan amounts, fees and interest, form text cleanup, phone-number normalizing
 * and masking, a Luhn card check, a bit-flag tier score, and random sample numbers and amounts.
 * The class holds no instance state. Its shared mutable state is the public static fields, above
 * all RATE, which every InterestCalculator call here passes on, so changing it changes all of
 * those results. The phone helpers rely on substringRange and substringFrom returning an empty
 * string, not throwing, when indices fall outside the text.
 */
package com.melritor.khw.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Map;

public class CommonUtils {
    public static final String TAG = "Utils";
    /**
     * Public and non-final: any caller can reassign it, and formatAmount, roundedValue,
     * computeSchedule and computeSummary all read it at call time.
     */
    public static double RATE = 0.108;
    public static Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");
    public static Uri SMS_OUTBOX_URI = Uri.parse("content://sms/outbox");
    public static Uri SMS_URI = Uri.parse("content://sms/");

    /**
     * parseAmount turns unparsable input into 0, so such input fails this check.
     */
    public static boolean isValidAmount(String input) {
        int amount = parseAmount(input);
        // Both bounds are inclusive, so 500 and 5000 pass and 499 fails.
        return amount >= 500 && amount <= 5000;
    }

    public static int parseAmount(String input) {
        int amount = 0;
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for text like
            // "12a" or "1.5", so every such input ends as 0.
            amount = Integer.parseInt(input);
        } catch (NumberFormatException ex) {
            Log.d(TAG, "ex =" + ex + "input =" + input);
        }
        return amount;
    }

    public static float calculateFee(float fAmount) {
        // Four percent of the amount when the flag is on, so 1000 gives 40; with the flag off the
        // fee is 0.
        return FeatureFlags.isEnabled() ? (fAmount / 100) * 4: 0;
    }

    public static String formatAmount(float fAmount, int days) {
        float total = (float) InterestCalculator.total(fAmount, CommonUtils.RATE, days);
        // The ".00" pattern forces two decimals and no integer digit, so 0.5 formats as ".50".
        DecimalFormat format = new DecimalFormat(".00");
        return format.format(total);
    }


    public static float roundedValue(float fAmount, int days) {
        float due = (float) InterestCalculator.interest(fAmount, CommonUtils.RATE, days);
        DecimalFormat format = new DecimalFormat(".00");
        // Rounds to two decimals through the formatted string, then parses it back into a float.
        return Float.parseFloat(format.format(due));
    }

    public static Map<Integer, BigDecimal> computeSchedule(float fAmount, int days) {
        return InterestCalculator.schedule(fAmount, CommonUtils.RATE, days);
    }

    public static Map<Integer, BigDecimal> computeSummary(float fAmount, int days) {
        return InterestCalculator.summary(fAmount, CommonUtils.RATE, days);
    }

    public static String decimalSuffix(float fAmount) {
        DecimalFormat format = new DecimalFormat(".00");
        String formatted = format.format(fAmount);
        if (isNullOrEmpty(formatted)) return ".00";
        // Returns the dot and the two decimals, so 12.5 formats as "12.50" and yields ".50".
        return formatted.substring(formatted.indexOf("."));
    }

    public static boolean isBlank(EditText txt) {
        // True when the text is empty after trimming and removing every ordinary space, so "  "
        // counts as blank.
        return getTrimmedText(txt).isEmpty() || getTrimmedText(txt).equals("");
    }

    public static String getTrimmedText(EditText txt) {
        String s = txt.getText().toString();
        // Removes only the ordinary space character; tabs and other whitespace inside the text
        // stay.
        return s == null ? "" : s.trim().replaceAll(" ", "");
    }

    public static String removeSpaces(String any) {
        if (isNullOrEmpty(any)) return any;
        String trimmed = any.trim();
        return trimmed.replaceAll(" ", "");
    }

    public static String getTextWithoutCommas(EditText edTxt) {
        String s = edTxt.getText().toString();
        // Drops every comma, so "1,000" becomes "1000", for parsing formatted numbers.
        return s == null ? "" : s.trim().replace(",", "");
    }

    public static boolean isBlank(TextView txt) {
        return getTrimmedText(txt).isEmpty() || getTrimmedText(txt).equals("");
    }

    public static boolean isNullOrEmpty(String s) {
        // Also treats the literal text "null" as empty.
        return s == null || s.equals("") || s.isEmpty() || s.equals("null");
    }

    public static String  getTrimmedText(TextView txt) {
        String s = txt.getText().toString();
        return s == null ? "" : s.trim().replaceAll(" ", "");
    }

    public static boolean containsAddressKeyword(String address) {
        // True if the text holds any one of the listed characters anywhere; address must be
        // non-null or indexOf throws.
        return address.indexOf("区") != -1
                || address.indexOf("镇") != -1
                || address.indexOf("街") != -1
                || address.indexOf("村") != -1
                || address.indexOf("弄") != -1
                || address.indexOf("号") != -1
                || address.indexOf("室") != -1
                || address.indexOf("屯") != -1
                || address.indexOf("组") != -1
                || address.indexOf("乡") != -1
                || address.indexOf("路") != -1
                || address.indexOf("巷") != -1;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        // Returns the display metrics of the context's resources.
        return context.getResources().getDisplayMetrics();
    }

    public static String stripCountryCode(String phoneNumber) {
        // Null or empty input returns null, not an empty string.
        if (phoneNumber == null || "".equals(phoneNumber))
            return null;
        final String first = substringRange(phoneNumber, 0, 6);
        final String second = substringRange(phoneNumber, 0, 5);
        final String third = substringRange(phoneNumber, 0, 4);
        // A service prefix is dropped when a 0, 1, 400 or +86 follows it. For example,
        // "12593+8613800000000" matches SHORT_CODES in its first five characters and has "+86" at
        // index 5, so it becomes "+8613800000000". The last step below then strips "+86" to give
        // "13800000000".
        if (phoneNumber.length() > 7 && (substringRange(phoneNumber, 5, 1).equals("0") ||
                substringRange(phoneNumber, 5, 1).equals("1") ||
                substringRange(phoneNumber, 5, 3).equals("400") || substringRange(phoneNumber, 5, 3).equals("+86")) && (containsAny(second, SHORT_CODES) || containsAny(third, CARRIER_PREFIXES))) {
            phoneNumber = substringFrom(phoneNumber, 5);
        } else if (phoneNumber.length() > 8 && (substringRange(phoneNumber, 6, 1).equals("0") ||
                substringRange(phoneNumber, 6, 1).equals("1") ||
                substringRange(phoneNumber, 6, 3).equals("400") || substringRange(phoneNumber, 6, 3).equals("+86")) && containsAny(first, SPECIAL_CODES)) {
            phoneNumber = substringFrom(phoneNumber, 6);
        }

        // Dashes and spaces are removed before the country-code checks, so "+86 138-0000-0000"
        // still matches "+86".
        phoneNumber = phoneNumber.replace("-", "");
        phoneNumber = phoneNumber.replace(" ", "");
        if (substringRange(phoneNumber, 0, 4).equals("0086"))
            return substringFrom(phoneNumber, 4);
        else if (substringRange(phoneNumber, 0, 3).equals("+86"))
            return substringFrom(phoneNumber, 3);
        else if (substringRange(phoneNumber, 0, 5).equals("00186"))
            return substringFrom(phoneNumber, 5);
        return phoneNumber;
    }

    protected static String substringFrom(String original, int start) {
        String str = "";
        try {
            str = original.substring(start);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }

    protected static String substringRange(String original, int start, int length) {
        String str = "";
        // length counts characters from start, so it is turned into the exclusive end index that
        // substring expects.
        length += start;
        try {
            // Out-of-range indices throw, which is caught, so short input yields an empty string.
            str = original.substring(start, length);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }

    protected static boolean containsAny(String candidate, String[] list) {
        if (list == null || list.length == 0)
            return false;
        if (candidate == null)
            return false;

        for (String s : list) {
            // Exact equality per entry, not a substring test.
            if (candidate.equals(s))
                return true;
        }
        return false;
    }

    public static String bankCode(String bankName) {
        // Names with no case below fall back to this value; bankName must be non-null, because a
        // switch on a null String throws.
        String s = "0104";
        switch (bankName){
            case "工商银行":
                s= "0102";
                break;
            case "邮储银行":
                s= "0100";
                break;
            case "中国银行":
                s= "0104";
                break;
            case "建设银行":
                s= "0105";
                break;
            case "招商银行":
                s= "0308";
                break;
            case "中信银行":
                s= "0302";
                break;
            case "光大银行":
                s="0303";
                break;
            case "民生银行":
                s="0305";
                break;
            case "兴业银行":
                s="0309";
                break;
            case "平安银行":
                s="0410";
                break;
            case "农业银行":
                s="0103";
                break;
            case "宁波银行":
                s="0408";
                break;
        }
        return s;
    }

    /**
     * Compared in stripCountryCode against the first four characters of the number.
     */
    private static final String[] CARRIER_PREFIXES = new String[]{
            "1790", "1791", "1793", "1795", "1796", "1797", "1799"
    };

    /**
     * Compared against the first five characters.
     */
    private static final String[] SHORT_CODES = new String[]{
            "12583", "12593", "12589", "12520", "10193", "11808"
    };

    /**
     * Compared against the first six characters, in the second branch of stripCountryCode.
     */
    private static final String[] SPECIAL_CODES = new String[]{
            "118321"
    };

    public static boolean isValidLuhn(String cardNumber) {
        // Reversing puts the check digit at index 0, so every odd index is a digit to double.
        String reverseCardNumber = new StringBuffer(cardNumber).reverse().toString();
        int oddSum = 0, evenSum = 0;
        int cardNoLength = reverseCardNumber.length();

        for (int i = 0; i < cardNoLength; i++) {
            int tmpNumber = Character.digit(reverseCardNumber.charAt(i), 10);
            if (i % 2 == 0) {
                oddSum += tmpNumber;
                continue;
            }
            evenSum += (tmpNumber * 2);
            // Doubling a digit of 5 or more gives two digits; subtracting 9 equals summing them,
            // for example 7 gives 14 and 14 − 9 = 5.
            if (tmpNumber >= 5) {
                evenSum -= 9;
            }
        }

        // For example "18" reverses to "81", giving 8 plus 1·2 = 10, which passes.
        return (oddSum + evenSum) % 10 == 0;
    }

    public static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        float[] results = new float[1];
        // distanceBetween writes the distance in meters into results[0], the only slot read here.
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        return results[0];
    }

    public static int computeTier(int gender, int platform) {
        // With platform 0 the score comes only from gender: 15 gives 100, 7, 11 or 13 give 75, 3,
        // 5 or 9 give 50, 1 gives 25, and anything else gives 0.
        if (platform == 0) {
            switch (gender) {
                case 15:
                    return 100;
                case 3:
                case 5:
                    return 50;
                case 9:
                    return 50;
                case 7:
                case 11:
                case 13:
                    return 75;
                case 1:
                    return 25;
                default:
                    return 0;
            }
        }
        if (platform == -2 || platform == 0 || platform == -3) {
            return 100;
        }
        // Starts at 100 when bit three is clear, else 75, then loses 25 when bit four or five is
        // set and 25 more when bit zero, one or two is set. For example, 9 has bits three and zero
        // set, so it scores 75 − 25 = 50.
        int tier = 75;
        if (!isBitThreeSet(platform)) {
            tier = 100;
        }
        if (isBitFourSet(platform) || isBitFiveSet(platform)) {
            tier -= 25;
        }
        if (isOdd(platform) || isBitOneSet(platform) || isBitTwoSet(platform)) {
            tier -= 25;
        }
        return tier;
    }

    public static boolean isOdd(int value) {
        // Java's % keeps the sign, so a negative odd value gives -1 here and returns false.
        return value % 2 == 1;
    }

    public static String maskPhone(String userPhone) {
        if (isNullOrEmpty(userPhone)) return userPhone;
        // Keeps the first three characters and everything from index 7, so "13812345678" becomes
        // "138****5678".
        return (userPhone.length() > 7)
                ? userPhone.substring(0, 3) + "****" + userPhone.substring(7, userPhone.length())
                : userPhone;
    }

    public static boolean isPackageInstalled(Context context, String packagename) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
            return (packageInfo != null);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String[] MOBILE_PREFIXES = "130,131,132,133,134,135,136,137,138,139,150,151,152,153,155,156,157,158,159,176,177,178,180,182,185,186,187,188,189"
            .split(",");
    private static int[] AMOUNTS = {500, 1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 9000
            , 10000, 12000, 15000};

    public static String randomMaskedNumber() {
        int mobile_prefix_random_index = randomInRange(0, MOBILE_PREFIXES.length - 1);
        String mobile_prefix = MOBILE_PREFIXES[mobile_prefix_random_index];
        // 10000 plus a value in 1..9100 lies between 10001 and 19100; dropping the leading 1
        // always leaves four digits, from "0001" to "9100".
        return mobile_prefix + "****" + String.valueOf(10000 + randomInRange(1, 9100)).substring(1);
    }

    public static int randomInRange(int min, int max) {
        // Math.random() is below 1, so the cast yields min through max, both inclusive.
        return (int) (min + Math.random() * (max - min + 1));
    }

    public static int randomAmount() {
        // The index runs from 0 to AMOUNTS.length − 1, each entry equally likely.
        int randomIndex = (int) (Math.random() * AMOUNTS.length);
        return AMOUNTS[randomIndex];
    }

    public static float addInterest(int cash, int period) {
        // Adds 0.03% of cash per period, so cash 1000 over period 7 gives 1000 + 0.3 · 7 = 1002.1.
        return cash + (float) (cash * 3.0 / 10000.0) * period;
    }

    public static float subtractFee(float principle) {
        // Takes off 4 per 10000 of the principle, so 10000 becomes 9996.
        return principle - principle / 100.0f / 100.0f * 4.0f;
    }

    /**
     * Is bit one set?
     * <br/><i>(false if [int] < 0 or [int] >= 64)</i>
     *
     * @param i the value to test
     * @return whether bit one of the value is set
     */
    public static boolean isBitOneSet(int i) {
        // Lists the values in 0..63 whose remainder mod 4 is 2 or 3; for example 0x06 matches and
        // 0x05 does not.
        return i == 0x02 || i == 0x03 ||
                i == 0x06 || i == 0x07 ||
                i == 0x0a || i == 0x0b ||
                i == 0x0e || i == 0x0f ||
                i == 0x12 || i == 0x13 ||
                i == 0x16 || i == 0x17 ||
                i == 0x1a || i == 0x1b ||
                i == 0x1e || i == 0x1f ||
                i == 0x22 || i == 0x23 ||
                i == 0x26 || i == 0x27 ||
                i == 0x2a || i == 0x2b ||
                i == 0x2e || i == 0x2f ||
                i == 0x32 || i == 0x33 ||
                i == 0x36 || i == 0x37 ||
                i == 0x3a || i == 0x3b ||
                i == 0x3e || i == 0x3f;
    }

    /**
     * Is bit two set?
     * <br/><i>(false if [int] < 0 or [int] >= 64)</i>
     *
     * @param i the value to test
     * @return whether bit two of the value is set
     */
    public static boolean isBitTwoSet(int i) {
        // Each range covers the four values in an 8-block whose remainder mod 8 is 4 through 7.
        return (i >= 0x04 && i < 0x08) ||
                (i >= 0x0c && i < 0x10) ||
                (i >= 0x14 && i < 0x18) ||
                (i >= 0x1c && i < 0x20) ||
                (i >= 0x24 && i < 0x28) ||
                (i >= 0x2c && i < 0x30) ||
                (i >= 0x34 && i < 0x38) ||
                (i >= 0x3c && i < 0x40);
    }

    /**
     * Is bit three set?
     * <br/><i>(false if [int] < 0 or [int] >= 64)</i>
     *
     * @param i the value to test
     * @return whether bit three of the value is set
     */
    public static boolean isBitThreeSet(int i) {
        // Each range is the upper half of a 16-block, for example 0x08 to 0x0f.
        return (i >= 0x08 && i < 0x10) ||
                (i >= 0x18 && i < 0x20) ||
                (i >= 0x28 && i < 0x30) ||
                (i >= 0x38 && i < 0x40);
    }

    /**
     * Is bit four set?
     * <br/><i>(false if [int] < 0 or [int] >= 64)</i>
     *
     * @param i the value to test
     * @return whether bit four of the value is set
     */
    public static boolean isBitFourSet(int i) {
        // Each range is the upper half of a 32-block within 0..63.
        return (i >= 0x10 && i < 0x20) ||
                (i >= 0x30 && i < 0x40);
    }

    /**
     * Is bit five set?
     * <br/><i>(false if [int] < 0 or [int] >= 64)</i>
     *
     * @param i the value to test
     * @return whether bit five of the value is set
     */
    public static boolean isBitFiveSet(int i) {
        // The whole upper half of 0..63.
        return i >= 0x20 && i < 0x40;
    }
}
