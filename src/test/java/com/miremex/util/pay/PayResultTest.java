/*
 * Checks how PayResult reads the payment SDK's result string of key={value} fields separated by
 * semicolons. Fields may come in any order, and an absent field or an empty input gives an empty
 * value.
 */
package com.miremex.util.pay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PayResultTest {

    @Test
    public void fieldsAreReadWhateverTheirOrderAndContent() {
        // The result value holds ';' and '}' inside quotes, so it must not be cut at them.
        PayResult paid = new PayResult("resultStatus={9000};memo={处理成功};result={partner=\"2088\"&subject=\"a;b}c\"&success=\"true\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("partner=\"2088\"&subject=\"a;b}c\"&success=\"true\"", paid.getResult());

        PayResult cancelled = new PayResult("memo={用户取消};result={};resultStatus={6001}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("", cancelled.getResult());
    }

    @Test
    public void missingFieldsReadAsEmpty() {
        PayResult result = new PayResult("resultStatus={4000}");
        assertEquals("4000", result.getResultStatus());
        assertEquals("", result.getResult());
        assertEquals("", new PayResult("").getResultStatus());
    }
}
