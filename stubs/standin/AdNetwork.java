/*
 * Stand-in plumbing shared by the ad network stand-ins (tt, gdt, ks, vv, noah, ssp, adx): one kind
 * of ad at one network. It serves from an inventory that the host or a test stocks by unit id, in
 * the order stocked; a unit with nothing in stock answers a no-fill error. Answers are posted to the
 * main thread. It reaches no server.
 */
package standin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public final class AdNetwork {

    public static final int NO_FILL = 20001;

    public interface LoadListener {
        void onAdLoad(Object ad);

        void onError(int code, String message);
    }

    private final String name;
    private final Map<String, Deque<Object>> stock = new HashMap<>();

    public AdNetwork(String name) {
        this.name = name;
    }

    public synchronized void stock(String unitId, Object ad) {
        Deque<Object> ads = stock.get(unitId);
        if (ads == null) {
            ads = new ArrayDeque<>();
            stock.put(unitId, ads);
        }
        ads.add(ad);
    }

    public synchronized void clearStock() {
        stock.clear();
    }

    private synchronized Object take(String unitId) {
        Deque<Object> ads = stock.get(unitId);
        return ads == null ? null : ads.poll();
    }

    /**
     * Asks for one ad of the unit. The stand-in answers at once, so within any timeout.
     */
    public void loadAd(String appId, final String unitId, long timeout, final LoadListener listener) {
        Log.d("STANDIN_" + name, "load app=" + appId + " unit=" + unitId + " timeout=" + timeout);
        final Object ad = take(unitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    listener.onAdLoad(ad);
                } else {
                    listener.onError(NO_FILL, name + ": no fill for unit " + unitId);
                }
            }
        });
    }
}
