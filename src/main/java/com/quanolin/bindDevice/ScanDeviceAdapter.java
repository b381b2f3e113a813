/*
 * Shows scan results in a RecyclerView, one fixed-width item per ScanDevice with a circular icon,
 * the device name and an old-device label. Item sizes are computed once from the screen width in
 * the constructor and applied in each new view holder. A click, throttled by ViewClickThrottle,
 * passes only the device address to the registered OnItemClickListener.
 */
package com.quanolin.bindDevice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.v.magicmotion.R;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.CircularImageView;

import java.util.List;

public class ScanDeviceAdapter extends RecyclerView.Adapter<ScanDeviceAdapter.ScanDeviceViewHolder> {

  private List<ScanDevice> devices;
  private final int itemWidth;
  private final int itemHeight;
  private ScanDeviceAdapter.OnItemClickListener listener;

  /**
   * For example, a 1080-pixel-wide screen gives itemWidth 239 (239.004 truncated) and itemHeight
   * 129 (129.6 truncated).
   */
  public ScanDeviceAdapter(Context context, List<ScanDevice> devices) {
    this.devices = devices;
    double screenWidth = ScreenUtils.getScreenWidth();
    itemWidth = (int) (screenWidth * 0.2213);
    itemHeight = (int) (screenWidth * 0.12);
  }

  @Override
  public void onBindViewHolder(@NonNull ScanDeviceViewHolder holder, int position) {
    ScanDevice device = devices.get(position);

    // INVISIBLE rather than GONE keeps the label's space, so items line up whether or not the
    // device is old.
    holder.oldDeviceView.setVisibility(device.isOldDevice() ? View.VISIBLE : View.INVISIBLE);
    holder.nameView.setText(device.getName());
    // The click handler is reset on every bind, so a recycled holder reports the device now at its
    // position.
    ViewClickThrottle.setDefaultThrottledClick(holder.itemView, v -> handleItemClick(device, v));
  }

  private void handleItemClick(ScanDevice device, View v) {
    // Clicks made before setOnItemClickListener is called are dropped.
    if (this.listener != null) {
      this.listener.onItemClick(device.getAddress());
    }
  }

  @NonNull
  @Override
  public ScanDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_device, parent, false);
    return new ScanDeviceViewHolder(view);
  }

  @Override public int getItemCount() {
    // A null list shows zero items instead of throwing.
    return devices == null ? 0 : devices.size();
  }

  public void setOnItemClickListener(ScanDeviceAdapter.OnItemClickListener listener) {
    this.listener = listener;
  }

  public interface OnItemClickListener {
    void onItemClick(String address);
  }

  public class ScanDeviceViewHolder extends RecyclerView.ViewHolder {

    private CircularImageView icon;
    private TextView nameView;
    private TextView oldDeviceView;

    public ScanDeviceViewHolder(@NonNull View itemView) {
      super(itemView);

      // The cast relies on params from inflating with the parent given. Only the width changes;
      // the layout's height is kept.
      RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
      layoutParams.width = itemWidth;
      itemView.setLayoutParams(layoutParams);

      icon = (CircularImageView) itemView.findViewById(R.id.iv_found_device);
      nameView = (TextView) itemView.findViewById(R.id.tv_device_name);
      oldDeviceView = (TextView) itemView.findViewById(R.id.tv_old_device);

      ViewGroup.LayoutParams params = icon.getLayoutParams();
      params.width = itemHeight;
      params.height = itemHeight;
      icon.setLayoutParams(params);
      // A radius of half the side turns the square icon into a circle. For example, a side of 129
      // gives radius 64 by integer division.
      icon.setRadius(itemHeight / 2);
    }
  }
}
