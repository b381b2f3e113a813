/*
 * Listener for item additions on a DMTextureView that can also be reset and bound to a DmEntity.
 */
package ui;

public interface Callback extends com.xujiaji.dmlib2.widget.DMTextureView.OnDMAddListener {
    void reset();
    void bind(com.xujiaji.dmlib2.entity.DmEntity diffEntity);
}
