/*
 * Checks TocTree on a small tree: A has children B and C, and B has D and E. Iteration runs in
 * pre-order, find searches only a node's own subtree, and depth counts edges from the root. A
 * leaf's iterator yields the leaf alone, then throws on next and on remove.
 */
package com.gallaza.PDFToc;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class TocTreeTest {
    @Test
    public void preOrderFindDepthRootLeaf() {
        TocTree<String> root = new TocTree<>("A");
        TocTree<String> b = root.addChild("B");
        TocTree<String> d = b.addChild("D");
        b.addChild("E");
        root.addChild("C");
        List<String> order = new ArrayList<>();
        for (TocTree<String> n : root) order.add(n.data);
        assertEquals(List.of("A", "B", "D", "E", "C"), order);
        assertSame(d, root.find("D"));
        assertNull(b.find("C"));
        assertEquals(2, d.depth());
        assertEquals(0, root.depth());
        assertTrue(root.isRoot() && !d.isRoot());
        assertTrue(d.isLeaf() && !b.isLeaf());
        Iterator<TocTree<String>> it = d.iterator();
        assertSame(d, it.next());
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::next);
        assertThrows(UnsupportedOperationException.class, it::remove);
    }
}
