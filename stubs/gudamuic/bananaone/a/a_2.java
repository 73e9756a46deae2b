package gudamuic.bananaone.a;

/**
 * Stand-in for the app SDK's interstitial-ad gate, which no registry serves. Ad services are not
 * rebuilt: only the callback type that the gate answers is here.
 */
public class a_2 {

    public interface a_3 {

        void a(boolean success);
    }
}
