// Stand-in for MobTech SecVerify (one-tap login), which no registry here serves: a plain stand-in, only the members this app calls.
package com.mob.secverify.datatype;

/** Look of the authorisation page; this stand-in shows no page, it only keeps the values. */
public class UiSettings {
    public int loginBtnImgId;
    public int loginBtnTextColorId;
    public boolean checkboxDefaultState;
    public String agreementTextStart;
    public String agreementCmccText;
    public String agreementCuccText;
    public String agreementCtccText;
    public String agreementTextEnd;
    public String cusAgreementName1;
    public String cusAgreementUrl1;

    public static class Builder {
        private final UiSettings s = new UiSettings();

        public Builder setLoginBtnImgId(int id) {
            s.loginBtnImgId = id;
            return this;
        }

        public Builder setLoginBtnTextColorId(int id) {
            s.loginBtnTextColorId = id;
            return this;
        }

        public Builder setCheckboxDefaultState(boolean checked) {
            s.checkboxDefaultState = checked;
            return this;
        }

        public Builder setAgreementTextStart(String text) {
            s.agreementTextStart = text;
            return this;
        }

        public Builder setAgreementCmccText(String text) {
            s.agreementCmccText = text;
            return this;
        }

        public Builder setAgreementCuccText(String text) {
            s.agreementCuccText = text;
            return this;
        }

        public Builder setAgreementCtccText(String text) {
            s.agreementCtccText = text;
            return this;
        }

        public Builder setAgreementTextEnd(String text) {
            s.agreementTextEnd = text;
            return this;
        }

        public Builder setCusAgreementNameId1(String name) {
            s.cusAgreementName1 = name;
            return this;
        }

        public Builder setCusAgreementUrl1(String url) {
            s.cusAgreementUrl1 = url;
            return this;
        }

        public UiSettings build() {
            return s;
        }
    }
}
