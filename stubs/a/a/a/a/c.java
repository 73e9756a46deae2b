package a.a.a.a;

/**
 * Stand-in for the keyboard-visibility library's listener, which no registry serves.
 */
public interface c {

    void a(boolean isOpen);
}
