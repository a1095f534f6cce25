/*
 * Checks SalTestResults against a list taken before anything is recorded. Each outcome carries the
 * label set last. A false assertTrue gives FAIL, and assertTrueOrWarn gives WARN on false and PASS
 * on true. Later records show up in that earlier list.
 */
package com.atlassian.sal.bambootest;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class SalTestResultsTest
{
    @Test
    public void recordsEachOutcomeUnderTheLabelSetLastInALiveList()
    {
        SalTestResults results = new SalTestResults();
        List<SalTestResult> live = results.getResults();
        results.setCurrentTest("first");
        results.assertTrue("a", false);
        results.setCurrentTest("second");
        results.assertTrueOrWarn("b", false);
        results.assertTrueOrWarn("c", true);

        assertEquals(3, live.size());
        assertEquals(SalResult.FAIL, live.get(0).getResult());
        assertEquals("first", live.get(0).getTestName());
        assertEquals(SalResult.WARN, live.get(1).getResult());
        assertEquals("second", live.get(1).getTestName());
        assertEquals(SalResult.PASS, live.get(2).getResult());
    }
}
