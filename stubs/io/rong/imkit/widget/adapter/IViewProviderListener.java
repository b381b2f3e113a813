/* Stand-in for the IM SDK (io.rong, not served): a message row reports a click on one of its views. */
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
    void onViewClick(int clickType, T data);
}
