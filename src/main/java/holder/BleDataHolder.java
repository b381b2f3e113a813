/*
 * Each getter returns its field itself, so the manager posting events and the screens observing
 * them share the same eight LiveData instances.
 */
package holder;

import androidx.lifecycle.MutableLiveData;

import com.quanolin.vtble.VTDevice;

/**
 * The LiveData KegelBleManager posts its BLE events to: one holder per manager instance, observed
 * by the kegel screens. Sensor values are a pair of reading and percentage (or adjusted and raw).
 */
public class BleDataHolder {
    /**
     * LiveData keeps only its latest value, so an observer that attaches late sees just the last
     * pair, not the earlier ones.
     */
    private final MutableLiveData<Float[]> sensorValues = new MutableLiveData<>();
    /**
     * These Boolean flags keep their last posted value, so a true stays visible to new observers
     * until something posts false.
     */
    private final MutableLiveData<Boolean> bleStatus = new MutableLiveData<>();
    private final MutableLiveData<Boolean> initialized = new MutableLiveData<>();
    private final MutableLiveData<Boolean> scanTimeout = new MutableLiveData<>();
    private final MutableLiveData<Boolean> scanStopped = new MutableLiveData<>();
    /**
     * These carry the VTDevice each event concerns. A new event replaces the stored device, and a
     * new observer receives the last one at once.
     */
    private final MutableLiveData<VTDevice> deviceConnected = new MutableLiveData<>();
    private final MutableLiveData<VTDevice> deviceDisconnected = new MutableLiveData<>();
    private final MutableLiveData<VTDevice> serviceDiscovered = new MutableLiveData<>();

    public MutableLiveData<Float[]> getSensorValues() {
        return sensorValues;
    }

    public MutableLiveData<Boolean> getBleStatus() {
        return bleStatus;
    }

    public MutableLiveData<Boolean> getInitialized() {
        return initialized;
    }

    public MutableLiveData<Boolean> getScanTimeout() {
        return scanTimeout;
    }

    public MutableLiveData<Boolean> getScanStopped() {
        return scanStopped;
    }

    public MutableLiveData<VTDevice> getDeviceConnected() {
        return deviceConnected;
    }

    public MutableLiveData<VTDevice> getDeviceDisconnected() {
        return deviceDisconnected;
    }

    public MutableLiveData<VTDevice> getServiceDiscovered() {
        return serviceDiscovered;
    }
}
