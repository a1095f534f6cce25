package com.atlassian.sal.bambootest;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A report page: on GET it runs its tests in order and writes what they recorded as plain text, the
 * description first, then one line per result. An exception out of a test ends the request as a
 * servlet error instead of a report.
 */
public abstract class BambooSalServlet extends HttpServlet
{
    /** The request being served, for tests that need it. */
    protected HttpServletRequest req;

    protected abstract List<BambooSalTest> getTests();

    protected abstract String getDescription();

    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
    {
        this.req = req;
        SalTestResults results = new SalTestResults();
        for (BambooSalTest test : getTests())
        {
            results.setCurrentTest(test);
            try
            {
                test.execute(results);
            }
            catch (Exception e)
            {
                throw new ServletException(e);
            }
        }

        resp.setContentType("text/plain");
        PrintWriter out = resp.getWriter();
        out.println(getDescription());
        for (SalTestResult result : results.getResults())
        {
            out.println(result.getResult() + " " + result.getTestName() + " " + result.getMessage());
        }
    }
}
