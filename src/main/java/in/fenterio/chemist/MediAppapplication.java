package in.fenterio.chemist;

import in.fenterio.chemist.BA.utils.AppEnvironment;

/**
 * The app's Application: the Controller of the push-message screens, plus the payment
 * environment the checkout screens choose.
 */
public class MediAppapplication extends Controller {

    private AppEnvironment appEnvironment = AppEnvironment.PRODUCTION;

    public AppEnvironment getAppEnvironment() {
        return appEnvironment;
    }

    public void setAppEnvironment(AppEnvironment appEnvironment) {
        this.appEnvironment = appEnvironment;
    }
}
