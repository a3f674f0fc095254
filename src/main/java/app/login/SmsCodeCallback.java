package app.login;

/** The name its fragment uses; every kind is SmsVerificationListener's. */
public final class SmsCodeCallback extends SmsVerificationListener {
    public SmsCodeCallback(SmsInputCodeFragment fragment, int action) {
        super(fragment, action);
    }
}
