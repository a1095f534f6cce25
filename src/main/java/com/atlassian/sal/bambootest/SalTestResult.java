package com.atlassian.sal.bambootest;

/**
 * One recorded outcome: its result, the label of the test that recorded it, and its message.
 */
public class SalTestResult
{
    private final SalResult result;
    private final String testName;
    private final String message;

    public SalTestResult(boolean passed, String testName, String message)
    {
        this(passed ? SalResult.PASS : SalResult.FAIL, testName, message);
    }

    public SalTestResult(SalResult result, String testName, String message)
    {
        this.result = result;
        this.testName = testName;
        this.message = message;
    }

    public SalResult getResult()
    {
        return result;
    }

    public String getTestName()
    {
        return testName;
    }

    public String getMessage()
    {
        return message;
    }
}
