// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils;

/** Two values held together. */
public class PairValue<T, U> {
    private final T m_first;
    private final U m_second;

    private PairValue(T first, U second) {
        m_first = first;
        m_second = second;
    }

    public T getFirst() {
        return m_first;
    }

    public U getSecond() {
        return m_second;
    }

    public static <A, B> PairValue<A, B> of(A first, B second) {
        return new PairValue<>(first, second);
    }
}
