// Stand-in for Sceneform (com.google.ar.sceneform, not served here; a 3-D renderer).
// The fragment holds an AR scene view that, without an AR device, shows no camera image and draws nothing.
package com.google.ar.sceneform.ux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.google.ar.sceneform.ArSceneView;

/** Fragment showing the AR camera scene. */
public class ArFragment extends Fragment {
    private ArSceneView arSceneView;
    private final PlaneDiscoveryController planeDiscoveryController = new PlaneDiscoveryController();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Asks no camera permission, unlike Sceneform's ArFragment.
        arSceneView = new ArSceneView(inflater.getContext(), null);
        return arSceneView;
    }

    public ArSceneView getArSceneView() {
        return arSceneView;
    }

    public PlaneDiscoveryController getPlaneDiscoveryController() {
        return planeDiscoveryController;
    }
}
