// Stand-in for the PayUmoney SDK's PayUmoneyConfig (billing; the SDK is served by no registry):
// the one configuration object the app asks for.
package com.payumoney.core;

public class PayUmoneyConfig {

    private static PayUmoneyConfig instance;

    private PayUmoneyConfig() {
    }

    public static synchronized PayUmoneyConfig getInstance() {
        if (instance == null) {
            instance = new PayUmoneyConfig();
        }
        return instance;
    }
}
