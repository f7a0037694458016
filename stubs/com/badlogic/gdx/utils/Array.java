package com.badlogic.gdx.utils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Stand-in for libGDX's Array: an ordered list whose size is {@code b}. */
public class Array<T> implements Iterable<T> {
    private Object[] items = new Object[8];
    public int b;

    /** Adds at the end. */
    public void a(T value) {
        b(b, value);
    }

    /** Inserts at the index. */
    public void b(int index, T value) {
        if (index > b) throw new IndexOutOfBoundsException(index + " > " + b);
        if (b == items.length) items = Arrays.copyOf(items, b * 2 + 1);
        System.arraycopy(items, index, items, index + 1, b - index);
        items[index] = value;
        b++;
    }

    /** The element at the index. */
    @SuppressWarnings("unchecked")
    public T a(int index) {
        if (index >= b) throw new IndexOutOfBoundsException(index + " >= " + b);
        return (T) items[index];
    }

    /** The last element, left in place. */
    public T a() {
        if (b == 0) throw new IllegalStateException("Array is empty.");
        return a(b - 1);
    }

    public int indexOf(T value, boolean identity) {
        for (int k = 0; k < b; k++) {
            if (identity ? items[k] == value : value == null ? items[k] == null : value.equals(items[k])) return k;
        }
        return -1;
    }

    /** Contains, by identity or equals. */
    public boolean a(T value, boolean identity) {
        return indexOf(value, identity) >= 0;
    }

    /** Removes the first match, by identity or equals; true if one was removed. */
    public boolean c(T value, boolean identity) {
        int index = indexOf(value, identity);
        if (index < 0) return false;
        System.arraycopy(items, index + 1, items, index, b - index - 1);
        items[--b] = null;
        return true;
    }

    /** Clears. */
    public void d() {
        Arrays.fill(items, 0, b, null);
        b = 0;
    }

    public Object[] toArray() {
        return Arrays.copyOf(items, b);
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            int next;

            @Override
            public boolean hasNext() {
                return next < b;
            }

            @Override
            public T next() {
                if (next >= b) throw new NoSuchElementException();
                return a(next++);
            }
        };
    }
}
