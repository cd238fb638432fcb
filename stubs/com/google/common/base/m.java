// Stand-in for Guava's Supplier, under its shrunk name.
package com.google.common.base;

public interface m<T> {
    T get();
}
