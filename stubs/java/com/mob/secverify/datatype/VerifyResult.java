// Stand-in for MobTech SecVerify (one-tap login), which no registry here serves: a plain stand-in, only the members this app calls.
package com.mob.secverify.datatype;

/** What a one-tap login yields; the app sends all three to its server. */
public class VerifyResult {
    private final String opToken;
    private final String token;
    private final String operator;

    public VerifyResult(String opToken, String token, String operator) {
        this.opToken = opToken;
        this.token = token;
        this.operator = operator;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getToken() {
        return token;
    }

    public String getOperator() {
        return operator;
    }
}
