/*
 * Walks a TocTree in pre-order with an explicit stack instead of recursion; each next() pops one
 * node and pushes its children, so the stack holds only nodes not yet returned.
 */
package com.gallaza.PDFToc;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.NoSuchElementException;

// Pre-order walk over a TocTree: the node itself, then each child's subtree in order.
class TocTreeIterator<T> implements Iterator<TocTree<T>> {
    private final Deque<TocTree<T>> pending = new ArrayDeque<>();

    TocTreeIterator(TocTree<T> root) {
        this.pending.push(root);
    }

    @Override
    public boolean hasNext() {
        return !this.pending.isEmpty();
    }

    @Override
    public TocTree<T> next() {
        if (this.pending.isEmpty()) {
            throw new NoSuchElementException();
        }
        TocTree<T> node = this.pending.pop();
        // Children are pushed in reverse so the first one is popped first: children A, B, C go on
        // as C, B, A, and A comes out next.
        for (int i = node.children.size() - 1; i >= 0; i--) {
            this.pending.push(node.children.get(i));
        }
        return node;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
