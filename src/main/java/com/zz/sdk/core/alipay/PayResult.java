/*
 * Splits the answer on semicolons and keeps the text inside the braces of the resultStatus part,
 * so "resultStatus={9000}" gives "9000". When the answer is null or lacks that part, the status
 * stays null.
 */
package com.zz.sdk.core.alipay;

/**
 * Alipay's answer, "resultStatus={9000};memo={...};result={...}", read for its status.
 */
public class PayResult {

    public String resultStatus;

    public PayResult(String answer) {
        if (answer != null) {
            for (String part : answer.split(";")) {
                if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                    resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
                }
            }
        }
    }
}
