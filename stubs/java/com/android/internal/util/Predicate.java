/* Host stand-in for the hidden framework interface com.android.internal.util.Predicate, which Fresco 0.12 uses and the test framework jar lacks. */
package com.android.internal.util;

public interface Predicate<T> { boolean apply(T t); }
