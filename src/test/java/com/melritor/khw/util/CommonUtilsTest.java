/*
 * These tests call the static money, phone, card, tier and bit helpers of CommonUtils with worked
 * values. FeatureFlags is static state shared across tests, so it is switched off after each test
 * to stop the fee test's change from leaking into the others.
 */
package com.melritor.khw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @After
    public void flagOff() {
        FeatureFlags.setEnabled(false);
    }

    @Test
    public void amountsFollowTheDailyRate() {
        // RATE 0.108 over 360 days is the 0.03% a period of addInterest.
        assertEquals("1003.00", CommonUtils.formatAmount(1000f, 10));
        // 1000 over 10 periods at 0.03% each gains 1000 × 0.0003 × 10 = 3, which gives 1003.
        assertEquals(1003f, CommonUtils.addInterest(1000, 10), 0.001f);
        // 1234 × 0.0003 × 7 = 2.5914, which the method rounds to 2.59.
        assertEquals(2.59f, CommonUtils.roundedValue(1234f, 7), 0f);
        // A value below 1 is formatted without a leading zero, so half a unit prints as .50.
        assertEquals(".50", CommonUtils.formatAmount(0.5f, 0));

        Map<Integer, BigDecimal> summary = CommonUtils.computeSummary(1000f, 10);
        assertEquals(new BigDecimal("1000.00"), summary.get(InterestCalculator.PRINCIPAL));
        assertEquals(new BigDecimal("3.00"), summary.get(InterestCalculator.INTEREST));
        assertEquals(new BigDecimal("1003.00"), summary.get(InterestCalculator.TOTAL));
        Map<Integer, BigDecimal> schedule = CommonUtils.computeSchedule(1000f, 3);
        assertEquals(3, schedule.size());
        // Each period adds 0.30 of interest to the running total, so period 1 is 1000.30 and
        // period 3 is 1000.90.
        assertEquals(new BigDecimal("1000.30"), schedule.get(1));
        assertEquals(new BigDecimal("1000.90"), schedule.get(3));
        assertEquals(9996f, CommonUtils.subtractFee(10000f), 0.001f);
    }

    @Test
    public void feeIsChargedOnlyWhileTheFlagIsOn() {
        assertEquals(0f, CommonUtils.calculateFee(1000f), 0f);
        FeatureFlags.setEnabled(true);
        // With the flag on, 1000 carries a fee of 40, which is 4%.
        assertEquals(40f, CommonUtils.calculateFee(1000f), 0f);
    }

    @Test
    public void amountInputIsCheckedAgainstTheRange() {
        // 5000 passes and 5001 fails, so 5000 is an inclusive top; 499 fails; text that is not a
        // number is rejected rather than thrown.
        assertTrue(CommonUtils.isValidAmount("5000"));
        assertFalse(CommonUtils.isValidAmount("499"));
        assertFalse(CommonUtils.isValidAmount("5001"));
        assertFalse(CommonUtils.isValidAmount("abc"));
        assertEquals(".50", CommonUtils.decimalSuffix(3.5f));
    }

    @Test
    public void phoneNumbersLoseDialPrefixesAndCountryCodes() {
        assertNull(CommonUtils.stripCountryCode(null));
        assertNull(CommonUtils.stripCountryCode(""));
        assertEquals("13800000000", CommonUtils.stripCountryCode("+86 138-0000-0000"));
        // Each leading dial prefix in these inputs is stripped, leaving the same 11 digits.
        assertEquals("13800000000", CommonUtils.stripCountryCode("008613800000000"));
        assertEquals("13800000000", CommonUtils.stripCountryCode("0018613800000000"));
        assertEquals("13800000000", CommonUtils.stripCountryCode("1259313800000000"));
        assertEquals("13800000000", CommonUtils.stripCountryCode("1790113800000000"));
        assertEquals("13800000000", CommonUtils.stripCountryCode("11832113800000000"));
        // A short code is dropped only before a number that starts with 0, 1, 400 or +86.
        assertEquals("1259398765432", CommonUtils.stripCountryCode("1259398765432"));
        assertEquals("10086", CommonUtils.stripCountryCode("10086"));

        // An 11-digit number keeps its first three and last four digits with four stars between
        // them, while a 7-digit number is returned unchanged.
        assertEquals("138****5678", CommonUtils.maskPhone("13812345678"));
        assertEquals("1234567", CommonUtils.maskPhone("1234567"));
        assertNull(CommonUtils.maskPhone(null));
    }

    @Test
    public void cardNumbersPassLuhnAndBanksMapToCodes() {
        assertTrue(CommonUtils.isValidLuhn("4111111111111111"));
        // For 18, doubling the 1 gives 2, and adding 8 makes 10, a multiple of 10, so the check
        // passes.
        assertTrue(CommonUtils.isValidLuhn("18"));
        assertFalse(CommonUtils.isValidLuhn("4111111111111112"));
        assertEquals("0308", CommonUtils.bankCode("招商银行"));
        assertEquals("0102", CommonUtils.bankCode("工商银行"));
        assertEquals("0104", CommonUtils.bankCode("不知名银行"));
    }

    @Test
    public void tiersComeFromGenderOrPlatformBits() {
        assertEquals(100, CommonUtils.computeTier(15, 0));
        assertEquals(25, CommonUtils.computeTier(1, 0));
        assertEquals(0, CommonUtils.computeTier(2, 0));
        // With the first argument 0, the tier comes from the second: -2, which has every bit set
        // except bit 0, gives 100, and 0x3f, bits 0 to 5, gives 25.
        assertEquals(100, CommonUtils.computeTier(0, -2));
        assertEquals(50, CommonUtils.computeTier(0, 0x09));
        assertEquals(75, CommonUtils.computeTier(0, 0x10));
        assertEquals(75, CommonUtils.computeTier(0, 0x08));
        assertEquals(25, CommonUtils.computeTier(0, 0x3f));
    }

    @Test
    public void bitTestsMatchTheirMasksFrom0To63() {
        // The loop runs from -1 to 64 so that the values just outside 0 to 63 are covered too;
        // every check is expected to be false there, even for -1 with all bits set.
        for (int i = -1; i <= 64; i++) {
            boolean inRange = i >= 0 && i < 64;
            assertEquals(inRange && (i & 0x02) != 0, CommonUtils.isBitOneSet(i));
            assertEquals(inRange && (i & 0x04) != 0, CommonUtils.isBitTwoSet(i));
            assertEquals(inRange && (i & 0x08) != 0, CommonUtils.isBitThreeSet(i));
            assertEquals(inRange && (i & 0x10) != 0, CommonUtils.isBitFourSet(i));
            assertEquals(inRange && (i & 0x20) != 0, CommonUtils.isBitFiveSet(i));
        }
        assertTrue(CommonUtils.isOdd(7));
        assertFalse(CommonUtils.isOdd(-7));
    }
}
