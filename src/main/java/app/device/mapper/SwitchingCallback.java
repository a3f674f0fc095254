/*
 * One class serves as an RxJava Consumer, Function and BiFunction at once, and the int fixed at
 * construction picks one branch of each method's switch. The Consumer side mostly reports errors:
 * it logs them, posts auth-failure events or shows a toast. It can also post a device count or
 * clear a cache. The Function side turns ints, longs and Pair values into display strings, colours
 * or booleans, and the BiFunction side merges two Pair flags into a small code. A mode number
 * means unrelated things in the three methods, and each branch casts its input to the type it
 * expects.
 */
package app.device.mapper;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;

import com.blankj.utilcode.util.ToastUtils;
import com.fenmedex.app.exception.AuthFailureException;
import com.fenmedex.app.utils.JSONRpc.exception.AccessDenyException;
import com.fenmedex.app.utils.JSONRpc.exception.SessionNotFoundException;

import java.util.Locale;

import app.util.EventBus;

import app.ui.CommonUtils;

import event.AuthFailureEvent;
import event.DeviceCountEvent;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import com.orhanobut.logger.Logger;

import app.device.store.DeviceRegistry;

import app.device.WeekdayText;

/**
 * The interfaces are raw, so every input arrives as Object, and a value of the wrong type for the
 * mode fails with ClassCastException inside the branch.
 */
public final class SwitchingCallback implements Function, io.reactivex.rxjava3.functions.BiFunction, Consumer {
    /**
     * Never checked: a mode without a case in a method falls through to that method's default
     * branch.
     */
    public final int mode;

    public SwitchingCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public void accept(Object obj) {
        // @formatter:off
        switch (mode) {
            case 0:
                break;
            case 1:
                ((Throwable)obj).printStackTrace();
                break;
            case 2:
                // The input is ignored here. The count is read from the shared devicesByKey map at
                // the moment accept runs, so it reflects whatever the registry holds then.
                EventBus.DEFAULT.postSticky(new DeviceCountEvent(DeviceRegistry.DeviceLookup.devicesByKey.size()));
                break;
            case 3:
                Throwable th = (Throwable) obj;
                Logger.d(th.toString());
                break;
            case 4:
                ((Throwable)obj).printStackTrace();
                break;
            case 5:
                ((Throwable)obj).printStackTrace();
                break;
            case 6:
                ((Throwable)obj).printStackTrace();
                break;
            case 7:
                Throwable th8 = (Throwable) obj;
                // The empty Object array means the message has no format arguments.
                Logger.e(th8, "UDPServer错误", new Object[0]);
                break;
            case 8:
                Throwable error = (Throwable) obj;

                // Only AuthFailureException becomes an AuthFailureEvent. Other errors in modes 8
                // to 10 are dropped without logging.
                if (error instanceof AuthFailureException) {
                    EventBus.DEFAULT.post(new AuthFailureEvent(error.getLocalizedMessage()));
                }
                break;
            case 9:
                Throwable error2 = (Throwable) obj;
                if (error2 instanceof AuthFailureException) {
                    EventBus.DEFAULT.post(new AuthFailureEvent(error2.getLocalizedMessage()));
                }
                break;
            case 10:
                Throwable error3 = (Throwable) obj;

                if (error3 instanceof AuthFailureException) {
                    EventBus.DEFAULT.post(new AuthFailureEvent(error3.getLocalizedMessage()));
                }
                break;
            case 11:
                ToastUtils.showShort(((Throwable) obj).getLocalizedMessage());
                break;
            case 12:
                final Throwable th5 = (Throwable) obj;
                // Unlike modes 8 to 10, these two exception types are what count as auth failures,
                // and any other error is dropped silently.
                if (th5 instanceof AccessDenyException || th5 instanceof SessionNotFoundException) {
                    EventBus.DEFAULT.post(new AuthFailureEvent(th5.getLocalizedMessage()));
                }
                break;
            case 13:
                Throwable th3 = (Throwable) obj;
                Logger.w(th3.toString(), new Object[0]);
                break;
            case 14:
                Throwable th4 = (Throwable) obj;
                Logger.w(th4.toString(), new Object[0]);
                break;
            case 15:
                // The input is ignored, so any emitted value just triggers clearing the disk cache
                // named BannerInfo.
                com.blankj.utilcode.util.CacheDiskUtils.getInstance("BannerInfo").clear();
                break;
            default:
                ((Throwable)obj).printStackTrace();
                break;
        }
        // @formatter:on
    }

