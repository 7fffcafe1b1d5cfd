/*
 * Stand-in for Firebase's ComponentRegistrarProcessor: the components a registrar gives.
 */
package b7;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface f_2 {
    List<b_2<?>> b(ComponentRegistrar registrar);
}
