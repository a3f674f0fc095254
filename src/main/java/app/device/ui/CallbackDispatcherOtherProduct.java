/*
 * Routes one callback value to a target object by a kind number fixed at construction. Kind 1
 * enables or disables the ElectronicFence target's save button, kind 6 shows a load error as a
 * message, and kind 10 merges a camera search result into the discovery's device map. Any other
 * kind does nothing. The target and the value must have the types each kind casts to, or a
 * ClassCastException follows.
 */
package app.device.ui;

// Kinds of CallbackDispatcher for another product (a pet camera and electronic fence app) whose
// classes (petfence.ElectronicFence, pet.PetFragment, petcamera.CameraDiscovery) are not in this
// tree. No caller here builds a CallbackDispatcher that reaches these bodies: in this tree's
// numbering accept() kind 1 serves app.ui.SetPasswordFragment and kind 6 the scene condition
// adapter (their bodies in CallbackDispatcher were mended), and no one builds kind 10. The lines
// are kept as they stood in the first commit's CallbackDispatcher; this file is kept out of the
// build.

import android.widget.Button;

import com.pritarel.Camera;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import common.MessageHelper;
import logging.Logger;

import pet.PetFragment;
import petcamera.CameraDiscovery;
import petfence.ElectronicFence;

final class CallbackDispatcherOtherProduct
{
    public final int kind;

    public final Object target;

    CallbackDispatcherOtherProduct(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    public void accept(Object o)
    {
        switch (kind) {
            case 1: {
                ElectronicFence fence = (ElectronicFence) target;
                ((Button) fence.binding.buttonSave).setEnabled((Boolean) o);
                break;
            }
            case 6: {
                PetFragment.LoadCallback callback = (PetFragment.LoadCallback) target;
                MessageHelper.show(callback.this$0.X(), ((Throwable) o).getLocalizedMessage());
                break;
            }
            case 10: {
                // The search result array itself must be non-null. An empty array makes the second
                // pass drop every known device.
                CameraDiscovery discovery = (CameraDiscovery) target;
                Camera.searchDeviceInfo[] infos = (Camera.searchDeviceInfo[]) o;
                // devices is the discovery's own map, so additions and removals here change its
                // state directly, and each change is announced through events.
                ConcurrentHashMap<String, Camera.searchDeviceInfo> devices = discovery.devices;
                nd.d_2<CameraDiscovery.Event> events = discovery.events;
                // Null entries in the search result are skipped. A UID already present is not
                // replaced, and it raises no new DeviceAdded event.
                for (int i1 = 0; i1 < infos.length; i1++) {
                    Camera.searchDeviceInfo info = infos[i1];
                    if (info != null) {
                        Logger.debug("Camera Discover handleResult:" + info.UID);
                        if (!devices.containsKey(info.UID)) {
                            Logger.debug("Camera Discover add:" + info.UID);
                            devices.put(info.UID, info);
                            events.e(new CameraDiscovery.DeviceAdded());
                        }
                    }
                }
                // Drop every known device that is missing from this search result
                List<Camera.searchDeviceInfo> list = Arrays.asList(infos);
                // Removing from a ConcurrentHashMap while iterating its entry set does not throw
                // ConcurrentModificationException. Example: with A and B known and a result of [A,
                // null, C], the first pass adds C with one DeviceAdded, this pass removes B with
                // one DeviceRemoved, and A stays.
                for (Map.Entry<String, Camera.searchDeviceInfo> entry : devices.entrySet()) {
                    boolean found = false;
                    // This is a linear scan of the result for each known device, so the cost grows
                    // with the number of known devices times the result size.
                    for (int i2 = 0; i2 < list.size(); i2++) {
                        Camera.searchDeviceInfo info = list.get(i2);
                        // A null entry never counts as a match, so it cannot keep a known device
                        // alive.
                        if (info != null && info.UID.equals(entry.getKey())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        Logger.debug("Camera Discover remove:" + entry.getValue().UID);
                        devices.remove(entry.getKey());
                        Camera.searchDeviceInfo value = entry.getValue();
                        events.e(new CameraDiscovery.DeviceRemoved());
                    }
                }
                break;
            }
        }
    }
}