    @Override
    public Object apply(Object obj) {
        // @formatter:off
        switch (mode) {
            case 0:
                return String.valueOf((Integer)obj); // intToString
            case 1:
                int level = (int) obj;
                // Each bound is inclusive: 167 gives the first colour, 168 and 250 the second, 251
                // and 500 the third, and 501 or more the fourth. Zero and negative levels also get
                // the first.
                if (level <= 167) {
                    return Color.parseColor("#10C6FF");
                } else if (level <= 250) {
                    return Color.parseColor("#71CB2D");
                } else if (level <= 500) {
                    return Color.parseColor("#FF9F1A");
                } else {
                    return Color.parseColor("#E20400");
                }
            case 2:
                return String.valueOf((Integer)obj); // intToString
            case 3:
                int mSecond = (int) obj;
                // The quotient and remainder of the value by 60 are each padded to at least two
                // digits, so a quotient above 99 makes the string longer.
                return String.format(
                        Locale.getDefault(),
                        "%02d:%02d",
                        CommonUtils.quotientOf(mSecond, 60),
                        CommonUtils.remainderOf(mSecond, 60)
                );
            case 4:
                int days = (int) obj;
                boolean[] flags = new boolean[7];
                for (int bt = 0; bt < 7; ++bt) {
                    // Bit i of the int sets flags[i]. For example, 5 (binary 101) sets flags[0]
                    // and flags[2] only, and bits above the seventh are ignored.
                    flags[bt] = ((days >> bt) & 1) != 0;
                }
                return WeekdayText.describeDays(flags);
            case 5:
                // The cast needs a boxed Long, so an Integer input throws here, whereas modes 25
                // and 26 cast to Long explicitly.
                long updatedAt = (long) obj;
                // Zero and negative timestamps both count as not set.
                return updatedAt > 0;
            case 6:
                return ((Pair<Boolean, String>) obj).first;
            case 7:
                // TextUtils.isEmpty is true for both null and an empty string, so either one falls
                // back to the literal. Modes 13 to 19 and 21 follow the same pattern with their
                // own fallback strings.
                return !TextUtils.isEmpty(((Pair<Boolean, String>) obj).second) ? ((Pair<Boolean, String>) obj).second : "3";
            case 13:
                final Pair<Boolean, String> pair8 = (Pair<Boolean, String>) obj;
                return !TextUtils.isEmpty(pair8.second) ? pair8.second : "1";
            case 14:
                final Pair<Boolean, String> pair9 = (Pair<Boolean, String>) obj;
                return !TextUtils.isEmpty(pair9.second) ? pair9.second : "1";
            case 15:
                final Pair<Boolean, String> pair10 = (Pair<Boolean, String>) obj;
                return !TextUtils.isEmpty(pair10.second) ? pair10.second : "2";
            case 16:
                final Pair<Boolean, String> pair11 = (Pair<Boolean, String>) obj;
                return !TextUtils.isEmpty(pair11.second) ? pair11.second : "3";
            case 17:
                final Pair<Boolean, String> pair12 = (Pair<Boolean, String>) obj;
                return !TextUtils.isEmpty(pair12.second) ? pair12.second : "4";
            case 18:
                final Pair<Boolean, String> pair13 = (Pair<Boolean, String>) obj;
                return !TextUtils.isEmpty(pair13.second) ? pair13.second : "5";
            case 19:
                final Pair<Boolean, String> pair14 = (Pair<Boolean, String>) obj;
                return !TextUtils.isEmpty(pair14.second) ? pair14.second : "6";
            case 20:
                final Pair<Boolean, String> pair15 = (Pair<Boolean, String>) obj;
                return pair15.first;
            case 21:
                final Pair<Boolean, String> pair16 = (Pair<Boolean, String>) obj;
                return !TextUtils.isEmpty(pair16.second) ? pair16.second : "2";
            case 22:
                final Pair<Boolean, String> pair17 = (Pair<Boolean, String>) obj;
                return pair17.first;
            case 23:
                final int min0 = (int) obj;
                // Same formatting as mode 3, applied to a value named in minutes.
                return String.format(Locale.getDefault(), "%02d:%02d", CommonUtils.quotientOf(min0, 60), CommonUtils.remainderOf(min0, 60));
            case 24:
                final int days8 = (int) obj;
                final boolean[] daysMatrix8 = new boolean[7];
                for (int i = 0; i < 7; ++i) {
                    // Same bit-to-flag expansion as mode 4.
                    daysMatrix8[i] = (days8 >> i & 0x1) != 0x0;
                }
                return WeekdayText.describeDays(daysMatrix8);
            case 25:
                return ((Long)obj).longValue() > 0L; // longToBoolean
            case 26:
                return ((Long)obj).longValue() > 0; // longToBoolean
            case 27:
                // Modes 8 to 12 have no case here and also reach the default branch, which
                // produces the same volt suffix as this one.
                return String.format(Locale.getDefault(), "%dV", (Integer) obj); // intToString
            case 28:
                return String.format(Locale.getDefault(), "%d℃", (Integer) obj); // intToString
            default:
                return String.format(Locale.getDefault(), "%dV", (Integer) obj); // intToString
        }
        // @formatter:on
    }

