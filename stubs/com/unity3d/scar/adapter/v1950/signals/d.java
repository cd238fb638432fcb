// Stand-in for a shrunk kotlinx.coroutines internal marker (a named symbol compared by identity).
package com.unity3d.scar.adapter.v1950.signals;

public final class d {
   public d(String name) {
   }
}
