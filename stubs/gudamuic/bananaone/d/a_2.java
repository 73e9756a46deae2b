package gudamuic.bananaone.d;

/**
 * Stand-in for the app SDK's dialog-button callback, which no registry serves.
 */
public interface a_2 {

    void a();
}
