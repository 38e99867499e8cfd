/*
 * Pulls the three fields out of the raw string with one regular expression and keeps them as
 * strings. Only resultStatus and result have getters; memo is read only by toString.
 */
package com.miremex.util.pay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝的支付结果: parses the string the Alipay SDK returns,
 * resultStatus={9000};memo={...};result={...}, in any order. A value may hold ';' and '}'; it
 * ends only where the next field or the string ends. A missing field reads as "".
 */
public class PayResult {

    /**
     * The lazy value group stops at the first '}' that is followed by ';' and another known key,
     * or by the end of input, and DOTALL lets values span lines. E.g. memo={a;b}};result={x} gives
     * memo a;b}.
     */
    private static final Pattern FIELD = Pattern.compile(
            "(resultStatus|result|memo)=\\{(.*?)\\}(?=;(?:resultStatus|result|memo)=\\{|$)", Pattern.DOTALL);

    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher matcher = FIELD.matcher(rawResult);
        // A repeated key keeps its last value; other keys are never matched.
        while (matcher.find()) {
            String key = matcher.group(1);
            String value = matcher.group(2);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            } else {
                memo = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
