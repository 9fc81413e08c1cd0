/*
 * Generic tree where each node keeps its parent, its direct children and a flat list holding
 * itself and every descendant added below it. addChild links the new node and registers it up the
 * parent chain, so find scans one flat list for a whole subtree without recursing. Iteration is
 * handed to TocTreeIterator.
 */
package com.gallaza.PDFToc;

import com.gallaza.a.HiddenStrings;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TocTree<T> implements Iterable<TocTree<T>> {
    public TocTree<T> parent;
    public T data;
    public List<TocTree<T>> children;
    private List<TocTree<T>> nodes;

    public TocTree(T data) {
        this.data = data;
        this.children = new LinkedList<>();
        this.nodes = new LinkedList<>();
        this.nodes.add(this);
    }

    /**
     * Recurses up to the root, so every ancestor's flat list gains the node; the cost grows with
     * depth.
     */
    private void registerNode(TocTree<T> node) {
        this.nodes.add(node);
        if (this.parent != null) {
            this.parent.registerNode(node);
        }
    }

    public int depth() {
        if (this.isRoot()) {
            return 0;
        }
        return this.parent.depth() + 1;
    }

    public boolean isRoot() {
        return this.parent == null;
    }

    public boolean isLeaf() {
        return this.children.size() == 0;
    }

    public TocTree<T> addChild(T child) {
        TocTree<T> childNode = new TocTree<>(child);
        childNode.parent = this;
        this.children.add(childNode);
        this.registerNode(childNode);
        return childNode;
    }

    /**
     * Returns the first match in registration order, checking this node first, or null when none
     * compares equal.
     */
    public TocTree<T> find(Comparable<T> obj) {
        for (TocTree<T> tree : this.nodes) {
            if (obj.compareTo(tree.data) == 0) {
                return tree;
            }
        }
        return null;
    }

    @Override
    public Iterator<TocTree<T>> iterator() {
        return new TocTreeIterator<>(this);
    }

    @Override
    public String toString() {
        return this.data != null ? this.data.toString() : HiddenStrings.decode("");
    }
}
