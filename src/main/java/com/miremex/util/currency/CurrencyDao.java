/*
 * Contract for looking up a currency's unit text by its identifier.
 */
package com.miremex.util.currency;

public interface CurrencyDao {

    String getCurrencyName(String currencyId);

}
