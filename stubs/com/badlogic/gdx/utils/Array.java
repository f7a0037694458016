package com.badlogic.gdx.utils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Stand-in for libGDX's Array: an ordered list. */
public class Array<T> implements Iterable<T> {
    /**
     * The backing array is private here; libGDX exposes it as the public field items.
     */
    private Object[] items = new Object[8];
    public int size;

    public void add(T value) {
        insert(size, value);
    }

    public void insert(int index, T value) {
        if (index > size) throw new IndexOutOfBoundsException(index + " > " + size);
        if (size == items.length) items = Arrays.copyOf(items, size * 2 + 1);
        System.arraycopy(items, index, items, index + 1, size - index);
        items[index] = value;
        size++;
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        if (index >= size) throw new IndexOutOfBoundsException(index + " >= " + size);
        return (T) items[index];
    }

    /** The last element, left in place. */
    public T peek() {
        if (size == 0) throw new IllegalStateException("Array is empty.");
        return get(size - 1);
    }

    public int indexOf(T value, boolean identity) {
        for (int k = 0; k < size; k++) {
            if (identity ? items[k] == value : value == null ? items[k] == null : value.equals(items[k])) return k;
        }
        return -1;
    }

    /** Contains, by identity or equals. */
    public boolean contains(T value, boolean identity) {
        return indexOf(value, identity) >= 0;
    }

    /** Removes the first match, by identity or equals; true if one was removed. */
    public boolean removeValue(T value, boolean identity) {
        int index = indexOf(value, identity);
        if (index < 0) return false;
        System.arraycopy(items, index + 1, items, index, size - index - 1);
        items[--size] = null;
        return true;
    }

    public void clear() {
        Arrays.fill(items, 0, size, null);
        size = 0;
    }

    public Object[] toArray() {
        return Arrays.copyOf(items, size);
    }

    @Override
    public Iterator<T> iterator() {
        // Each call builds a fresh iterator without remove(), so nested loops work; libGDX reuses
        // cached iterators, throws on nested use and supports remove.
        return new Iterator<T>() {
            int next;

            @Override
            public boolean hasNext() {
                return next < size;
            }

            @Override
            public T next() {
                if (next >= size) throw new NoSuchElementException();
                return get(next++);
            }
        };
    }
}