    /**
     * BiFunction<T,U,R>
     */
    @Override
    public Object apply(Object o, Object o2) {
        // Every branch computes the same code, so the mode does not change the result here.
        switch (mode) {
            case 8:
                final Pair<Boolean, String> pair = (Pair<Boolean, String>) o;
                final Pair<Boolean, String> pair2 = (Pair<Boolean, String>) o2;
                // Unboxing first throws NullPointerException if the Boolean is null.
                if (pair.first) {
                    // The first pair's flag acts as bit 0 and the second's as bit 1: both true
                    // gives 3, only the first gives 1, only the second gives 2, and neither gives
                    // 0.
                    return pair2.first ? 3 : 1;
                }
                return pair2.first ? 2 : 0;
            case 9:
                final Pair<Boolean, String> pair3 = (Pair<Boolean, String>) o;
                final Pair<Boolean, String> pair4 = (Pair<Boolean, String>) o2;
                if (pair3.first) {
                    return pair4.first ? 3 : 1;
                }
                return pair4.first ? 2 : 0;
            case 10:
                final Pair<Boolean, String> pair5 = (Pair<Boolean, String>) o;
                final Pair<Boolean, String> pair6 = (Pair<Boolean, String>) o2;
                if (pair5.first) {
                    return pair6.first ? 3 : 1;
                }
                return pair6.first ? 2 : 0;
            case 11:
                final Pair<Boolean, String> pair18 = (Pair<Boolean, String>) o;
                final Pair<Boolean, String> pair19 = (Pair<Boolean, String>) o2;
                if (pair18.first) {
                    return pair19.first ? 3 : 1;
                }
                return pair19.first ? 2 : 0;
            default:
                final Pair<Boolean, String> pair20 = (Pair<Boolean, String>) o;
                final Pair<Boolean, String> pair21 = (Pair<Boolean, String>) o2;
                if (pair20.first) {
                    return pair21.first ? 3 : 1;
                }
                return pair21.first ? 2 : 0;
        }
    }
}
