package in.fenterio.chemist;

import com.google.firebase.FirebaseApp;

import in.fenterio.chemist.BA.utils.AppEnvironment;

/**
 * The app's Application: the Controller of the push-message screens, plus the payment
 * environment the checkout screens choose. Firebase, and with it the push service that hands the
 * messaging service its token, starts with the app.
 */
public class MediAppapplication extends Controller {

    private AppEnvironment appEnvironment = AppEnvironment.PRODUCTION;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }

    public AppEnvironment getAppEnvironment() {
        return appEnvironment;
    }

    public void setAppEnvironment(AppEnvironment appEnvironment) {
        this.appEnvironment = appEnvironment;
    }
}
