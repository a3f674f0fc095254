/*
 * Eager singleton holding an RxJava BehaviorSubject that stays null until it is assigned.
 */
package app.config;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class SdkHolder {
    public static final SdkHolder instance = new SdkHolder();
    public BehaviorSubject tagLogger = null;
}
