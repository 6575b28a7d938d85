package in.fenterio.chemist.BA.utils;

import in.fenterio.chemist.Constants;

/**
 * The payment gateway's settings per environment: merchant key and id, salt, the pages the
 * gateway returns to on success and failure, and whether it runs in debug mode.
 */
public enum AppEnvironment {

    TEST {
        @Override
        public String merchant_Key() {
            return "YOUR_TEST_MERCHANT_KEY";
        }

        @Override
        public String merchant_ID() {
            return "YOUR_TEST_MERCHANT_ID";
        }

        @Override
        public String salt() {
            return "YOUR_TEST_MERCHANT_SALT";
        }

        @Override
        public boolean debug() {
            return true;
        }
    },
    PRODUCTION {
        @Override
        public String merchant_Key() {
            return "YOUR_MERCHANT_KEY";
        }

        @Override
        public String merchant_ID() {
            return "YOUR_MERCHANT_ID";
        }

        @Override
        public String salt() {
            return "YOUR_MERCHANT_SALT";
        }

        @Override
        public boolean debug() {
            return false;
        }
    };

    public abstract String merchant_Key();

    public abstract String merchant_ID();

    public abstract String salt();

    public abstract boolean debug();

    public String surl() {
        return Constants.SERVER_URL + "payment_success.php";
    }

    public String furl() {
        return Constants.SERVER_URL + "payment_failure.php";
    }
}
