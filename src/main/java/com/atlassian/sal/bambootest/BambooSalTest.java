/*
 * One runnable check that records its outcomes into a SalTestResults collector.
 */
package com.atlassian.sal.bambootest;

public interface BambooSalTest {
    void execute(SalTestResults results) throws Exception;
}
