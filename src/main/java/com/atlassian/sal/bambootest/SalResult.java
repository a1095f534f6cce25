/*
 * Outcome levels a recorded check result can carry: fail, pass or warn.
 */
package com.atlassian.sal.bambootest;

public enum SalResult {
    FAIL, PASS, WARN
}
