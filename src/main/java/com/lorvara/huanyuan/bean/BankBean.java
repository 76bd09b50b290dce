/*
 * Holds one bank card or bank: its id, name, code and number, and two outgoing limits, all kept as
 * strings.
 */
package com.lorvara.huanyuan.bean;

import java.io.Serializable;

/**
 * A bound card from /account/cards or a bank from /payments/banks. bankNo is the bank's numeric code
 * (BankUtils.getBankIcon), cardNo the card number.
 */
public class BankBean implements Serializable {

    private String cardId;
    private String bankName;
    private String cardNo;
    private String bankNo;
    /**
     * Both limits are strings, so comparing them as text puts "900" above "1000"; parse them
     * first.
     */
    private String oneUpperLimitOut;
    private String upperLimitOut;

    public String getCardId() {
        return cardId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getOneUpperLimitOut() {
        return oneUpperLimitOut;
    }

    public String getUpperLimitOut() {
        return upperLimitOut;
    }
}
