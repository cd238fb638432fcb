package com.unity3d.mediation;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/** An implementation of a listener interface that records each call as "name[args]". */
final class Recorder {
  static <T> T record(Class<T> type, List<String> calls) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> {
          calls.add(method.getName() + Arrays.toString(args));
          return null;
        }));
  }
}
