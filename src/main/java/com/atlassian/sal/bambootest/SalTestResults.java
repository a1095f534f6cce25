/*
 * Collects check outcomes in the order they are recorded, and tags each one with the name of the
 * test that is current at that moment. Callers set the current test first and then record through
 * assertTrue, assertTrueOrWarn, pass, fail or warn. A result keeps whatever name was current when
 * it was added, and that name is null until a setter is first called.
 */
package com.atlassian.sal.bambootest;

import java.util.ArrayList;
import java.util.List;

public class SalTestResults {
    private String currentTest;

    /**
     * Package-visible, and getResults hands out this same list, so callers see the live list and
     * can change it.
     */
    List<SalTestResult> results = new ArrayList<SalTestResult>();

    public SalTestResults() {
    }

    public void assertTrue(String message, boolean val) {
        results.add(new SalTestResult(val, currentTest, message));
    }

    /**
     * A false value records WARN rather than FAIL, so the outcome is flagged without counting as a
     * failure.
     */
    public void assertTrueOrWarn(String message, boolean val) {
        results.add(new SalTestResult(val ? SalResult.PASS : SalResult.WARN, currentTest, message));
    }

    public void fail(String s) {
        results.add(new SalTestResult(false, currentTest, s));
    }

    public List<SalTestResult> getResults() {
        return results;
    }

    public void pass(String s) {
        results.add(new SalTestResult(true, currentTest, s));
    }

    public void warn(String s) {
        results.add(new SalTestResult(SalResult.WARN, currentTest, s));
    }

    /**
     * Stores the simple class name, so a named implementation is tagged by its own class name.
     */
    public void setCurrentTest(BambooSalTest currentTest) {
        this.currentTest = currentTest.getClass().getSimpleName();
    }

    public void setCurrentTest(String currentTest) {
        this.currentTest = currentTest;
    }
}
