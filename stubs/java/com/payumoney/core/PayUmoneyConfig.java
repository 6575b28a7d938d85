// Stand-in for the PayUmoney SDK's PayUmoneyConfig (the payment service is not part of this
// build): the payment screen's title and whether leaving it asks for confirmation.
package com.payumoney.core;

public class PayUmoneyConfig {

    private static final PayUmoneyConfig INSTANCE = new PayUmoneyConfig();

    private String payUmoneyActivityTitle;
    private boolean exitConfirmationDisabled;

    public static PayUmoneyConfig getInstance() {
        return INSTANCE;
    }

    public void setPayUmoneyActivityTitle(String title) {
        payUmoneyActivityTitle = title;
    }

    public void disableExitConfirmation(boolean disable) {
        exitConfirmationDisabled = disable;
    }
}
