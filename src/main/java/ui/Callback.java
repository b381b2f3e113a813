package ui;

/**
 * Implementations receive reset calls and bind calls carrying an a_2 entity.
 */
public interface Callback {
    void reset();
    void bind(com.xujiaji.dmlib2.entity.a_2 diffEntity);
}
